package app.course;

import android.util.Log;
import android.widget.Filter;

import com.telmera.vertpaturage.ModelClass.Parcour;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Filters parcours by title, case-insensitively, from the adapter's items into its displayed list.
 */
public final class ParcourFilter extends Filter {
    public final ParcourAdapter2 adapter;

    public ParcourFilter(ParcourAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        ArrayList filteredList = new ArrayList();
        // A null constraint throws here, before the empty check.
        Log.i("FILTER CHAR SEQ: ", constraint.toString());
        // An empty constraint restores every item.
        if (constraint.toString().isEmpty()) {
            filteredList.addAll(this.adapter.items);
        } else {
            Iterator<Parcour> it = ((ArrayList<Parcour>) this.adapter.items).iterator();
            while (it.hasNext()) {
                Parcour item = it.next();
                // Titles that are null or empty never match a non-empty query; for example "bio"
                // matches "Biologie".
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
        ParcourAdapter2 parcourAdapter2 = this.adapter;
        List<Parcour> list = parcourAdapter2.parcours;
        // The displayed list is cleared and refilled in place, so it has to be a mutable list.
        list.clear();
        list.addAll((Collection) results.values);
        parcourAdapter2.l();
    }
}
