/*
 * Supplies ViewPager pages for a list of SliderModel slides, each page an ImageView that also
 * serves as its own page key. instantiateItem adds the view to the container and starts a
 * background download of the banner image. destroyItem removes the view again.
 */
package app.course;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.telmera.vertpaturage.ModelClass.SliderModel;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class SliderAdapter extends PagerAdapter {

    public final List<SliderModel> sliders;

    public SliderAdapter(ArrayList sliders) {
        this.sliders = sliders;
    }

    @Override
    public int getCount() {
        return sliders.size();
    }

    // One page: the slide's banner image (its address is read off the UI thread) on its background colour.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SliderModel slide = sliders.get(position);
        final ImageView banner = new ImageView(container.getContext());
        banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // parseColor throws IllegalArgumentException for a colour string it does not recognise,
        // which would fail page creation.
        banner.setBackgroundColor(Color.parseColor(slide.getBackgroundColor()));
        banner.setContentDescription(slide.getBanner());
        final String address = slide.getBanner();
        // A new thread starts for every page created, with no cache, so a page rebuilt after
        // destroyItem downloads its image again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(address).openStream()) {
                    final Bitmap image = BitmapFactory.decodeStream(in);
                    // Decoding happens on the worker thread, but the bitmap must be set on the UI
                    // thread, hence the post to the view. A stream that does not decode gives
                    // null, leaving the page without an image.
                    banner.post(new Runnable() {
                        @Override
                        public void run() {
                            banner.setImageBitmap(image);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        container.addView(banner);
        return banner;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
