package helpers;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Logs the push endpoint's answer, or the error when the push could not be delivered.
 */
public final class PushResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {

    /**
     * These callbacks only log. There is no retry, and nothing is shown to the user.
     */
    @Override
    public final void onResponse(JSONObject response) {
        Log.d("PushResponseListener", "Notification envoyée: " + response);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("PushResponseListener", "Echec de la notification: " + error);
    }
}
