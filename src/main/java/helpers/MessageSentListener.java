/*
 * Receives the result of a message write. On success it empties the input field so the next
 * message starts blank. On failure it shows the exception's message in a toast.
 */
package helpers;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.telmera.vertpaturage.Activity.MessageActivity;

import java.util.Objects;

/**
 * Result of the two-path message write: success empties the input field, failure says why.
 */
public final class MessageSentListener implements OnCompleteListener<Void> {

    public final MessageActivity messageActivity;

    public MessageSentListener(MessageActivity messageActivity) {
        this.messageActivity = messageActivity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            messageActivity.userMessageInput.setText("");
        } else {
            Throwable exception = task.getException();
            // A failed task is expected to carry an exception. If it carries none, this throws
            // before any toast appears.
            Objects.requireNonNull(exception);
            Toast.makeText(messageActivity, "Erreur d'envoi: " + exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
