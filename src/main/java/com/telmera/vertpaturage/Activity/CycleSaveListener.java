/*
 * Acts as the middle link of a three-write save chain. MoyenneSaveListener attaches it to the
 * cycle-average write, and it attaches FinalizeLectureListener to the book-average write. All path
 * keys and UI come from the activity held by the listener that created it.
 */
package com.telmera.vertpaturage.Activity;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

/**
 * Second step: after the cycle write succeeds, stores bookMoyenne under
 * lecturesByBook/<bookId>/<schoolYear>/<userId>.
 */
public final class CycleSaveListener implements OnCompleteListener<Void> {
        public final MoyenneSaveListener moyenneSaveListener;

        public CycleSaveListener(MoyenneSaveListener moyenneSaveListener) {
            this.moyenneSaveListener = moyenneSaveListener;
        }

        @Override
        public final void onComplete(Task<Void> task) {
            // A failed cycle write ends the chain here, so the book average is never written and
            // no later step runs.
            if (task.isSuccessful()) {
                moyenneSaveListener.activity.lecturesByBookRef.child(moyenneSaveListener.activity.bookId).child(moyenneSaveListener.activity.schoolYear).child(moyenneSaveListener.activity.userId).setValue(moyenneSaveListener.bookMoyenne).addOnCompleteListener(new FinalizeLectureListener(this));
            }
            else {
                moyenneSaveListener.activity.progressDialog.dismiss();
                Throwable exception = task.getException();
                // Throws NullPointerException if a failed task carries no exception, and that
                // happens before the toast is shown.
                Objects.requireNonNull(exception);
                String message =  "Erreur de validation: " + exception.getMessage();
                Toast.makeText(moyenneSaveListener.activity, message,Toast.LENGTH_SHORT).show();
            }
        }
        // Fin onComplete

    } // Fin CycleSaveListener Class
