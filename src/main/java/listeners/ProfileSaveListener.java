/*
 * Receives the result of the profile save. On success it shows a confirmation and restarts
 * MainActivity in a new task. On failure it keeps the form open and shows a message.
 */
package listeners;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.Activity.UpdateProfil;

/**
 * Result of the profile save: back to a fresh MainActivity on success, a message on failure.
 */
public final class ProfileSaveListener implements OnCompleteListener<Void> {
    public final UpdateProfil activity;

    public ProfileSaveListener(UpdateProfil activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Toast.makeText(activity, "Profil mis à jour avec succès", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, MainActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity of the task, so the new MainActivity
            // is the only one left and Back leaves the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "Échec de la mise à jour du profil", Toast.LENGTH_LONG).show();
        }
    }
}
