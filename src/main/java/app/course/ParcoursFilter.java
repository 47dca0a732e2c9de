package app.course;

import android.util.Log;
import android.widget.Filter;

import com.telmera.vertpaturage.ModelClass.Parcour;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ParcoursFilter extends Filter {
    public final ParcoursAdapter adapter;

    public ParcoursFilter(ParcoursAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        ArrayList filtered = new ArrayList();
        Log.i("FILTER CHAR SEQ: ", constraint.toString());

        // An empty query returns the whole parcours list unfiltered.
        if (constraint.toString().isEmpty()) {
            filtered.addAll(this.adapter.parcours);
        } else {
            Iterator item = this.adapter.parcours.iterator();

            while (item.hasNext()) {
                Parcour mlecture = (Parcour) item.next();
                // Both null and empty titles are skipped, since only the title is searched.
                if (mlecture.getIntitule() != null && !mlecture.getIntitule().equals("")) {
                    String helps = mlecture.getIntitule().toLowerCase();
                    // Case-insensitive substring match; for example "ann" matches "Annee 1".
                    if (helps.contains(constraint.toString().toLowerCase())) {
                        filtered.add(mlecture);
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
        adapter.items.clear();
        // items is overwritten, while parcours stays as the unfiltered source.
        adapter.items.addAll((Collection) results.values);
        adapter.l();
    }
}
