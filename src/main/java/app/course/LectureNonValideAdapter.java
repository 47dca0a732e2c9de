/*
 * Shows lectures in RecyclerView rows, each with its title, id and availability date, plus an icon
 * for whether that date has been reached. The rows show the caller's list as given; this adapter
 * neither loads nor filters data. Taps go to LectureOpenListener, which opens the lecture whether
 * or not it is locked. It uses the same row layout as LecturesAdapter, but without the
 * availability label.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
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

public final class LectureNonValideAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Held by reference, so the caller's later changes to the list appear here once the adapter is
     * notified.
     */
    public final List<Lecture> lectures;

    public LectureNonValideAdapter(androidx.fragment.app.FragmentActivity context, ArrayList lectureList)
    {
        // Reference is obtained here but not kept
        FirebaseDatabase.getInstance()
                .getReference()
                .child("lectures");
        this.context = context;
        this.lectures = lectureList;
    }

    /**
     * Static nested holder that looks up the row's views once per inflated layout, so binding
     * avoids repeated findViewById calls.
     */
    public static final class LectureNonValideViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView idView;
        public final TextView disponibleView;
        public final ImageView verouIcon;
        public final ImageView dispoIcon;

        public LectureNonValideViewHolder(View view)
        {
            super(view);
            titleView = (TextView) view.findViewById(R.id.intitule);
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
        return new LectureNonValideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        LectureNonValideViewHolder mholder = (LectureNonValideViewHolder) holder;
        Lecture lecture = lectures.get(position);

        java.util.Calendar calendar = Calendar.getInstance();
        // Today is formatted and reparsed with the same pattern, so dateToDay lands on midnight at
        // the start of today. That is the same time of day a parsed availability date has.
        DateFormat dateActuel = new SimpleDateFormat("dd-MM-yyyy");
        String todayText=dateActuel.format(calendar.getTime());
        DateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        java.util.Calendar dateLecture = Calendar.getInstance();
        java.util.Calendar dateToDay =Calendar.getInstance();

        Date availableDate = null;

        // SimpleDateFormat is lenient by default, so a day or month out of range rolls over into
        // the next month or year instead of throwing.
        try {
            // An unparsable date leaves availableDate null, which the lock below treats as not yet ready for
            // use.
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

        // A fresh FirebaseAuth handle goes to the listener, which checks for a signed-in user only
        // when the row is tapped.
        FirebaseAuth auth = FirebaseAuth.getInstance();

        // Available from its date onwards, locked before
        if(dateToDay.compareTo(dateLecture) == 0 || dateToDay.compareTo(dateLecture) == 1){
            // Calendar.compareTo returns only -1, 0 or 1. A date string for today gives 0 and an
            // earlier one gives 1, both showing the available icon; a date still ahead gives -1
            // and the lock.
            mholder.dispoIcon.setVisibility(View.VISIBLE);
            mholder.verouIcon.setVisibility(View.GONE);
        } else {
            mholder.dispoIcon.setVisibility(View.GONE);
            mholder.verouIcon.setVisibility(View.VISIBLE);
        }

        // A new listener replaces the previous one on every bind, so a recycled row opens its
        // current lecture.
        mholder.itemView.setOnClickListener(
                new LectureOpenListener(this, auth, lecture));
    }

    @Override
    public int getItemCount() {
        return lectures.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id; RecyclerView reads it only when stable ids are turned on.
        return -1L;
    }
}
