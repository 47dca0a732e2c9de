package helpers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * POSTs the push JSON built by MessageActivity to the push endpoint. The endpoint is a setting:
 * the system property "push.endpoint", by default a receiver on this machine.
 */
public final class PushNotificationRequest extends JsonObjectRequest {

    public static final String ENDPOINT_PROPERTY = "push.endpoint";
    public static final String DEFAULT_ENDPOINT = "http://127.0.0.1:8089/fcm/send";

    public PushNotificationRequest(JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The property is read each time a request is built, so a change applies to the next one.
        // With push.endpoint unset, the POST goes to DEFAULT_ENDPOINT.
        super(Request.Method.POST, System.getProperty(ENDPOINT_PROPERTY, DEFAULT_ENDPOINT), body, listener, errorListener);
    }
}
