package listeners;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Oui" of the "Quitter l'application!" dialog: closes every activity of the task.
 */
public final class QuitListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public QuitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // finishAffinity closes this activity and those below it in the task. The finish call that
        // follows is a second call on this one.
        activity.finishAffinity();
        activity.finish();
    }
}
