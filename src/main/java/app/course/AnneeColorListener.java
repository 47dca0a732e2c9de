package app.course;

import android.graphics.Color;

import com.telmera.vertpaturage.ModelClass.Parcour;

public final class AnneeColorListener implements m7.r_2 {
    public final Parcour parcour;
    public final ParcoursAdapter.ParcoursViewHolder holder;

    public AnneeColorListener(Parcour parcour, ParcoursAdapter.ParcoursViewHolder holder) {
        this.parcour = parcour;
        this.holder = holder;
    }

    @Override
    public final void a(m7.d_2 fs) {
    }

    @Override
    public final void b(m7.c snapshot) {
        // Does nothing when the node is missing, so the title keeps its current colour.
        if (snapshot.b()) {
            m7.c annActf = snapshot.a("id");
            Object actual = annActf.d();
            Parcour parcour = this.parcour;
            // Highlights the title when this parcour's uid equals the stored active-year id.
            if (actual.toString().equals(parcour.getUid())) {
                this.holder.titleView.setTextColor(Color.parseColor("#D2C308"));
            }
        }
    }
}
