/*
 * First link of the save chain. It waits on an earlier write made by EnCoursVoirLectureActivity,
 * then writes the cycle average. It passes itself to CycleSaveListener so that later steps can
 * reach the activity and bookMoyenne. Each link proceeds only on success, and any failure
 * dismisses the progress dialog and shows the error message.
 */
package com.telmera.vertpaturage.Activity;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.telmera.vertpaturage.ModelClass.Moyenne;

import java.util.Objects;

public final class MoyenneSaveListener implements OnCompleteListener<Void> {
        public final EnCoursVoirLectureActivity activity;

        public final Moyenne cycleMoyenne;

        /**
         * Not read in this class; it is held so that CycleSaveListener can write it in the next
         * step.
         */
        public final Moyenne bookMoyenne;

        public MoyenneSaveListener(EnCoursVoirLectureActivity activity, Moyenne cycleMoyenne, Moyenne bookMoyenne) {
            this.activity = activity;
            this.cycleMoyenne = cycleMoyenne;
            this.bookMoyenne = bookMoyenne;
        }

        @Override
        public final void onComplete(Task<Void> task) {

            if (task.isSuccessful()) {
                // Stored at cycleRef/cycleLevel/schoolYear/userId, one entry per user for each
                // cycle level and school year.
                activity.cycleRef.child(activity.cycleLevel).child(activity.schoolYear).child(activity.userId).setValue(cycleMoyenne).addOnCompleteListener(new CycleSaveListener(this));
            }
            else {
                activity.progressDialog.dismiss();
                Throwable exception = task.getException();
                Objects.requireNonNull(exception);
                String message =  "Erreur de validation: " + exception.getMessage();
                Toast.makeText(activity, message,Toast.LENGTH_SHORT).show();
            }

        }
        // Fin onComplete


    } // Fin MoyenneSaveListener Class
