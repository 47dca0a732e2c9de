/*
 * Last step of the save chain started by MoyenneSaveListener. Once the book average is stored, it
 * records the lecture as validated for the user, reports success and restarts the app at
 * MainActivity. It reaches the activity's fields through
 * cycleSaveListener.moyenneSaveListener.activity, so it relies on both earlier listeners keeping
 * that reference.
 */
package com.telmera.vertpaturage.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.telmera.vertpaturage.ModelClass.LectureValide;
import com.telmera.vertpaturage.ModelClass.Moyenne;

import java.util.Objects;

public final class FinalizeLectureListener implements OnCompleteListener<Void> {
        public final CycleSaveListener cycleSaveListener;

        public FinalizeLectureListener(CycleSaveListener cycleSaveListener) {
            this.cycleSaveListener = cycleSaveListener;
        }

        @Override
        public final void onComplete(Task<Void> task) {
            if (task.isSuccessful()) {
                // The validation record goes under usersRef/userId/schoolYear/lectureId with the
                // flag "Oui". This write is not awaited, so the success steps below run whether or
                // not it completes.
                cycleSaveListener.moyenneSaveListener.activity.usersRef.child(cycleSaveListener.moyenneSaveListener.activity.userId).child(cycleSaveListener.moyenneSaveListener.activity.schoolYear).child(cycleSaveListener.moyenneSaveListener.activity.lectureId).setValue(new LectureValide(cycleSaveListener.moyenneSaveListener.activity.lectureTitle, cycleSaveListener.moyenneSaveListener.activity.availableDate, cycleSaveListener.moyenneSaveListener.activity.lectureId,"Oui"));
                Moyenne adminLectureValidMoyenne = new Moyenne(cycleSaveListener.moyenneSaveListener.activity.userName,"100%", cycleSaveListener.moyenneSaveListener.activity.userId);
                cycleSaveListener.moyenneSaveListener.activity.progressBar.setVisibility(View.GONE);

                Toast.makeText(cycleSaveListener.moyenneSaveListener.activity, "Validé avec succès",Toast.LENGTH_LONG).show();
                Intent intent = new Intent(cycleSaveListener.moyenneSaveListener.activity, MainActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes every activity in the current task, so
                // Back from MainActivity cannot return to the lecture screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                cycleSaveListener.moyenneSaveListener.activity.startActivity(intent);
                cycleSaveListener.moyenneSaveListener.activity.finish();
            }

            else {
                // On a failed book write the validation record is not written and the user stays
                // on this screen.
                cycleSaveListener.moyenneSaveListener.activity.progressDialog.dismiss();
                Throwable exception = task.getException();
                Objects.requireNonNull(exception);
                String message =  "Erreur de validation: " + exception.getMessage();
                Toast.makeText(cycleSaveListener.moyenneSaveListener.activity, message,Toast.LENGTH_SHORT).show();
            }

        }
        // Fin onComplete

    } // Fin FinalizeLectureListener Class
