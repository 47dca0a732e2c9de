/*
 * Handles the "Non" button of the cycle-choice dialog by doing nothing; the dialog still closes.
 */
package com.telmera.vertpaturage.Activity;

import android.content.DialogInterface;

public final class ChoiceDeclineListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

    }
}
