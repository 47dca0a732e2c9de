package app.course;

import android.graphics.Color;

import com.telmera.vertpaturage.ModelClass.Parcour;

/**
 * Colours a parcours title when the snapshot's "id" child equals that parcours' uid.
 */
public final class ParcourColorListener2 implements m7.r_2 {

    public final Parcour parcour;
    public final ParcoursAdapter2.ParcoursViewHolder viewHolder;

    public ParcourColorListener2(Parcour parcour, ParcoursAdapter2.ParcoursViewHolder viewHolder) {
        this.parcour = parcour;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void a(m7.d_2 error) {
    }

    // Highlights the title when the snapshot's id matches this parcours
    @Override
    public final void b(m7.c snap) {
        // Uses the existence check first so a missing node never reaches the id read.
        if (snap.b() && snap.a("id").d().toString().equals(this.parcour.getUid())) {
            this.viewHolder.titleView.setTextColor(Color.parseColor("#D2C308"));
        }
    }
}
