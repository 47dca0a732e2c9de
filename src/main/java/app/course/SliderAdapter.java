package app.course;

import com.telmera.vertpaturage.ModelClass.SliderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Its page count always equals the size of the list it was given.
 */
public final class SliderAdapter extends j1.a_2 {

    public final List<SliderModel> sliders;

    public SliderAdapter(ArrayList sliders) {
        this.sliders = sliders;
    }

    @Override
    public int a() {
        return sliders.size();
    }
}
