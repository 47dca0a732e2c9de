/*
 * Dialog button listener that does nothing; HomeFragment's login dialog uses it for "Non".
 */
package app.fragment;

import android.content.DialogInterface;

public final class EmptyDialogListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) { ; }
}
