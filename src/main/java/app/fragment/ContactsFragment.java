package app.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ContactsFragment extends Fragment {

    public TextView copyrightView, reserveView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.options_menu_decon, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.main_logout_option) {
            ((MainActivity) getActivity()).logout();
        }

        // false leaves the item unhandled, so normal menu processing continues after logout.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getActivity().setTitle("Contacts");
        SharedPreferences pref = this.getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("fragment", "Pointdevente");
        // commit writes synchronously, before the layout is inflated.
        editor.commit();
        View root = inflater.inflate(R.layout.fragment_contacts, container, false);
        copyrightView = root.findViewById(R.id.copyright);
        reserveView = root.findViewById(R.id.reserve);
        Calendar calendar = Calendar.getInstance();
        // The yyyy pattern keeps only the four-digit year of the device clock, in the default time
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        String currentTime = simpleDateFormat.format(calendar.getTime());
        copyrightView.setText("copyright \u00a9 "+currentTime+" EXAMPLE ORG");
        reserveView.setText(" Tous droits réservés");
        return root;
    }
}
