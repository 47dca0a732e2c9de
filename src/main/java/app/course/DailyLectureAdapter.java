/*
 * Feeds a RecyclerView grid of lectures from a list the caller passes in, showing each lecture's
 * title and duration. Binding reads the active year from the FRAGM shared preferences. For a
 * signed-in user, it then attaches a LectureValidationListener to that user's node for the lecture
 * under that year. Each row also gets a DailyLectureClickListener, which chooses between opening a
 * quiz, opening a lecture screen or asking the user to log in. Adoration items replace the regular
 * layout with a label and an image.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.List;

public final class DailyLectureAdapter extends RecyclerView.Adapter {
    /**
     * Reference to the Results node.
     */
    public final DatabaseReference resultsRef;
    /**
     * Root of per-user data; binding descends to Users/<uid>/<active year>/<lecture uid>.
     */
    public final DatabaseReference usersRef;
    public final Context context;
    /**
     * Held by reference rather than copied, so changes the caller makes to its list show here once
     * the adapter is notified.
     */
    public final List<Lecture> lectures;

    public DailyLectureAdapter(androidx.fragment.app.FragmentActivity context, ArrayList lectures) {
        FirebaseAuth.getInstance();
        this.usersRef = FirebaseDatabase.getInstance().getReference("Users");
        this.resultsRef = FirebaseDatabase.getInstance().getReference("Results");
        this.context = context;
        this.lectures = lectures;
    }

    @Override
    public final long getItemId(int position) {
        // -1 is RecyclerView.NO_ID, so rows carry no stable ids.
        return -1L;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.grid_item_layout, parent, false);
        return new LectureViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LectureViewHolder lectureViewHolder = (LectureViewHolder) holder;
        Context context = this.context;
        // The active year falls back to "ancien" when the preference was never written.
        String anneeActif = context.getSharedPreferences("FRAGM", 0).getString("anneeActif", "ancien");
        Lecture lecture = this.lectures.get(position);

        // The comparison is case-insensitive, so "Adoration" and "ADORATION" both take the
        // adoration layout.
        boolean isAdoration = lecture.getLivrename().toLowerCase().equals("adoration");
        LinearLayout lecturePlan = lectureViewHolder.layout;
        TextView tvAdoration = lectureViewHolder.adoratText;
        ImageView imgView = lectureViewHolder.imageView;
        // Adoration items show their own label and image instead of the regular layout
        if (isAdoration) {
            // Both branches set all three views, because a recycled holder may still carry the
            // visibility set for another item.
            lecturePlan.setVisibility(View.GONE);
            tvAdoration.setVisibility(View.VISIBLE);
            imgView.setVisibility(View.VISIBLE);
        } else {
            lecturePlan.setVisibility(View.VISIBLE);
            imgView.setVisibility(View.GONE);
            tvAdoration.setVisibility(View.GONE);
        }

        TextView titleText = lectureViewHolder.titleText;
        titleText.setText(lecture.getIntitule());
        TextView durationText = lectureViewHolder.durationText;
        // The suffix is appended to whatever getDuree returns, for example 15 becomes "15 mn".
        String durationLabel = lecture.getDuree() + " mn";
        durationText.setText(durationLabel);

        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Signed-out users get no validation listener, since the path needs a uid.
        if (auth.getCurrentUser() != null) {
            // A persistent value listener is added on each bind; the listener gets the adapter,
            // the holder, the lecture, the year and the auth instance.
            this.usersRef.child("" + auth.getUid()).child(anneeActif).child(lecture.getUid()).addValueEventListener(new LectureValidationListener(this, lectureViewHolder, lecture, anneeActif, auth));
        }

        // A click listener is attached for signed-in and signed-out users alike; the listener
        // itself checks the sign-in state when it runs.
        DailyLectureClickListener clickListener = new DailyLectureClickListener(this, auth, lecture);
        View itemView = lectureViewHolder.itemView;
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public final int getItemCount() {
        return this.lectures.size();
    }

    public static final class LectureViewHolder extends RecyclerView.ViewHolder {
        public final TextView adoratText;
        public final TextView durationText;
        public final ImageView imageView;
        public final LinearLayout layout;
        public final TextView statusText;
        public final TextView titleText;

        /**
         * Looks up every row view once at holder creation so binding does no lookups.
         */
        public LectureViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.intitule);
            this.durationText = (TextView) itemView.findViewById(R.id.duree);
            this.imageView = (ImageView) itemView.findViewById(R.id.imageadorat);
            this.layout = (LinearLayout) itemView.findViewById(R.id.layoutgrand);
            this.adoratText = (TextView) itemView.findViewById(R.id.adorattxt);
            this.statusText = (TextView) itemView.findViewById(R.id.statut);
        }
    }
}
