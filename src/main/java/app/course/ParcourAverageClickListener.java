/*
 * Opens the average screen for one parcour when its row is tapped. The click first stores the
 * parcour's uid, its title and a fragment marker in the default shared preferences. It then swaps
 * an AverageFragment into the main frame and adds the change to the back stack, so Back returns to
 * the list.
 */
package app.course;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telmera.vertpaturage.ModelClass.Parcour;
import com.telmera.vertpaturage.R;

import app.fragment.AverageFragment;

public final class ParcourAverageClickListener implements View.OnClickListener {
    public final ParcoursAdapter adapter;
    public final Parcour parcour;


    public ParcourAverageClickListener(ParcoursAdapter adapter, Parcour parcour) {
        this.adapter = adapter;
        this.parcour = parcour;
    }


    @Override
    public final void onClick(View v) {

        ParcoursAdapter adapter = this.adapter;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(adapter.context);
        SharedPreferences.Editor editor = preferences.edit();
        Parcour parcour = this.parcour;
        String idkey = parcour.getUid();
        String namekey = parcour.getIntitule();
        editor.putString("MeskeylivreID", idkey);
        editor.putString("MeskeylivreName", namekey);
        editor.putString("fragment", "mystat");
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so readers of these keys see the new values before the fragment is shown.
        editor.apply();

        // The adapter's context must be an AppCompatActivity, or this cast throws.
        FragmentActivity activity = (AppCompatActivity) adapter.context;
        AverageFragment averageFragment = new AverageFragment();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.my_frame_layout, averageFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }
}
