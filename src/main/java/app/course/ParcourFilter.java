package app.course;

import android.util.Log;
import android.widget.Filter;

import com.telmera.vertpaturage.ModelClass.Parcour;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Filters parcours by title against the adapter's full list.
 */
public final class ParcourFilter extends Filter{
    public final ParcourAdapter adapter;
    
    public ParcourFilter(ParcourAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public Filter.FilterResults performFiltering(CharSequence p1) {
        ArrayList filteredList = new ArrayList();
        Log.i("FILTER CHAR SEQ: ", p1.toString());

        ParcourAdapter outer = adapter;
        
        // An empty query shows every parcours again.
        if (p1.toString().isEmpty()) {
            filteredList.addAll(outer.allParcours);
        } else {
            for (Parcour act : (ArrayList<Parcour>) outer.allParcours) {
                // Titles are lowercased but the query is not. A query with capital letters
                // therefore matches nothing.
                if (act.getIntitule() != null && !act.getIntitule().equals("") && act.getIntitule().toLowerCase().contains(p1.toString())) {
                    filteredList.add(act);
                }
            }
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredList;

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence p1, Filter.FilterResults p2) {

        ParcourAdapter outer = adapter;

        // The shown list is replaced with a copy of the results. It must be a separate list from
        // allParcours, or the clear would empty the source.
        outer.parcours.clear();
        outer.parcours.addAll((Collection) p2.values);
        outer.notifyDataSetChanged();

    }
}
