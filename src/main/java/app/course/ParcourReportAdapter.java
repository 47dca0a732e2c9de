/*
 * Shows a filterable list of parcours records, each row giving the title and id and opening the
 * report screen on tap. The adapter keeps two lists: parcours, which the rows display, and items,
 * which the filter searches. Publishing filter results clears parcours and refills it with the
 * matches. Each row also gets a persistent ParcoursColorListener on the Parcours/AnneeActif node,
 * and each new holder triggers a one-time ParcoursLoadListener read of Parcours/Annees.
 */
package app.course;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.ModelClass.Parcour;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ParcourReportAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Parcours/AnneeActif node, watched by each bound row's colour listener.
     */
    public final DatabaseReference activeYearRef;
    /**
     * Source list searched by ParcourFilter; it starts empty, and the filter finds nothing until
     * it is filled.
     */
    public final ArrayList items;
    /**
     * Parcours/Annees node, read once per created holder.
     */
    public final DatabaseReference parcoursYearRef;
    public final Context context;
    /**
     * The caller's list itself, not a copy, so publishResults also clears and refills the list the
     * caller holds.
     */
    public final List<Parcour> parcours;

    public ParcourReportAdapter(androidx.fragment.app.FragmentActivity context, ArrayList parcours) {
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        this.parcoursYearRef = FirebaseDatabase.getInstance().getReference("Parcours").child("Annees");
        this.activeYearRef = FirebaseDatabase.getInstance().getReference("Parcours").child("AnneeActif");
        this.context = context;
        this.parcours = parcours;
    }

    @Override
    public final Filter getFilter() {
        // Returns a new filter each time; every filter writes into this adapter.
        return new ParcourFilter(this);
    }

    @Override
    public final long getItemId(int position) {
        // -1 is RecyclerView.NO_ID, so rows have no stable ids.
        return -1L;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.annee_item, parent, false);
        ParcoursLoadListener listener = new ParcoursLoadListener(this);
        // A single-value read is started for every holder created, not once per adapter.
        this.parcoursYearRef.addListenerForSingleValueEvent(listener);
        return new ParcourViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ParcourViewHolder parcourViewHolder = (ParcourViewHolder) holder;
        Parcour parcour = this.parcours.get(position);
        String parcourTitre = parcour.getIntitule();

        TextView textView = parcourViewHolder.titleText;
        textView.setText(parcourTitre);
        String parcourId = parcour.getUid();
        parcourViewHolder.idText.setText(parcourId);
        ParcoursColorListener listener = new ParcoursColorListener(parcour, parcourViewHolder);
        DatabaseReference ref = this.activeYearRef;
        // A persistent listener is added on every bind, so rebinding a row registers another one.
        ref.addValueEventListener(listener);
        ParcourReportClickListener clickListener = new ParcourReportClickListener(this, parcour);
        LinearLayout layout = parcourViewHolder.voirLayout;
        // Only the voirLinear area responds to taps, not the whole row.
        layout.setOnClickListener(clickListener);
    }

    @Override
    public final int getItemCount() {
        return this.parcours.size();
    }

    public static final class ParcourViewHolder extends RecyclerView.ViewHolder {
        public final TextView idText;
        public final TextView titleText;
        public final LinearLayout voirLayout;

        public ParcourViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.intitule);
            this.idText = (TextView) itemView.findViewById(R.id.idlivre);
            this.voirLayout = (LinearLayout) itemView.findViewById(R.id.voirLinear);
            LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.optionMenuLinear);
        }
    }

    public final class ParcourFilter extends Filter {
        public final ParcourReportAdapter adapter;

        public ParcourFilter(ParcourReportAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Lets the filter be created from inside the adapter with the enclosing instance as its
         * target.
         */
        public ParcourFilter() {
            this(ParcourReportAdapter.this);
        }

        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            ArrayList filteredList = new ArrayList();
            // The constraint is dereferenced here and below, so it must not be null.
            Log.i("FILTER CHAR SEQ: ", constraint.toString());
            // An empty constraint copies all of items, so clearing the search restores the full
            // set.
            if (constraint.toString().isEmpty()) {
                filteredList.addAll(this.adapter.items);
            } else {
                Iterator<Parcour> it = ((ArrayList<Parcour>) this.adapter.items).iterator();
                while (it.hasNext()) {
                    Parcour item = it.next();
                    // Null or empty titles never match; the rest match case-insensitively by
                    // substring, for example constraint "alp" matches the title "Alpha".
                    if (item.getIntitule() != null && !item.getIntitule().equals("") && item.getIntitule().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredList.add(item);
                    }
                }
            }
            Filter.FilterResults filterResults = new Filter.FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            ParcourReportAdapter adapter = this.adapter;
            List<Parcour> list = adapter.parcours;
            // Clearing before adding replaces the displayed rows instead of appending to them;
            // notifyDataSetChanged then redraws every row.
            list.clear();
            list.addAll((Collection) results.values);
            adapter.notifyDataSetChanged();
        }
    }
}
