/*
 * Shows Parcour items in RecyclerView rows with their title and id, and supports searching them by
 * title. Creating a holder starts a one-time read of Parcours/Annees through ParcourListener.
 * Binding a row attaches a ParcourStatColorListener to Parcours/AnneeActif, and taps on the row's
 * voirLinear area go to ParcourStatClickListener. Like LecturesAdapter, it keeps the shown list,
 * parcours, separate from allParcours, which ParcoursFilter searches.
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
import java.util.List;

public final class ParcourStatAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The caller's list, shown as rows and overwritten in place by ParcoursFilter.publishResults.
     */
    public final List<Parcour> parcours;
    /**
     * Searched by ParcoursFilter. Nothing in this class fills it; ParcourListener receives the
     * adapter when a holder is created.
     */
    public final ArrayList allParcours = new ArrayList<Parcour>();
    public final DatabaseReference anneesRef = FirebaseDatabase.getInstance()
            .getReference("Parcours")
            .child("Annees");

    public final DatabaseReference anneeActifRef = FirebaseDatabase.getInstance()
            .getReference("Parcours")
            .child("AnneeActif");

    public final Context context;

    public ParcourStatAdapter(androidx.fragment.app.FragmentActivity context, ArrayList coursList)
    {
        this.context = context;
        this.parcours = coursList;
    }

    public static final class ParcoursViewHolder extends RecyclerView.ViewHolder {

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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.annee_item, parent, false);

        // Runs once for each holder created, so a list with no items triggers no read.
        anneesRef.addListenerForSingleValueEvent(new ParcourListener(this));

        return new ParcoursViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ParcoursViewHolder mholder = (ParcoursViewHolder) holder;
        Parcour _course = parcours.get(position);

        String courseName = _course.getIntitule();

        mholder.intitule.setText(courseName);
        mholder.idlivre.setText(_course.getUid());

        // addValueEventListener keeps the listener attached and calls it on every change to
        // AnneeActif. Each bind registers one more for this holder.
        anneeActifRef.addValueEventListener(new ParcourStatColorListener(_course, mholder));

        // Only the voirLinear area is clickable, not the whole row; each bind sets a new listener
        // in place of the old one.
        mholder.voirLinear.setOnClickListener(new ParcourStatClickListener(this, _course));
    }

    @Override
    public int getItemCount() {
        return parcours.size();
    }

    @Override
    public long getItemId(int position) {
        return -1L;
    }

    @Override
    public Filter getFilter() {
        return new ParcoursFilter(this);
    }

    public final class ParcoursFilter extends Filter {

        public final ParcourStatAdapter adapter;

        public ParcoursFilter(ParcourStatAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        /**
         * The no-argument form uses the enclosing adapter, which works because ParcoursFilter is
         * an inner class.
         */
        public ParcoursFilter() {
            this(ParcourStatAdapter.this);
        }

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {

            ArrayList filteredCourses = new ArrayList<Parcour>();
            Log.i("FILTER CHAR SEQ: ", charSequence.toString());
            // An empty query keeps every item, including those with null or empty titles that the
            // search branch skips.
            if (charSequence.toString().isEmpty())
                filteredCourses.addAll(adapter.allParcours);
            else {
                for (Parcour parcour : (ArrayList<Parcour>) adapter.allParcours) {
                    if (parcour.getIntitule() != null)
                        if (!parcour.getIntitule().equals(""))
                            if (parcour.getIntitule().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filteredCourses.add(parcour);
                            }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredCourses;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Clears and refills the caller's list in place, then refreshes every row.
            adapter.parcours.clear();
            adapter.parcours.addAll((Collection<Parcour>) filterResults.values);
            adapter.notifyDataSetChanged();
        }

    }
}
