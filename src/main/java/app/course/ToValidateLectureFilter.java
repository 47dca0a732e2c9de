/*
 * Searches a ToValidateLectureAdapter's cycleLectures and shows the matches. performFiltering
 * builds the match list on a worker thread. publishResults, run on the UI thread, copies that list
 * into the adapter's shown lectures list and redraws.
 */
package app.course;

import android.util.Log;
import android.widget.Filter;

import com.telmera.vertpaturage.ModelClass.Lecture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ToValidateLectureFilter extends Filter {
    public final ToValidateLectureAdapter adapter;

    public ToValidateLectureFilter(ToValidateLectureAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        ArrayList filtered = new ArrayList();
        Log.i("FILTER CHAR SEQ: ", constraint.toString());

        // An empty query copies the whole cycleLectures list, including entries the non-empty
        // branch would skip.
        if (constraint.toString().isEmpty()) {
            filtered.addAll(this.adapter.cycleLectures);
        } else {
            Iterator item = this.adapter.cycleLectures.iterator();

            while (item.hasNext()) {
                Lecture lecture = (Lecture) item.next();
                // Entries with a null title or an empty date are skipped. The query is matched,
                // ignoring case, against the title followed directly by the date, so a hit may
                // span the join between them.
                if (lecture.getIntitule() != null && !lecture.getDisponible().equals("")) {
                    String searchText = lecture.getIntitule().toLowerCase() + lecture.getDisponible().toLowerCase();
                    // Example: with the title Psaume, the queries psa and PSA both match, while
                    // xyz matches nothing.
                    if (searchText.contains(constraint.toString().toLowerCase())) {
                        filtered.add(lecture);
                    }
                }
            }
        }

        filterResults.values = filtered;
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {

        ToValidateLectureAdapter adapter = this.adapter;
        adapter.lectures.clear();
        // Replaces the shown list in place; the unfiltered source is cycleLectures, which is left
        // unchanged.
        adapter.lectures.addAll((Collection) results.values);
        // Every row is redrawn, since no item-level changes are tracked.
        adapter.notifyDataSetChanged();
    }
}
