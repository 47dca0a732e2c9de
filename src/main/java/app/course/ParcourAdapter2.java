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
 * Lists parcours titles with their ids, filterable by title, and highlights the parcours that
 * matches the active year.
 */
public final class ParcourAdapter2 extends RecyclerView.d_2 implements Filterable {

    public final m7.h_2 activeYearRef;
    /**
     * Source list for filtering; ParcourFilter copies from here into parcours, so an empty items
     * list makes every filter result empty.
     */
    public final ArrayList items;
    public final m7.h_2 parcoursYearRef;
    public final Context context;
    public final List<Parcour> parcours;

    /**
     * Each adapter holds its own database references for the year list and the active year.
     */
    public ParcourAdapter2(androidx.fragment.app.p_2 context, ArrayList parcours) {
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        this.parcoursYearRef = m7.j_2.a().c("Parcours").j("Annees");
        this.activeYearRef = m7.j_2.a().c("Parcours").j("AnneeActif");
        this.context = context;
        this.parcours = parcours;
    }

    @Override
    public final Filter getFilter() {
        return new ParcourFilter(this);
    }

    @Override
    public final long j(int position) {
        // Always -1, so rows carry no stable ids.
        return -1L;
    }

    @Override
    public final RecyclerView.y_2 o(RecyclerView parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.annee_item, parent, false);
        ParcoursLoadListener listener = new ParcoursLoadListener(this);
        // A new listener is added on every view holder creation, each one receiving the year list.
        this.parcoursYearRef.b(listener);
        return new ParcourViewHolder(v);
    }

    @Override
    public final void n(RecyclerView.y_2 holder, int position) {
        ParcourViewHolder parcourViewHolder = (ParcourViewHolder) holder;
        Parcour parcour = this.parcours.get(position);
        String parcourTitre = parcour.getIntitule();

        TextView textView = parcourViewHolder.titleText;
        textView.setText(parcourTitre);
        String parcourId = parcour.getUid();
        parcourViewHolder.idText.setText(parcourId);
        // The active-year lookup runs again on every bind; the listener colours the title when its
        // id matches.
        ParcoursColorListener listener = new ParcoursColorListener(parcour, parcourViewHolder);
        m7.h_2 ref = this.activeYearRef;
        ref.c(listener);
        ParcourClickListener3 clickListener = new ParcourClickListener3(this, parcour);
        LinearLayout layout = parcourViewHolder.voirLayout;
        // Only the "voir" area of the row is clickable, not the whole item.
        layout.setOnClickListener(clickListener);
    }

    @Override
    public final int i() {
        return this.parcours.size();
    }

    public static final class ParcourViewHolder extends RecyclerView.y_2 {
        public final TextView idText;
        public final TextView titleText;
        public final LinearLayout voirLayout;

        public ParcourViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.ViewIds.intitule);
            this.idText = (TextView) itemView.findViewById(R.ViewIds.idlivre);
            this.voirLayout = (LinearLayout) itemView.findViewById(R.ViewIds.voirLinear);
            // The option menu layout is looked up but not kept in a field.
            LinearLayout layout = (LinearLayout) itemView.findViewById(R.ViewIds.optionMenuLinear);
        }
    }
}
