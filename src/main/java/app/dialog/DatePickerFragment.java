package app.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Date picker dialog opened on the "year", "month" (0-based) and "day" arguments; the picked date
 * goes to listener.
 */
public class DatePickerFragment extends DialogFragment {
    /**
     * The caller sets this before showing the dialog. It is passed straight to the dialog, and a
     * null value means the picked date goes nowhere.
     */
    public DatePickerDialog.OnDateSetListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // This throws if no arguments were set. Missing keys read as 0.
        Bundle args = requireArguments();
        return new DatePickerDialog(requireActivity(), listener,
                args.getInt("year"), args.getInt("month"), args.getInt("day"));
    }
}
