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

        ParcoursAdapter pra = this.adapter;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(pra.context);
        SharedPreferences.Editor editor = preferences.edit();
        Parcour me = this.parcour;
        String idkey = me.getUid();
        String namekey = me.getIntitule();
        // These keys pass the selected parcour to the next fragment through the default
        // preferences.
        editor.putString("MeskeylivreID", idkey);
        editor.putString("MeskeylivreName", namekey);
        editor.putString("fragment", "mystat");
        // apply writes asynchronously, while the in-memory values are visible at once to readers
        // in the same process.
        editor.apply();

        // The adapter context must be this activity type, otherwise the cast throws.
        FragmentActivity mycontext = (AppCompatActivity) pra.context;
        AverageFragment walkthroughFragment1 = new AverageFragment();
        FragmentManager mfragmentManager = mycontext.getSupportFragmentManager();
        FragmentTransaction myfragmentTransaction = mfragmentManager.beginTransaction();
        // Replaces whatever is in my_frame_layout with a new AverageFragment.
        myfragmentTransaction.replace(R.id.my_frame_layout, walkthroughFragment1);
        myfragmentTransaction.addToBackStack(null);
        myfragmentTransaction.commit();

    }
}
