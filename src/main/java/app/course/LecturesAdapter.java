/*
 * Backs the cycle's lecture list, shown as RecyclerView rows with title, id, date, a lock or
 * available icon and a matching label. It keeps two lists. lectures is the caller's list that the
 * rows show; allLectures is filled from the database by LectureListCallback. LectureFilter copies
 * the matching part of allLectures into lectures, so rows reflect loaded data only after a filter
 * pass. Taps go to CycleLectureClickListener.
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
import android.widget.TextView;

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
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LecturesAdapter extends RecyclerView.Adapter implements Filterable {

    public final Context context;
    /**
     * The caller's list itself, shown as rows and rewritten in place by
     * LectureFilter.publishResults.
     */
    public final List<Lecture> lectures;

    /**
     * The set loaded from the database. LectureListCallback and LectureFilter both lock on this
     * object while using it.
     */
    public final ArrayList allLectures = new ArrayList<Lecture>();
    /**
     * Root of the per-year lecture lists; onCreateViewHolder reads the child named by the active
     * year.
     */
    public final DatabaseReference lecturesRef = FirebaseDatabase.getInstance()
            .getReference("lecturesParCycle");

    public LecturesAdapter(androidx.fragment.app.FragmentActivity context, ArrayList lectureList)
    {
        this.context = context;
        this.lectures = lectureList;
    }

    public final class LectureViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView dispoLabel;
        public final TextView idView;
        public final TextView disponibleView;
        public final ImageView verouIcon;
        public final ImageView dispoIcon;

        public LectureViewHolder(View view)
        {
            super(view);
            titleView = (TextView) view.findViewById(R.id.intitule);
            dispoLabel = (TextView) view.findViewById(R.id.dispoTxt);
            idView = (TextView) view.findViewById(R.id.idlivre);
            disponibleView = (TextView) view.findViewById(R.id.disponible);
            ImageView iconView = (ImageView) view.findViewById(R.id.product_card_image);
            verouIcon = (ImageView) view.findViewById(R.id.verou);
            dispoIcon = (ImageView) view.findViewById(R.id.dispo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.lecturenonvalide_item, parent, false);
        // The year key comes from the "key2" default preference and falls back to "ancien" when
        // unset, so a fresh install reads lecturesParCycle/ancien/lectures.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String anneeActif= prefs.getString("key2","ancien");

        // A one-time read runs for every holder created, not once per adapter, and each read
        // clears and refills allLectures. With an empty shown list no holder is created, so
        // nothing is loaded.
        lecturesRef.child(anneeActif).child("lectures").addListenerForSingleValueEvent(new LectureListCallback(this));

        return new LectureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        LectureViewHolder mholder = (LectureViewHolder) holder;
        Lecture lecture = lectures.get(position);

        java.util.Calendar calendar = Calendar.getInstance();
        // Today is formatted and reparsed so dateToDay sits at midnight, the same time of day as a
        // parsed availability date. A lecture due today then compares equal and counts as
        // available.
        DateFormat dateActuel = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat a= new SimpleDateFormat("yyyy");
        DateFormat m= new SimpleDateFormat("MM");
        DateFormat j= new SimpleDateFormat("dd");
        String todayText=dateActuel.format(calendar.getTime());
        DateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        java.util.Calendar dateLecture = Calendar.getInstance();
        java.util.Calendar dateToDay =Calendar.getInstance();

        Date availableDate = null;

        try {
            // If the date fails to parse, availableDate stays null and setTime below is skipped.
            availableDate = dateformat.parse(lecture.getDisponible());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date dateActuelD = null;
        try {
            dateActuelD = dateformat.parse(todayText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A date that does not parse leaves the calendar at this moment, after today's start,
        // so the row stays locked.
        if (availableDate != null) {
            dateLecture.setTime(availableDate);
        }
        dateToDay.setTime(dateActuelD);

        String lectureName = lecture.getIntitule();

        mholder.titleView.setText(lectureName);
        mholder.idView.setText(lecture.getUid());
        mholder.disponibleView.setText(lecture.getDisponible());

        FirebaseAuth auth = FirebaseAuth.getInstance();

        // Available from its date onwards, locked before
        if(dateToDay.compareTo(dateLecture) == 0 || dateToDay.compareTo(dateLecture) == 1){
            // compareTo yields only -1, 0 or 1, so this branch covers today being on or after the
            // availability date. The lock branch covers only dates still ahead.
            mholder.dispoIcon.setVisibility(View.VISIBLE);
            mholder.verouIcon.setVisibility(View.GONE);
            mholder.dispoLabel.setText("Lecture du ");
        }else {
            mholder.dispoIcon.setVisibility(View.GONE);
            mholder.verouIcon.setVisibility(View.VISIBLE);
            mholder.dispoLabel.setText("Disponible le ");
        }

        // A new listener replaces the previous one on each bind, tying a recycled row to its
        // current lecture.
        mholder.itemView.setOnClickListener(
                new CycleLectureClickListener(this, auth, lecture)
        );
    }

    @Override
    public int getItemCount() {
        return lectures.size();
    }

    @Override
    public long getItemId(int position) {
        return -1L;
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter bound to this adapter. Filter runs performFiltering off
        // the UI thread and publishResults on it.
        return new LectureFilter(this);
    }
}
