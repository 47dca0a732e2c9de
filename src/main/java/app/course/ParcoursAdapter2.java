package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmera.vertpaturage.ModelClass.Parcour;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of Parcour items that can be filtered by title through
 * ParcoursFilter.
 */
public final class ParcoursAdapter2 extends RecyclerView.d_2 implements Filterable {

    public final List<Parcour> parcours;
    /**
     * Unfiltered source for ParcoursFilter; it starts empty and only ParcourListener can fill it,
     * so filtering before any data arrives yields an empty list.
     */
    public final ArrayList allParcours = new ArrayList<Parcour>();
    public final m7.h_2 anneesRef = m7.j_2.a()
            .c("Parcours")
            .j("Annees");

    public final m7.h_2 anneeActifRef = m7.j_2.a()
            .c("Parcours")
            .j("AnneeActif");

    public final Context context;

    /**
     * The passed list is kept by reference, not copied, so the filter's clear and addAll also
     * change the caller's list.
     */
    public ParcoursAdapter2(androidx.fragment.app.p_2 context, ArrayList coursList)
    {
        this.context = context;
        this.parcours = coursList;
    }

    public static final class ParcoursViewHolder extends RecyclerView.y_2 {

        public final TextView intitule;
        public final TextView idlivre;
        public final LinearLayout voirLinear;

        public ParcoursViewHolder(View view)
        {
            super(view);

            intitule = (TextView) view.findViewById(R.id.intitule);
            idlivre = (TextView) view.findViewById(R.id.idlivre);
            voirLinear = (LinearLayout) view.findViewById(R.id.voirLinear);
            LinearLayout optionMenuLinear = (LinearLayout) view.findViewById(R.id.optionMenuLinear);
        }
    }

    @Override
    public RecyclerView.y_2 o(RecyclerView parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.annee_item, parent, false);

        // A listener is attached each time a view holder is created, so several can be registered
        // on the same reference at once.
        anneesRef.b(new ParcourListener(this));

        return new ParcoursViewHolder(view);
    }

    @Override
    public void n(RecyclerView.y_2 holder, int position)
    {
        ParcoursViewHolder mholder = (ParcoursViewHolder) holder;
        Parcour _course = parcours.get(position);

        String courseName = _course.getIntitule();

        mholder.intitule.setText(courseName);
        mholder.idlivre.setText(_course.getUid());

        // Every bind starts a fresh read for the row; a recycled holder can receive a late result
        // meant for the row it showed before.
        anneeActifRef.c(new ParcourColorListener2(_course, mholder));

        mholder.voirLinear.setOnClickListener(new ParcourStatClickListener(this, _course));
    }

    @Override
    public int i() {
        return parcours.size();
    }

    @Override
    public long j(int position) {
        // Every item returns -1 as its id, so no row has a stable identity.
        return -1L;
    }

    @Override
    public Filter getFilter() {
        return new ParcoursFilter(this);
    }
}
