/*
 * Opens EnCoursVoirLectureActivity for one lecture from LectureNonValideAdapter when its row is
 * tapped, passing the lecture's fields as intent extras. A signed-in Firebase user is required at
 * tap time; without one, a toast is shown instead. Unlike CycleLectureClickListener, it has no
 * quiz branch.
 */
package app.course;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.telmera.vertpaturage.Activity.EnCoursVoirLectureActivity;
import com.telmera.vertpaturage.ModelClass.Lecture;

public final class LectureOpenListener implements View.OnClickListener {

    public final LectureNonValideAdapter adapter;
    public final FirebaseAuth auth;
    public final Lecture lecture;

    public LectureOpenListener(LectureNonValideAdapter adapter, FirebaseAuth auth, Lecture lecture)
    {
        super();
        this.adapter = adapter;
        this.auth = auth;
        this.lecture = lecture;
    }

    @Override
    public void onClick(View view) {
        // The user is read on each tap, so the outcome follows sign-in changes made after the row
        // was bound.
        FirebaseUser currentUser = auth.getCurrentUser();
        if (currentUser != null) {
            Intent i = new Intent(adapter.context, EnCoursVoirLectureActivity.class);
            Lecture lectureItem = lecture;
            // The extra keys must match the ones the activity reads; CycleLectureClickListener sends
            // the same set.
            i.putExtra("lectureID", lectureItem.getUid());
            i.putExtra("dispoVal", lectureItem.getDisponible());
            i.putExtra("livreID", lectureItem.getLivreuid());
            i.putExtra("lectureTitre", lectureItem.getIntitule());
            i.putExtra("lectureContent", lectureItem.getTexte());
            i.putExtra("cyclelval", lectureItem.getCycle());
            i.putExtra("livrenameval", lectureItem.getLivrename());
            i.putExtra("dureeval", lectureItem.getDuree());
            i.putExtra("datefinval", lectureItem.getDatefin());
            adapter.context.startActivity(i);

        } else {
            Toast.makeText(adapter.context, "Vous n'êtes pas connectés!", Toast.LENGTH_LONG).show();
        }
    }

}
