package app.course;

import android.graphics.Color;

import com.telmera.vertpaturage.ModelClass.Parcour;

public final class ParcoursColorListener implements m7.r_2 {
    public final Parcour parcour;
    public final ParcourAdapter2.ParcourViewHolder holder;

    public ParcoursColorListener(Parcour parcour, ParcourAdapter2.ParcourViewHolder holder) {
        this.parcour = parcour;
        this.holder = holder;
    }

    @Override
    public final void a(m7.d_2 fs) {
    }

    @Override
    public final void b(m7.c snapshot) {
        // When the node is missing, the title colour is left as it is.
        if (snapshot.b()) {
            m7.c annActf = snapshot.a("id");
            Object actual = annActf.d();
            Parcour parcour = this.parcour;
            // The title is recoloured only when the active id equals this parcour's uid.
            if (actual.toString().equals(parcour.getUid())) {
                this.holder.titleText.setTextColor(Color.parseColor("#D2C308"));
            }
        }
    }
}
