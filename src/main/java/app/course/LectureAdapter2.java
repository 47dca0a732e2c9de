package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists lectures in a grid, marks adoration items differently, and checks each lecture against the
 * signed-in user's records.
 */
public final class LectureAdapter2 extends RecyclerView.d_2 {
    public final m7.h_2 resultsRef;
    public final m7.h_2 usersRef;
    public final Context context;
    public final List<Lecture> lectures;

    public LectureAdapter2(androidx.fragment.app.p_2 context, ArrayList lectures) {
        FirebaseAuth.getInstance();
        this.usersRef = m7.j_2.a().c("Users");
        this.resultsRef = m7.j_2.a().c("Results");
        this.context = context;
        this.lectures = lectures;
    }

    @Override
    public final long j(int position) {
        return -1L;
    }

    @Override
    public final RecyclerView.y_2 o(RecyclerView parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.grid_item_layout, parent, false);
        return new LectureViewHolder(v);
    }

    @Override
    public final void n(RecyclerView.y_2 holder, int position) {
        LectureViewHolder lectureViewHolder = (LectureViewHolder) holder;
        Context context = this.context;
        // The active year falls back to "ancien" when none is stored; it selects which year's
        // records are read.
        String anneeActif = context.getSharedPreferences("FRAGM", 0).getString("anneeActif", "ancien");
        Lecture lecture = this.lectures.get(position);

        // A null book name throws here.
        boolean isAdoration = lecture.getLivrename().toLowerCase().equals("adoration");
        LinearLayout lecturePlan = lectureViewHolder.layout;
        TextView tvAdoration = lectureViewHolder.adoratText;
        ImageView imgView = lectureViewHolder.imageView;
        // Adoration items show their own label and image instead of the regular layout
        if (isAdoration) {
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
        // The duration is shown in minutes; for example 15 becomes "15 mn".
        String durationLabel = lecture.getDuree() + " mn";
        durationText.setText(durationLabel);

        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Lookup runs only for a signed-in user; the path is Users / user / active year / lecture
        // id.
        if (auth.f != null) {
            this.usersRef.j("" + auth.e()).j(anneeActif).j(lecture.getUid()).c(new LectureValidationListener(this, lectureViewHolder, lecture, anneeActif, auth));
        }

        // The listener is given the shared auth instance, so the signed-in check happens at click
        // time, not at bind time.
        LectureClickListener2 clickListener = new LectureClickListener2(this, auth, lecture);
        View itemView = lectureViewHolder.a;
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public final int i() {
        return this.lectures.size();
    }

    public static final class LectureViewHolder extends RecyclerView.y_2 {
        public final TextView adoratText;
        public final TextView durationText;
        public final ImageView imageView;
        public final LinearLayout layout;
        public final TextView statusText;
        public final TextView titleText;

        public LectureViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.ViewIds.intitule);
            this.durationText = (TextView) itemView.findViewById(R.ViewIds.duree);
            this.imageView = (ImageView) itemView.findViewById(R.ViewIds.imageadorat);
            this.layout = (LinearLayout) itemView.findViewById(R.ViewIds.layoutgrand);
            this.adoratText = (TextView) itemView.findViewById(R.ViewIds.adorattxt);
            this.statusText = (TextView) itemView.findViewById(R.ViewIds.statut);
        }
    }
}
