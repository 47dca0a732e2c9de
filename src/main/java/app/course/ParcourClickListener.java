/*
 * On a click, saves the chosen parcour's uid and title plus a fragment marker to default
 * preferences, then replaces the content of my_frame_layout with ValidatedLecturesFragment and
 * adds the change to the back stack.
 */
package app.course;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telmera.vertpaturage.ModelClass.Parcour;
import com.telmera.vertpaturage.R;

import app.fragment.ValidatedLecturesFragment;

public final class ParcourClickListener implements View.OnClickListener{
    
    public final ParcourAdapter adapter;
    public final Parcour parcour;
    
    public ParcourClickListener(ParcourAdapter adapter, Parcour parcour) {
        
        this.adapter = adapter;
        this.parcour = parcour;
    }
    
    @Override
    public final void onClick(View p1) {
    	ParcourAdapter owner = adapter;
        Parcour selected = this.parcour;
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // these keys are already readable when the new fragment starts.
        PreferenceManager.getDefaultSharedPreferences(owner.context).edit().putString("MeskeylivreID", selected.getUid()).putString("MeskeylivreName", selected.getIntitule()).putString("fragment", "mystat").apply();
        // The adapter's context must be an AppCompatActivity, or this cast throws.
        FragmentActivity activity = (AppCompatActivity) owner.context;
        ValidatedLecturesFragment fragment = new ValidatedLecturesFragment();
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.my_frame_layout, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
