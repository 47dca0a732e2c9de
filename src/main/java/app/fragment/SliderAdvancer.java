/*
 * Runnable posted by SliderTimerTask that moves HomeFragment's slider one page with animation,
 * wrapping to page 0 after the last item.
 */
package app.fragment;

import androidx.viewpager.widget.ViewPager;

public final class SliderAdvancer implements Runnable {
    @Override
    public final void run() {
        int position = homeFragment.currentSlide;
        // With three items and currentSlide 2, position becomes 0.
        if (position == (homeFragment.sliderItems.size() - 1)) {
            position = 0;
        } else {
            ++position;
        }
        ViewPager slider = homeFragment.slider;
        homeFragment.currentSlide = position + 1;
        slider.setCurrentItem(position, true);
    }

    public SliderAdvancer(HomeFragment homeFragment) {
         this.homeFragment = homeFragment;
    }

     public final HomeFragment homeFragment;
}
