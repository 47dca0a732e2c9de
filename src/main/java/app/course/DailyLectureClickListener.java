/*
 * Handles a tap on a lecture row from DailyLectureAdapter. When a signed-in user taps a quiz item,
 * the quiz's date, name and id are written to the FRAGM shared preferences, then QuizFragment
 * replaces the main frame. Any other item starts EnCoursVoirLectureActivity with the lecture's
 * fields as extras. When no user is signed in, a dialog offers to open LoginActivity.
 */
package app.course;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.telmera.vertpaturage.Activity.EnCoursVoirLectureActivity;
import com.telmera.vertpaturage.Activity.LoginActivity;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.R;

import app.fragment.QuizFragment;
import androidx.appcompat.app.AppCompatActivity;

public final class DailyLectureClickListener implements View.OnClickListener {
    public final DailyLectureAdapter adapter;

    public final FirebaseAuth auth;

    public final Lecture lecture;

    public DailyLectureClickListener(DailyLectureAdapter adapter, FirebaseAuth auth, Lecture lecture) {
        this.adapter = adapter;
        this.auth = auth;
        this.lecture = lecture;
    }

    @Override
    public final void onClick(View v) {
        // The sign-in state is read at click time, not at bind time, so signing in after the list
        // was shown takes effect on the next tap.
        FirebaseUser currentUser = this.auth.getCurrentUser();
        DailyLectureAdapter adapter = this.adapter;
        if (currentUser != null) {
            Lecture lecture = this.lecture;
            // The case-insensitive check sends "Quiz" or "QUIZ" down the quiz path.
            if (lecture.getLivrename().toLowerCase().equals("quiz")) {
                Context context = adapter.context;
                SharedPreferences.Editor editor = context.getSharedPreferences("FRAGM", 0).edit();
                // Each of the three keys is written through its own editor and committed
                // synchronously, so all three are stored before the fragment is created.
                editor.putString("dateQUIZ", lecture.getDisponible());
                editor.commit();
                SharedPreferences.Editor editor2 = context.getSharedPreferences("FRAGM", 0).edit();
                editor2.putString("nameQUIZ", lecture.getIntitule());
                editor2.commit();
                SharedPreferences.Editor editor3 = context.getSharedPreferences("FRAGM", 0).edit();
                editor3.putString("idQUIZ", lecture.getUid());
                editor3.commit();
                QuizFragment nextFragment = new QuizFragment();
                // The adapter's context must be an AppCompatActivity; any other context fails this cast
                // at click time.
                androidx.fragment.app.FragmentActivity activity = (AppCompatActivity) context;
                androidx.fragment.app.FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.my_frame_layout, nextFragment);
                // Adding to the back stack lets Back return to the lecture list.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                // The return keeps a quiz item from also starting the lecture activity below.
                return;
            }
            // The lecture's fields go as intent extras, so the activity receives copies of the
            // values taken at tap time.
            Intent intent = new Intent(adapter.context, EnCoursVoirLectureActivity.class);
            intent.putExtra("lectureID", lecture.getUid());
            intent.putExtra("dispoVal", lecture.getDisponible());
            intent.putExtra("livreID", lecture.getLivreuid());
            intent.putExtra("lectureContent", lecture.getTexte());
            intent.putExtra("lectureTitre", lecture.getIntitule());
            intent.putExtra("cyclelval", lecture.getCycle());
            intent.putExtra("livrenameval", lecture.getLivrename());
            intent.putExtra("dureeval", lecture.getDuree());
            intent.putExtra("datefinval", lecture.getDatefin());
            adapter.context.startActivity(intent);
            return;
        }
        // Reached only when no user is signed in.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("CONNECTION REQUISE");
        builder.setMessage("Voulez-vous vous CONNECTER?");
        builder.setIcon(R.drawable.ic_baseline_info_24);
        builder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialog, int which) {
                // Reaches the enclosing listener to get the adapter's context for the login
                // intent.
                DailyLectureClickListener outerThis = DailyLectureClickListener.this;
                Intent login = new Intent(outerThis.adapter.context, LoginActivity.class);
                outerThis.adapter.context.startActivity(login);
            }
        });
        // Choosing "Non" only closes the dialog.
        builder.setNegativeButton("Non", new CancelDialogListener());
        builder.show();
    }
}
