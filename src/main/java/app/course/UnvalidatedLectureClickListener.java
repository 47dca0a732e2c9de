/*
 * Handles taps on LectureAdapter rows with the same flow as ToValidateLectureClickListener. A
 * signed-in user gets QuizFragment when the book name is quiz in any case, with the quiz's date,
 * name and id stored in FRAGM preferences; otherwise the user gets EnCoursVoirLectureActivity with
 * the lecture's fields as extras. A signed-out user only sees a toast.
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

public final class UnvalidatedLectureClickListener implements View.OnClickListener{
        public final LectureAdapter adapter;
        public final FirebaseAuth auth;

        public final Lecture lecture;
        
        public UnvalidatedLectureClickListener(LectureAdapter adapter, FirebaseAuth auth, Lecture lecture) {
            
            this.adapter = adapter;
            this.auth = auth;
            this.lecture = lecture;
        }
        
       
    
       @Override
        public final void onClick(View p1) {
           
            LectureAdapter outer = adapter;
            FirebaseAuth auth = this.auth;

            Lecture lectureItem = this.lecture;
            
            // getCurrentUser is checked at click time, not bind time, so signing in or out changes
            // what a tap does without rebinding.
            if (auth.getCurrentUser() != null) {
                    

                // Lowercasing makes Quiz and QUIZ take this branch as well.
                if (lectureItem.getLivrename().toLowerCase().equals("quiz")) {

                    // The three keys are written with separate synchronous commits to the FRAGM
                    // file, opened with mode 0, before the fragment is swapped in.
                    outer.context.getSharedPreferences("FRAGM", 0).edit().putString("dateQUIZ", lectureItem.getDisponible()).commit();

                    outer.context.getSharedPreferences("FRAGM", 0).edit().putString("nameQUIZ", lectureItem.getIntitule()).commit();

                    outer.context.getSharedPreferences("FRAGM", 0).edit().putString("idQUIZ", lectureItem.getUid()).commit();


                    // Requires the adapter's context to be an AppCompatActivity.
                    FragmentActivity mainActivity = (AppCompatActivity) outer.context;
                    QuizFragment quizFragment = new QuizFragment();
                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.my_frame_layout, quizFragment);
                    // The back-stack entry lets back navigation undo this replacement.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    } else {
                    // These extras keys match those in ToValidateLectureClickListener, so either
                    // list opens the activity with the same data.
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

                    outer.context.startActivity(intent);
                    }
                }else {
                // Shown for a long duration, and no navigation happens.
                Toast.makeText(outer.context, "Vous n'êtes pas connectés!", Toast.LENGTH_LONG).show();
                }

				
		}
        
        
}
