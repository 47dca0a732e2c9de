/*
 * Lists parcours in a RecyclerView with text search. items is the list shown and read by binding,
 * while parcours is the unfiltered source the filter searches and copies back into items. Binding
 * fills a row's title and uid, attaches an AnneeColorListener on Parcours/AnneeActif to highlight
 * the title, and opens the average screen when the details area is tapped. Every holder creation
 * also starts a one-time read of Parcours/Annees with a ParcourHolderListListener.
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.ModelClass.Parcour;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ParcoursAdapter extends RecyclerView.Adapter implements Filterable {
    public final Context context;
    /**
     * Shown list, held from the caller by reference; it must allow clear and addAll, since
     * publishing filter results rewrites it.
     */
    public final List<Parcour> items;
    /**
     * Unfiltered source for ParcoursFilter; while it is empty, every search, even an empty one,
     * yields an empty list.
     */
    public final ArrayList parcours = new ArrayList();
    public final DatabaseReference anneesRef = FirebaseDatabase.getInstance().getReference("Parcours").child("Annees");
    public final DatabaseReference anneeActifRef = FirebaseDatabase.getInstance().getReference("Parcours").child("AnneeActif");

    public ParcoursAdapter(FragmentActivity context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final Filter getFilter() {
        return new ParcoursFilter(this);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ParcoursAdapter.ParcoursViewHolder viewHolder = (ParcoursAdapter.ParcoursViewHolder) holder;
        Parcour parcour = this.items.get(position);
        String intitule = parcour.getIntitule();
        viewHolder.titleView.setText(intitule);
        viewHolder.lectureIdView.setText(parcour.getUid());


        AnneeColorListener colorListener = new AnneeColorListener(parcour, viewHolder);
        // addValueEventListener keeps firing on later changes to the node, so the highlight
        // follows updates while the listener stays registered.
        this.anneeActifRef.addValueEventListener(colorListener);

        viewHolder.detailsLayout.setOnClickListener(new ParcourAverageClickListener(this, parcour));


    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // -1 equals RecyclerView.NO_ID, so rows have no stable ids.
        return -1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View itemView = inflater.inflate(R.layout.annee_item, parent, false);

        ParcourHolderListListener listener = new ParcourHolderListListener(this);
        // The read runs once per holder inflated, not once per adapter, so a list that inflates
        // several holders issues several reads.
        this.anneesRef.addListenerForSingleValueEvent(listener);

        return new ParcoursViewHolder(itemView);
    }

    public static final class ParcoursViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView lectureIdView;
        public final LinearLayout detailsLayout;

        public ParcoursViewHolder(View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.intitule);
            this.lectureIdView = itemView.findViewById(R.id.idlivre);
            this.detailsLayout = itemView.findViewById(R.id.voirLinear);
            LinearLayout optionMenuLayout = itemView.findViewById(R.id.optionMenuLinear);
        }
    }



    public final class ParcoursFilter extends Filter {
        public final ParcoursAdapter adapter;

        public ParcoursFilter(ParcoursAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        public ParcoursFilter() {
            this(ParcoursAdapter.this);
        }

        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList filtered = new ArrayList();
            Log.i("FILTER CHAR SEQ: ", constraint.toString());

            // An empty query copies every parcour, including those with a null or empty title that
            // the search branch skips.
            if (constraint.toString().isEmpty()) {
                filtered.addAll(this.adapter.parcours);
            } else {
                Iterator item = this.adapter.parcours.iterator();

                while (item.hasNext()) {
                    Parcour parcour = (Parcour) item.next();
                    // The search is a case-insensitive substring match on the title; for example,
                    // the query bio matches the title Biologie but not Chimie.
                    if (parcour.getIntitule() != null && !parcour.getIntitule().equals("")) {
                        String searchText = parcour.getIntitule().toLowerCase();
                        if (searchText.contains(constraint.toString().toLowerCase())) {
                            filtered.add(parcour);
                        }
                    }
                }
            }

            filterResults.values = filtered;
            return filterResults;
        }

        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {

            ParcoursAdapter adapter = this.adapter;
            // Clearing and refilling items in place keeps the same list object that binding reads
            // from.
            adapter.items.clear();
            adapter.items.addAll((Collection) results.values);
            adapter.notifyDataSetChanged();
        }
    }
}
