/*
 * Cancels the dialog when its button is pressed, as with the "Non" button.
 */
package com.telmera.vertpaturage.Attempt_Quiz_Section;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener
{

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		
	}

}
