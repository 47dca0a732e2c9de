/*
 * Handles a tap on a lecture row from LecturesAdapter. With no signed-in Firebase user it only
 * shows a toast. Otherwise, a lecture whose book name is "quiz" in any letter case has its date,
 * title and id saved to the "FRAGM" preferences and QuizFragment swapped into the activity's
 * frame. Any other lecture opens EnCoursVoirLectureActivity with its fields as intent extras. The
 * adapter is held only to reach its context.
 */
package app.course;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.telmera.vertpaturage.Activity.EnCoursVoirLectureActivity;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.R;

import app.fragment.QuizFragment;

public final class CycleLectureClickListener implements View.OnClickListener {

    public final LecturesAdapter adapter;
    public final FirebaseAuth auth;
    public final Lecture lecture;

    public CycleLectureClickListener(LecturesAdapter adapter, FirebaseAuth auth, Lecture lecture)
    {
        super();
        this.adapter = adapter;
        this.auth = auth;
        this.lecture = lecture;
    }

    @Override
    public void onClick(View view) {

        // Sign-in is checked at tap time, not when the row is bound, so signing out after the list
        // is shown still blocks opening.
        FirebaseUser currentUser = auth.getCurrentUser();

        if (currentUser != null) {

            Lecture lectureItem = lecture;

            // The row's lock icon plays no part here: only the book name decides the branch, so a
            // locked lecture opens the same way as an available one.
            if (lectureItem.getLivrename().toLowerCase().equals("quiz") ) {
                // Each of the three editors commits synchronously, so all three keys are stored
                // before the fragment transaction starts. ReponseAdapter later reads "nameQUIZ"
                // from this same file.
                SharedPreferences.Editor dateEditor = adapter.context.getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
                dateEditor.putString("dateQUIZ", lectureItem.getDisponible());
                dateEditor.commit();

                SharedPreferences.Editor editor = adapter.context.getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
                editor.putString("nameQUIZ", lectureItem.getIntitule());
                editor.commit();

                SharedPreferences.Editor idEditor = adapter.context.getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
                idEditor.putString("idQUIZ", lectureItem.getUid());
                idEditor.commit();

                // Needs the adapter's context to be an AppCompatActivity; any other context makes
                // this cast throw ClassCastException.
                androidx.fragment.app.FragmentManager fragmentManager = ((AppCompatActivity) adapter.context).getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                QuizFragment quizFragment = new QuizFragment();
                fragmentTransaction.replace(R.id.my_frame_layout, quizFragment);
                // With the transaction on the back stack, Back restores whatever was in
                // my_frame_layout before the quiz.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else {
                Intent i = new Intent(adapter.context, EnCoursVoirLectureActivity.class);
                i.putExtra("lectureID", lectureItem.getUid());
                i.putExtra("dispoVal", lectureItem.getDisponible());
                i.putExtra("livreID", lectureItem.getLivreuid());
                i.putExtra("lectureContent", lectureItem.getTexte());
                i.putExtra("lectureTitre", lectureItem.getIntitule());
                i.putExtra("cyclelval", lectureItem.getCycle());
                i.putExtra("livrenameval", lectureItem.getLivrename());
                i.putExtra("dureeval", lectureItem.getDuree());
                i.putExtra("datefinval", lectureItem.getDatefin());
                adapter.context.startActivity(i);
            }
        } else {
            Toast.makeText(adapter.context, "Vous n'êtes pas connectés!", Toast.LENGTH_LONG).show();
        }
    }
}
