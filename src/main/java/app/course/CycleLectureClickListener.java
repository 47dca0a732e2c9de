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

/**
 * Opens a lecture. Quizzes open in QuizFragment, and any other book name opens
 * EnCoursVoirLectureActivity.
 */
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

        FirebaseUser cUser = auth.getCurrentUser();

        // Signed-out users only get a toast and nothing opens.
        if (cUser != null) {

            Lecture _lecture = lecture;

            // The name is compared in lower case, so "Quiz" and "QUIZ" match too; a null book name
            // throws here.
            if (_lecture.getLivrename().toLowerCase().equals("quiz") ) {
                // These values must be saved before QuizFragment starts so that ReponseAdapter can
                // read the quiz name back; each commit writes synchronously.
                SharedPreferences.Editor editorDATE = adapter.context.getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
                editorDATE.putString("dateQUIZ", _lecture.getDisponible());
                editorDATE.commit();

                SharedPreferences.Editor editor = adapter.context.getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
                editor.putString("nameQUIZ", _lecture.getIntitule());
                editor.commit();

                SharedPreferences.Editor editorID = adapter.context.getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
                editorID.putString("idQUIZ", _lecture.getUid());
                editorID.commit();

                // The cast only works when the adapter's context is that activity type, otherwise
                // a ClassCastException is thrown.
                androidx.fragment.app.FragmentManager fragmentManager = ((AppCompatActivity) adapter.context).getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                QuizFragment quizFragment = new QuizFragment();
                fragmentTransaction.replace(R.id.my_frame_layout, quizFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else {
                Intent i = new Intent(adapter.context, EnCoursVoirLectureActivity.class);
                i.putExtra("lectureID", _lecture.getUid());
                i.putExtra("dispoVal", _lecture.getDisponible());
                i.putExtra("livreID", _lecture.getLivreuid());
                i.putExtra("lectureContent", _lecture.getTexte());
                i.putExtra("lectureTitre", _lecture.getIntitule());
                i.putExtra("cyclelval", _lecture.getCycle());
                i.putExtra("livrenameval", _lecture.getLivrename());
                i.putExtra("dureeval", _lecture.getDuree());
                i.putExtra("datefinval", _lecture.getDatefin());
                adapter.context.startActivity(i);
            }
        } else {
            Toast.makeText(adapter.context, "Vous n'êtes pas connectés!", Toast.LENGTH_LONG).show();
        }
    }
}
