package app.course;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.telmera.vertpaturage.ModelClass.Parcour;
import com.telmera.vertpaturage.R;

import app.fragment.BookSearchFragment;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Click handler for a parcours row in ParcourStatAdapter: records the chosen parcours and opens the
 * book search fragment.
 */
public final class ParcourStatClickListener implements View.OnClickListener {
    public final ParcourStatAdapter owner;

    public final Parcour parcour;

    public ParcourStatClickListener(ParcourStatAdapter adapter, Parcour parcour) {
        this.owner = adapter;
        this.parcour = parcour;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ParcourStatAdapter adapter = this.owner;
        // These keys go to the default shared preferences, shared with ParcourReportClickListener,
        // which writes the same keys.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        Parcour parcour = this.parcour;
        editor.putString("MeskeylivreID", parcour.getUid());
        editor.putString("MeskeylivreName", parcour.getIntitule());
        editor.putString("fragment", "mystat");
        // apply() writes asynchronously; the in-memory values are already visible to the fragment
        // created next.
        editor.apply();
        BookSearchFragment nextFragment = new BookSearchFragment();
        // The adapter's context must be an AppCompatActivity for this cast to succeed.
        androidx.fragment.app.FragmentActivity activity = (AppCompatActivity) adapter.context;
        androidx.fragment.app.FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.my_frame_layout, nextFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
