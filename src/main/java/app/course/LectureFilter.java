/*
 * Narrows LecturesAdapter's shown list to the lectures matching a search text. performFiltering
 * builds the matching list from the adapter's allLectures. publishResults then copies it into the
 * adapter's lectures list, which is the very list the adapter was built with, and refreshes the
 * rows.
 */
package app.course;

import android.util.Log;
import android.widget.Filter;

import com.telmera.vertpaturage.ModelClass.Lecture;

import java.util.ArrayList;
import java.util.Collection;

public final class LectureFilter extends Filter {
    public final LecturesAdapter adapter;
    public LectureFilter(LecturesAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {

        ArrayList filteredLectures = new ArrayList<Lecture>();
        Log.i("FILTER CHAR SEQ: ", charSequence.toString());

        // This runs on the filter's worker thread; the lock keeps LectureListCallback from
        // refilling the list while it is read.
        synchronized (adapter.allLectures) {
        // An empty query keeps every lecture, including those with a null title or empty date that
        // the search branch drops.
        if (charSequence.toString().isEmpty())
            filteredLectures.addAll(adapter.allLectures);
        else {
            for (Lecture lecture : (ArrayList<Lecture>) adapter.allLectures) {
                if (lecture.getIntitule() != null)
                    if (!lecture.getDisponible().equals(""))
                        if ((lecture.getIntitule().toLowerCase()+lecture.getDisponible().toLowerCase()).contains(charSequence.toString().toLowerCase())) {
                            filteredLectures.add(lecture);
                        }
            }
        }
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredLectures;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapter.lectures.clear();
        adapter.lectures.addAll((Collection<Lecture>) filterResults.values);
        adapter.notifyDataSetChanged();
    }

}
