/*
 * Lists lectures with their availability and supports text search over the user's validated
 * lectures. The constructor points mesValidesRef at Users, uid, mesvalides. Each holder creation
 * reads that node once through a MesValidesListener, which refills validatedLectures, the list the
 * filter searches. Binding fills title, uid and available date, then compares that date with
 * today: from that day the row gets an open icon and the reading label, and before it a lock and
 * the availability label. Filter matches replace the shown lectures list in place.
 */
package app.course;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ValidatedLectureAdapter extends RecyclerView.Adapter implements Filterable {
    public final Context context;
    /**
     * Shown list, held from the caller by reference; publishing filter results clears and refills
     * it, so it must be mutable.
     */
    public final List<Lecture> lectures;

    /**
     * Filled by MesValidesListener and read by the filter; binding reads only lectures.
     */
    public final ArrayList validatedLectures = new ArrayList();
    public final DatabaseReference mesValidesRef;


    public ValidatedLectureAdapter(FragmentActivity context, ArrayList lectures) {
        this.context = context;
        this.lectures = lectures;
        FirebaseAuth auth = FirebaseAuth.getInstance();
        DatabaseReference users = FirebaseDatabase.getInstance().getReference("Users");
        // Concatenating with an empty string yields the text null when nobody is signed in, so the
        // path then points under a node named null.
        String mycurrentuser = "" + auth.getUid();
        // The user id is read once here, so a later sign-in change does not move this reference.
        this.mesValidesRef = users.child(mycurrentuser).child("mesvalides");
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ValidatedLectureAdapter.ValidatedLectureViewHolder viewHolder = (ValidatedLectureAdapter.ValidatedLectureViewHolder) holder;
        Lecture lecture = this.lectures.get(position);
        Calendar cal = Calendar.getInstance();
        DateFormat dateFmt = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat yearFmt = new SimpleDateFormat("yyyy");
        DateFormat monthFmt = new SimpleDateFormat("MM");
        DateFormat dayFmt = new SimpleDateFormat("dd");
        // Today is formatted and then parsed back below so the time of day is dropped and
        // only the date is compared.
        String todayStr = dateFmt.format(cal.getTime());
        // The available date and the today string both go through the dd-MM-yyyy pattern, so the
        // comparison is between starts of calendar days in the default time zone.
        DateFormat fmt = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        Date date2 = null;
        Date date1;
        try {
            date1 = fmt.parse(lecture.getDisponible());
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = null;
        }
        try {
            date2 = fmt.parse(todayStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A date that does not parse leaves the calendar at this moment, after today's start,
        // so the row stays locked.
        if (date1 != null) {
            cal1.setTime(date1);
        }
        // date2 parses a string this method just produced with the same pattern, so it is expected
        // to be set here.
        cal2.setTime(date2);
        String status;
        String intitule = lecture.getIntitule();
        viewHolder.titleView.setText(intitule);
        viewHolder.lectureIdView.setText(lecture.getUid());
        viewHolder.availableDateView.setText(lecture.getDisponible());
        FirebaseAuth auth = FirebaseAuth.getInstance();
        int cmp = cal2.compareTo(cal1);
        // Calendar.compareTo gives -1, 0 or 1, so this is true when today equals or follows the
        // available date; a lecture dated yesterday or today opens, and one dated tomorrow stays
        // locked.
        if (cmp == 0 || cal2.compareTo(cal1) == 1) {
            status = "Lecture du ";
            viewHolder.availableIcon.setVisibility(View.VISIBLE);
            viewHolder.lockIcon.setVisibility(View.GONE);
        } else {
            status = "Disponible le ";
            viewHolder.availableIcon.setVisibility(View.GONE);
            viewHolder.lockIcon.setVisibility(View.VISIBLE);
        }
        viewHolder.availabilityText.setText(status);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View itemView = inflater.inflate(R.layout.lecturenonvalide_item, parent, false);

        MesValidesListener mValidesListener = new MesValidesListener(this);
        // One read is made per holder inflated, so a list that creates several holders rereads
        // mesvalides several times, and each pass replaces validatedLectures.
        this.mesValidesRef.addListenerForSingleValueEvent(mValidesListener);

        return new ValidatedLectureViewHolder(itemView);
    }

    public final class ValidatedLectureViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView lectureIdView;
        public final TextView availableDateView;
        public final ImageView availableIcon;
        public final ImageView lockIcon;
        public final TextView availabilityText;

        public ValidatedLectureViewHolder(View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.intitule);
            this.availabilityText = itemView.findViewById(R.id.dispoTxt);
            this.lectureIdView = itemView.findViewById(R.id.idlivre);
            this.availableDateView = itemView.findViewById(R.id.disponible);
            ImageView cardImage = itemView.findViewById(R.id.product_card_image);
            this.lockIcon = itemView.findViewById(R.id.verou);
            this.availableIcon = itemView.findViewById(R.id.dispo);
        }
    }

    @Override
    public final Filter getFilter() {
        // A new Filter is built on each call; it searches validatedLectures, not the shown
        // lectures.
        return new Filter() {
            @Override
            public final FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList filtered = new ArrayList();
                Log.i("FILTER CHAR SEQ: ", constraint.toString());

                // An empty query returns all of validatedLectures, skipping the title and date
                // checks.
                if (constraint.toString().isEmpty()) {
                    filtered.addAll(validatedLectures);
                } else {
                    Iterator item = validatedLectures.iterator();

                    while (item.hasNext()) {
                        Lecture lecture = (Lecture) item.next();
                        // Rows need a non-null title and a non-empty date to be searched. The
                        // query is matched, ignoring case, against the title and date joined with
                        // nothing between them.
                        if (lecture.getIntitule() != null && !lecture.getDisponible().equals("")) {
                            String searchText = lecture.getIntitule().toLowerCase() + lecture.getDisponible().toLowerCase();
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

                ValidatedLectureAdapter adapter = ValidatedLectureAdapter.this;
                adapter.lectures.clear();
                // The shown list is overwritten; validatedLectures stays as the unfiltered source.
                adapter.lectures.addAll((Collection) results.values);
                // All rows are redrawn, since the change is not reported item by item.
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public final int getItemCount() {
        return this.lectures.size();
    }

    @Override
    public final long getItemId(int position) {
        // -1 is RecyclerView.NO_ID, so rows carry no stable ids.
        return -1;
    }
}
