package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.RecyclerView;

import com.telmera.vertpaturage.ModelClass.Parcour;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.List;

public final class ParcoursAdapter extends RecyclerView.d_2 implements Filterable {
    public final Context context;
    public final List<Parcour> items;
    public final ArrayList parcours = new ArrayList();
    /**
     * Two fixed nodes: the full list of years and the single active-year record.
     */
    public final m7.h_2 anneesRef = m7.j_2.a().c("Parcours").j("Annees");
    public final m7.h_2 anneeActifRef = m7.j_2.a().c("Parcours").j("AnneeActif");

    public ParcoursAdapter(p_2 context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final Filter getFilter() {
        return new ParcoursFilter(this);
    }

    @Override
    public final void n(RecyclerView.y_2 holder, int position) {
        ParcoursAdapter.ParcoursViewHolder viewHolder = (ParcoursAdapter.ParcoursViewHolder) holder;
        Parcour parcour = this.items.get(position);
        String intitule = parcour.getIntitule();
        viewHolder.titleView.setText(intitule);
        viewHolder.lectureIdView.setText(parcour.getUid());


        AnneeColorListener colorListener = new AnneeColorListener(parcour, viewHolder);
        // A listener is registered on every bind, so recycled rows can receive colour callbacks
        // for earlier parcours.
        this.anneeActifRef.c(colorListener);

        // A new click listener is created on every bind, replacing the previous one on this row.
        viewHolder.detailsLayout.setOnClickListener(new ParcourClickListener2(this, parcour));


    }

    @Override
    public final int i() {
        return this.items.size();
    }

    @Override
    public final long j(int position) {
        return -1;
    }

    @Override
    public final RecyclerView.y_2 o(RecyclerView parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View itemView = inflater.inflate(R.layout.annee_item, parent, false);

        AnneesLoadListener listener = new AnneesLoadListener(this);
        // Attached each time a view holder is created, so the same listener type can be registered
        // several times.
        this.anneesRef.b(listener);

        return new ParcoursViewHolder(itemView);
    }

    public static final class ParcoursViewHolder extends RecyclerView.y_2 {
        public final TextView titleView;
        public final TextView lectureIdView;
        public final LinearLayout detailsLayout;

        public ParcoursViewHolder(View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.intitule);
            this.lectureIdView = itemView.findViewById(R.id.idlivre);
            this.detailsLayout = itemView.findViewById(R.id.voirLinear);
            // Looked up but not stored.
            LinearLayout optionMenuLayout = itemView.findViewById(R.id.optionMenuLinear);
        }
    }


}
