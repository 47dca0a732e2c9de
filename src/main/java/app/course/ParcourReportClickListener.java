/*
 * When a parcours row from ParcourReportAdapter is tapped, stores that parcours's id and title
 * together with the value "mystat" in the default shared preferences. It then swaps ReportFragment
 * into the main frame. The fragment is added to the back stack, so Back returns to the list.
 */
package app.course;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.telmera.vertpaturage.ModelClass.Parcour;
import com.telmera.vertpaturage.R;

import app.fragment.ReportFragment;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Click handler for a parcours row in ParcourReportAdapter: records the chosen parcours and opens the
 * report fragment.
 */
public final class ParcourReportClickListener implements View.OnClickListener {
    /**
     * Gives access to the context used for both the preferences and the fragment manager.
     */
    public final ParcourReportAdapter adapter;
    /**
     * The row's parcours, captured when the row is bound, so a recycled row gets a new listener.
     */
    public final Parcour parcour;

    public ParcourReportClickListener(ParcourReportAdapter adapter, Parcour parcour) {
        this.adapter = adapter;
        this.parcour = parcour;
    }

    @Override
    public final void onClick(View v) {
        ParcourReportAdapter adapter = this.adapter;
        // The keys go to the default preferences file, not to FRAGM, and are written
        // asynchronously by apply.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        Parcour parcour = this.parcour;
        editor.putString("MeskeylivreID", parcour.getUid());
        editor.putString("MeskeylivreName", parcour.getIntitule());
        editor.putString("fragment", "mystat");
        editor.apply();
        ReportFragment nextFragment = new ReportFragment();
        // The adapter's context must be an AppCompatActivity for this cast to succeed.
        androidx.fragment.app.FragmentActivity activity = (AppCompatActivity) adapter.context;
        androidx.fragment.app.FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Replaces whatever fragment sits in my_frame_layout with the report view.
        fragmentTransaction.replace(R.id.my_frame_layout, nextFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
