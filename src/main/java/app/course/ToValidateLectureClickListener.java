/*
 * Opens a lecture when its row is tapped, but only for a signed-in user; otherwise a long toast
 * says nobody is connected. A lecture whose book name is quiz, in any case, is handed to
 * QuizFragment through the FRAGM preferences. Any other lecture starts EnCoursVoirLectureActivity
 * with its fields passed as intent extras.
 */
package app.course;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.Activity.EnCoursVoirLectureActivity;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.R;

import app.fragment.QuizFragment;

public final class ToValidateLectureClickListener implements View.OnClickListener {
   public final ToValidateLectureAdapter adapter;
   public final FirebaseAuth auth;
   public final Lecture lecture;
   
   public ToValidateLectureClickListener(ToValidateLectureAdapter adapter, FirebaseAuth auth, Lecture lecture) {
       
       this.adapter = adapter;
       this.auth = auth;
       this.lecture = lecture;
   }
   
   
    @Override
    public final void onClick(View view) {
        FirebaseAuth auth = this.auth;
        ToValidateLectureAdapter outer = this.adapter;

        Lecture lectureItem = this.lecture;

        
            if (auth.getCurrentUser() != null) {
                

                // Case-insensitive match on the whole book name, so Quiz or QUIZ also opens the
                // quiz; getLivrename must not return null.
                if (lectureItem.getLivrename().toLowerCase().equals("quiz")) {

                    // Each commit writes one key synchronously, so date, name and id are all
                    // stored before the fragment transaction begins.
                    outer.context.getSharedPreferences("FRAGM", 0).edit().putString("dateQUIZ", lectureItem.getDisponible()).commit();

                    outer.context.getSharedPreferences("FRAGM", 0).edit().putString("nameQUIZ", lectureItem.getIntitule()).commit();

                    outer.context.getSharedPreferences("FRAGM", 0).edit().putString("idQUIZ", lectureItem.getUid()).commit();


                    // The adapter's context must be an AppCompatActivity for this cast to succeed.
                    FragmentActivity mainActivity = (AppCompatActivity) outer.context;
                    QuizFragment quizFragment = new QuizFragment();
                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.my_frame_layout, quizFragment);
                    // With the back-stack entry, pressing back undoes this replacement.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                } else {
                   
                    // Every lecture field the activity needs travels as an extra under these keys,
                    // so renaming a key here needs the same change where the extras are read.
                    Intent intent = new Intent(outer.context, EnCoursVoirLectureActivity.class);

                    intent.putExtra("lectureID", lectureItem.getUid());
                    intent.putExtra("dispoVal", lectureItem.getDisponible());
                    intent.putExtra("livreID", lectureItem.getLivreuid());
                    intent.putExtra("lectureContent", lectureItem.getTexte());
                    intent.putExtra("lectureTitre", lectureItem.getIntitule());


                    intent.putExtra("cyclelval", lectureItem.getCycle());
                    intent.putExtra("livrenameval", lectureItem.getLivrename());
                    intent.putExtra("dureeval", lectureItem.getDuree());
                    intent.putExtra("datefinval", lectureItem.getDatefin());

                    // Started from the adapter's context with no extra flags.
                    outer.context.startActivity(intent);
                }


            
            } else {

                Toast.makeText(outer.context, "Vous n'êtes pas connectés!", Toast.LENGTH_LONG).show();

            }
        
    }
}
