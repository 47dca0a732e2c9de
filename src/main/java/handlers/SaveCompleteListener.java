package handlers;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.telmera.vertpaturage.Attempt_Quiz_Section.AttemptTest;

import java.util.Objects;

/**
 * Follows the write of the day's note when a quiz is left; a failure is reported with a toast.
 */
public final class SaveCompleteListener implements OnCompleteListener<Void> {
    public final AttemptTest activity;

    public SaveCompleteListener(AttemptTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        // A successful write is silent. Only a failure shows a toast.
        if (!task.isSuccessful()) {
            Throwable exception = task.getException();
            Objects.requireNonNull(exception);
            String message = "Erreur d'enregistrement de la note: " + exception.getMessage();
            // The application context is used, so the toast does not need the quiz screen to still
            // be shown.
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
