/*
 * Does nothing when a dialog button is clicked, so the button only closes the dialog;
 * DailyLectureClickListener uses it for the "Non" choice.
 */
package app.course;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
    }
}
