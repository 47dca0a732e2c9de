/*
 * Handles MainActivity's drawer items. Login replaces the main screen, sign-out goes to the
 * activity's logout, and any other item is left unhandled.
 */
package helpers;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;
import com.telmera.vertpaturage.Activity.LoginActivity;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.R;

/**
 * Drawer items of MainActivity: "connection" opens the login screen, "deconnection" signs out.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity mainActivity;

    public NavigationItemListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.connection) {
            mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
            // Finishing the main screen means Back from the login screen does not return to it.
            mainActivity.finish();
            return true;
        } else if (itemId == R.id.deconnection) {
            mainActivity.logout();
            return true;
        }
        // Returning false reports the item as unhandled, so the drawer does not mark it as
        // selected.
        return false;
    }
}
