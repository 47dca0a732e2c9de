package app.course;

import android.util.Log;
import android.widget.Filter;

import com.telmera.vertpaturage.ModelClass.Parcour;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Filters the adapter's titles by a case-insensitive substring and writes the matches back into
 * the adapter's visible list.
 */
public final class ParcoursFilter extends Filter {

    public final ParcoursAdapter2 adapter;

    public ParcoursFilter(ParcoursAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {

        ArrayList filteredCourses = new ArrayList<Parcour>();
        // A null query throws here, since toString is called on it before any check.
        Log.i("FILTER CHAR SEQ: ", charSequence.toString());
        if (charSequence.toString().isEmpty())
            filteredCourses.addAll(adapter.allParcours);
        else {
            for (Parcour parcour : (ArrayList<Parcour>) adapter.allParcours) {
                // Items with a null or empty title never match a non-empty query, yet an empty
                // query still returns them.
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
        // The shared list is cleared and then refilled; anything added to it between the two calls
        // is lost.
        adapter.parcours.clear();
        adapter.parcours.addAll((Collection<Parcour>) filterResults.values);
        adapter.l();
    }

}
