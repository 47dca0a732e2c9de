/*
 * Runs a one-to-one chat between the signed-in user and the user whose id arrives in the
 * "visit_user_id" extra. Each message is stored twice, under Messages/<sender>/<receiver> and
 * Messages/<receiver>/<sender>, with the same push key. A send writes both copies in one update
 * and posts a push notification to the receiver's token, which a value listener keeps loaded. A
 * child listener on the sender's copy fills the list from onCreate to onDestroy. A second
 * listener, which only scrolls, is added in onStart and removed in onStop.
 */
package com.telmera.vertpaturage.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.telmera.vertpaturage.ModelClass.Messages;
import com.telmera.vertpaturage.R;

import androidx.appcompat.app.AppCompatActivity;

import helpers.MessageSentListener;
import helpers.PushNotificationRequest;
import helpers.PushResponseListener;

import app.course.MessagesAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.database.DataSnapshot;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;


public class MessageActivity extends AppCompatActivity {

    /**
     * Filled asynchronously by the listener on Users/<receiver>/Token; a message sent before the
     * first value arrives builds its notification with null here.
     */
    public String receiverToken;
    public String messageReceiverID, messageSenderID;
    public DatabaseReference rootRef;
    public EditText userMessageInput;
    public RecyclerView userMessagesList;
    public MessagesAdapter messageAdapter;
    public String currentTime, currentDate;
    /**
     * Backing list shared with MessagesAdapter; only messageListener's onChildAdded appends to it.
     */
    public final ArrayList<Messages> messagesArrayList = new ArrayList<>();
    /**
     * Kept so that onStop and onDestroy can detach each listener from the same query path.
     */
    public ChildEventListener messageListener, scrollListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        Objects.requireNonNull(currentUser);
        // requireNonNull above throws when nobody is signed in, so this screen needs a signed-in
        // user; the concatenation yields the uid as a String.
        messageSenderID = "" + currentUser.getUid();
        rootRef = FirebaseDatabase.getInstance().getReference();

        // Missing extras throw through requireNonNull, and a missing "visit_user_id" key throws on
        // toString(), so the caller must supply the id.
        messageReceiverID = Objects.requireNonNull(getIntent().getExtras()).get("visit_user_id").toString();

        FirebaseDatabase.getInstance().getReference().child("Admin").child("token");
        ImageButton sendMessageButton = findViewById(R.id.send_message_btn);
        userMessageInput = findViewById(R.id.input_message);
        messageAdapter = new MessagesAdapter(messagesArrayList);
        userMessagesList = findViewById(R.id.private_messages_list_of_users);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        userMessagesList.setLayoutManager(linearLayoutManager);
        userMessagesList.setAdapter(messageAdapter);
        messagesArrayList.clear();
        // Date and time are taken here, then again at each send, so every message carries
        // the time it was sent.
        Calendar calendar = Calendar.getInstance();
        // Both patterns use the device's default locale, so the month abbreviation follows the
        // user's language; the time is on a 24-hour clock.
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        currentDate = currentDateFormat.format(calendar.getTime());
        SimpleDateFormat currentTimeFormat = new SimpleDateFormat("HH:mm:ss");
        currentTime = currentTimeFormat.format(calendar.getTime());

        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String messageText = userMessageInput.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so a message made of
                // spaces is still sent.
                if (TextUtils.isEmpty(messageText)) {
                    Toast.makeText(MessageActivity.this, "First write your message...", Toast.LENGTH_SHORT).show();
                } else {
                    // The two mirrored paths give the sender's and the receiver's view of the same
                    // conversation.
                    String messageSenderRef = "Messages/" + messageSenderID + "/" + messageReceiverID;
                    String messageReceiverRef = "Messages/" + messageReceiverID + "/" + messageSenderID;
                    // push() makes a unique, time-ordered key locally without writing anything;
                    // reusing it for the receiver's copy gives both copies the same messageID.
                    DatabaseReference userMessageKeyRef = rootRef.child("Messages").child(messageSenderID)
                            .child(messageReceiverID).push();
                    String messagePushID = userMessageKeyRef.getKey();
                    Map <String, Object> messageTextBody = new HashMap<>();
                    messageTextBody.put("message", messageText);
                    messageTextBody.put("from", messageSenderID);
                    messageTextBody.put("to", messageReceiverID);
                    messageTextBody.put("messageID", messagePushID);
                    Calendar sentAt = Calendar.getInstance();
                    currentDate = currentDateFormat.format(sentAt.getTime());
                    currentTime = currentTimeFormat.format(sentAt.getTime());
                    messageTextBody.put("time", currentTime);
                    messageTextBody.put("date", currentDate);
                    String notificationBody, title;
                    title = "Nouveau Message";
                    notificationBody = "" + messageText;
                    getApplicationContext();
                    // The notification is queued before the database write starts and does not
                    // wait for it.
                    RequestQueue mRequestQueue = Volley.newRequestQueue(MessageActivity.this);
                    JSONObject to = new JSONObject();
                    try {
                        to.put("to", receiverToken);
                        JSONObject notification = new JSONObject();
                        notification.put("title", title);
                        notification.put("body", notificationBody);
                        // The icon is sent as the integer resource id, not as a name.
                        notification.put("icon", R.drawable.logo);
                        notification.put("click_action", "OPEN_ACTIVITY_1");
                        to.put("notification", notification);
                        // The click action opens this screen on the receiver's phone, with the sender as its chat partner.
                        to.put("data", new JSONObject().put("visit_user_id", messageSenderID));
                        PushNotificationRequest request = new PushNotificationRequest(to,
                                new PushResponseListener(), new PushResponseListener());
                        mRequestQueue.add(request);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Map<String, Object> messageBodyDetails = new HashMap<>();
                    // The keys are full paths from the root, so a single updateChildren call
                    // writes into both conversations without touching their other messages.
                    messageBodyDetails.put(messageSenderRef + "/" + messagePushID, messageTextBody);
                    messageBodyDetails.put(messageReceiverRef + "/" + messagePushID, messageTextBody);

                    // Multi-path update writing the message under both conversation paths
                    // Both paths are applied as one merge, and MessageSentListener runs when the
                    // task completes.
                    rootRef.updateChildren(messageBodyDetails).addOnCompleteListener(new MessageSentListener(MessageActivity.this));
                }
            }
        });

        FirebaseDatabase.getInstance().getReference().child("Users").child(messageReceiverID).child("Token")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public final void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public final void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            receiverToken = Objects.requireNonNull(snapshot.getValue()).toString();
                        }
                    }
                });
        // Only the sender's copy is watched; it holds both directions because every send writes
        // into both users' paths.
        Query messageQuery = rootRef.child("Messages").child(messageSenderID).child(messageReceiverID);
        ChildEventListener childListener = new ChildEventListener() {
            @Override
            public final void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                Messages message = snapshot.getValue(Messages.class);
                messagesArrayList.add(message);
                messageAdapter.notifyDataSetChanged();
                // Scrolling to getItemCount() aims just past the last index, which brings the
                // newest message into view.
                userMessagesList.smoothScrollToPosition(Objects.requireNonNull(userMessagesList.getAdapter()).getItemCount());
            }

            @Override
            public final void onChildChanged(DataSnapshot snapshot, String previousChildName) {

            }

            @Override
            public final void onChildRemoved(DataSnapshot snapshot) {

            }

            @Override
            public final void onChildMoved(DataSnapshot snapshot, String previousChildName) {

            }

            @Override
            public final void onCancelled(DatabaseError error) {

            }
        };
        messageQuery.addChildEventListener(childListener);
        messageListener = childListener;
        // Database callbacks cannot run before onCreate returns, so the list is still empty here.
        messageAdapter.notifyDataSetChanged();
        userMessagesList.smoothScrollToPosition(Objects.requireNonNull(userMessagesList.getAdapter()).getItemCount());
    }

    /**
     * A second child listener is added on every start and removed again on stop;
     * this one only scrolls.
     */
    @Override
    public final void onStart() {
        super.onStart();
        userMessagesList.smoothScrollToPosition(Objects.requireNonNull(userMessagesList.getAdapter()).getItemCount());
        Query messageQuery = rootRef.child("Messages").child(messageSenderID).child(messageReceiverID);
        ChildEventListener childListener = new ChildEventListener() {
            @Override
            public final void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                // Also runs once for each stored message when attached, so every start scrolls
                // repeatedly toward the end.
                userMessagesList.smoothScrollToPosition(Objects.requireNonNull(userMessagesList.getAdapter()).getItemCount());
            }

            @Override
            public final void onChildChanged(DataSnapshot snapshot, String previousChildName) {

            }

            @Override
            public final void onChildRemoved(DataSnapshot snapshot) {

            }

            @Override
            public final void onChildMoved(DataSnapshot snapshot, String previousChildName) {

            }

            @Override
            public final void onCancelled(DatabaseError error) {

            }
        };
        messageQuery.addChildEventListener(childListener);
        scrollListener = childListener;
    }

    /**
     * Only the scroll listener is removed here, so new messages keep filling the list while the
     * screen is stopped.
     */
    @Override
    public final void onStop() {
        super.onStop();
        rootRef.child("Messages").child(messageSenderID).child(messageReceiverID).removeEventListener(scrollListener);
    }

    /**
     * The list listener is detached here, pairing with its registration in onCreate.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        rootRef.child("Messages").child(messageSenderID).child(messageReceiverID).removeEventListener(messageListener);
    }
}
