/*
 * Handles the "Non" button of the login-required dialog by doing nothing, so the dialog just
 * closes.
 */
package com.telmera.vertpaturage.Activity;

import android.content.DialogInterface;

public final class ConnectDeclineListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
