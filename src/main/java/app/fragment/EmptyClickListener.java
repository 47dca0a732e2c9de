/*
 * Click listener whose onClick does nothing; ReadingsFragment sets it on its SearchView.
 */
package app.fragment;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener{
    @Override
    public final void onClick(View v) { ; }
}
