/*
 * Lists the lectures of a cycle with their availability and supports text search over them.
 * Binding compares each lecture's available date with today's date: from that day on the row shows
 * an open icon and the reading label, and before it a lock and the availability label. For a
 * signed-in user it also watches Users, uid, active year, lecture uid through a HideIconListener.
 * Every row gets a ToValidateLectureClickListener. Each holder creation starts a one-time read of
 * lecturesParCycle, key2, lectures with a LectureListListener, and ToValidateLectureFilter
 * searches cycleLectures and writes the matches into lectures.
 */
package app.course;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ToValidateLectureAdapter extends RecyclerView.Adapter implements Filterable {
    public final Context context;
    /**
     * Shown list, held from the caller by reference; the filter clears and refills it, so it must
     * be mutable.
     */
    public final List<Lecture> lectures;
    /**
     * Unfiltered source that ToValidateLectureFilter searches; the filter only reads it.
     */
    public final ArrayList cycleLectures = new ArrayList();
    /**
     * Overwritten on every onCreateViewHolder, so it refers only to the most recently inflated
     * row.
     */
    public View itemView;
    public final DatabaseReference cycleLecturesRef = FirebaseDatabase.getInstance().getReference("lecturesParCycle");
    public final DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference("Users");

    public ToValidateLectureAdapter(FragmentActivity context, ArrayList lectures) {
        this.context = context;
        this.lectures = lectures;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ToValidateLectureAdapter.ToValidateLectureViewHolder viewHolder = (ToValidateLectureAdapter.ToValidateLectureViewHolder) holder;
        Lecture lecture = this.lectures.get(position);
        Calendar cal = Calendar.getInstance();
        DateFormat dateFmt = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat yearFmt = new SimpleDateFormat("yyyy");
        DateFormat monthFmt = new SimpleDateFormat("MM");
        DateFormat dayFmt = new SimpleDateFormat("dd");
        // Today is formatted and then parsed back below so the time of day is dropped and the
        // comparison is by calendar date only.
        String todayStr = dateFmt.format(cal.getTime());
        SharedPreferences prefs = this.context.getSharedPreferences("FRAGM", 0);
        // Active year key from the FRAGM preferences, with ancien as the fallback; it names a
        // child under the user's node in the path built below.
        String anneeActive = prefs.getString("anneeActif", "ancien");
        DateFormat fmt = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        Date date2 = null;
        Date date1;
        try {
            // Available dates must use the dd-MM-yyyy pattern, like the today string, for the two
            // to compare.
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
        // date2 comes from a string just built with the same pattern, so it is expected to parse.
        cal2.setTime(date2);
        String status;
        String intitule = lecture.getIntitule();
        viewHolder.titleView.setText(intitule);
        viewHolder.lectureIdView.setText(lecture.getUid());
        viewHolder.availableDateView.setText(lecture.getDisponible());
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Calendar.compareTo returns -1, 0 or 1, so the test is true when today is on or after the
        // available date. For example, a lecture dated today or yesterday is open, and one dated
        // tomorrow is locked.
        int cmp = cal2.compareTo(cal1);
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

        FirebaseUser user = auth.getCurrentUser();
        // Signed-out users get no watch on the user path; the click listener is still set below.
        if (user != null) {
            String mycurrentuser = "" + auth.getUid();

            DatabaseReference mesValidesRef = usersRef.child(mycurrentuser)
                    .child(anneeActive)
                    .child(lecture.getUid());

            // addValueEventListener keeps delivering later changes at that path to this holder's
            // listener.
            mesValidesRef.addValueEventListener(new HideIconListener(viewHolder));
        }

        viewHolder.itemView.setOnClickListener(new ToValidateLectureClickListener(this, auth, lecture));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        this.itemView = inflater.inflate(R.layout.mesonvalide_item, parent, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // key2 selects the cycle to load; if it was never stored, the literal defaultValue is used
        // as the path segment.
        String key2 = prefs.getString("key2", "defaultValue");
        // This read is issued once per holder inflated, so a list with several holders reads the
        // same node several times.
        this.cycleLecturesRef.child(key2).child("lectures").addListenerForSingleValueEvent(new LectureListListener(this));
        return new ToValidateLectureAdapter.ToValidateLectureViewHolder(this.itemView);
    }

    @Override
    public final Filter getFilter() {
        return new ToValidateLectureFilter(this);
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

    public final class ToValidateLectureViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView lectureIdView;
        public final TextView availableDateView;
        public final ImageView availableIcon;
        public final ImageView lockIcon;
        public final TextView availabilityText;
        public final LinearLayout toValidateLayout;

        public ToValidateLectureViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.intitule);
            this.availabilityText = itemView.findViewById(R.id.dispoTxt);
            this.lectureIdView = itemView.findViewById(R.id.idlivre);
            this.availableDateView = itemView.findViewById(R.id.disponible);
            ImageView cardImage = itemView.findViewById(R.id.product_card_image);
            this.lockIcon = itemView.findViewById(R.id.verou);
            this.availableIcon = itemView.findViewById(R.id.dispo);
            this.toValidateLayout = itemView.findViewById(R.id.layout_to_hide);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
        }
    }

}
