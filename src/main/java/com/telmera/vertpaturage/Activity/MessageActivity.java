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

import firebase.auth.handler.i_2;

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

import k1.n_2;

import l1.l;

import m7.g_2;
import m7.h_2;
import m7.j_2;
import m7.r_2;

import org.json.JSONException;
import org.json.JSONObject;

import r7.q_2;

import u7.k_2;
import u7.m_2;

import z7.o_2;

/**
 * One-to-one chat between the signed-in user and the user id passed as "visit_user_id".
 */
public class MessageActivity extends i_2 {

    public String receiverToken;
    public String messageReceiverID, messageSenderID;
    public h_2 RootRef;
    public EditText userMessageInput;
    public RecyclerView userMessagesList;
    public MessagesAdapter messageAdapter;
    public String currentTime, currentDate;
    public final ArrayList<Messages> messagesArrayList = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        FirebaseUser testUser = FirebaseAuth.getInstance().f;
        // A signed-in user is required; without one the screen fails on open.
        Objects.requireNonNull(testUser);
        messageSenderID = "" + testUser.G0();
        RootRef = j_2.a().b();

        // The extra is required; a missing bundle or key throws.
        messageReceiverID = Objects.requireNonNull(getIntent().getExtras()).get("visit_user_id").toString();

        j_2.a().b().j("Admin").j("token");
        ImageButton sendMessageButton = findViewById(R.id.send_message_btn);
        userMessageInput = findViewById(R.id.input_message);
        messageAdapter = new MessagesAdapter(messagesArrayList);
        userMessagesList = findViewById(R.id.private_messages_list_of_users);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        userMessagesList.setLayoutManager(linearLayoutManager);
        userMessagesList.setAdapter(messageAdapter);
        messagesArrayList.clear();
        // Date and time are taken once here, so every message sent from this screen instance
        // carries the time the screen was opened.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        currentDate = currentDateFormat.format(calendar.getTime());
        SimpleDateFormat currentTimeFormat = new SimpleDateFormat("HH:mm:ss");
        currentTime = currentTimeFormat.format(calendar.getTime());

        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String messageText = userMessageInput.getText().toString();
                // Empty input only shows a toast; nothing is written or notified.
                if (TextUtils.isEmpty(messageText)) {
                    Toast.makeText(MessageActivity.this, "First write your message...", Toast.LENGTH_SHORT).show();
                } else {
                    String messageSenderRef = "Messages/" + messageSenderID + "/" + messageReceiverID;
                    String messageReceiverRef = "Messages/" + messageReceiverID + "/" + messageSenderID;
                    h_2 userMessageKeyRef = RootRef.j("Messages").j(messageSenderID)
                            .j(messageReceiverID).l();
                    String messagePushID = userMessageKeyRef.k();
                    Map <String, Object> messageTextBody = new HashMap<>();
                    messageTextBody.put("message", messageText);
                    messageTextBody.put("from", messageSenderID);
                    messageTextBody.put("to", messageReceiverID);
                    messageTextBody.put("messageID", messagePushID);
                    messageTextBody.put("time", currentTime);
                    messageTextBody.put("date", currentDate);
                    String SendNotificationMessage, title;
                    title = "Nouveau Message";
                    SendNotificationMessage = "" + messageText;
                    getApplicationContext();
                    n_2 mRequestQueue = l.a(MessageActivity.this);
                    JSONObject to = new JSONObject();
                    try {
                        // receiverToken is filled asynchronously below and may still be null when
                        // the first message is sent.
                        to.put("to", receiverToken);
                        JSONObject notification = new JSONObject();
                        notification.put("title", title);
                        notification.put("body", SendNotificationMessage);
                        notification.put("icon", R.drawable.logo);
                        notification.put("click_action", "OPEN_ACTIVITY_1");
                        to.put("notification", notification);
                        PushNotificationRequest request = new PushNotificationRequest(to,
                                new PushResponseListener(), new k6.b_2());
                        mRequestQueue.a(request);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Map<String, Object> messageBodyDetails = new HashMap<>();
                    // Each message is stored twice, under sender/receiver and receiver/sender, so
                    // both sides list the conversation.
                    messageBodyDetails.put(messageSenderRef + "/" + messagePushID, messageTextBody);
                    messageBodyDetails.put(messageReceiverRef + "/" + messagePushID, messageTextBody);

                    // Multi-path update writing the message under both conversation paths
                    h_2 rootRef = RootRef;
                    // Converts the map into database values and must yield a Map, else the
                    // assertion fails.
                    Object converted = v7.a_2.f(messageBodyDetails);
                    u7.l.c(converted instanceof Map);
                    Map updates = (Map) converted;
                    Pattern pattern = m_2.a;
                    TreeMap<r7.l, z7.n_2> parsedUpdates = new TreeMap<>();
                    for (Map.Entry entry : (Set<Map.Entry>) updates.entrySet()) {
                        r7.l path = new r7.l((String) entry.getKey());
                        Object value = entry.getValue();
                        r7.l fullPath = rootRef.b.e(path);
                        new h7.b_2(fullPath).m(value);
                        String lastKey;
                        if (!path.isEmpty()) {
                            lastKey = path.n().l_2;
                        } else {
                            lastKey = "";
                        }
                        // Keys ".sv" and ".value" may not end a path; ".priority" is parsed as a
                        // priority instead of a value.
                        if (lastKey.equals(".sv") || lastKey.equals(".value")) {
                            throw new m7.e_2("Path '" + path + "' contains disallowed child name: " + lastKey);
                        }
                        z7.n_2 node = lastKey.equals(".priority") ? k6.b_2.q(path, value) : o_2.a(value);
                        m_2.c(value);
                        parsedUpdates.put(path, node);
                    }
                    // Paths come sorted from the TreeMap; an update may not hold one path and one
                    // of its ancestors, since that write would be ambiguous.
                    r7.l previousPath = null;
                    for (r7.l currentPath : parsedUpdates.keySet()) {
                        u7.l.c(previousPath == null || previousPath.compareTo(currentPath) < 0);
                        if (previousPath != null && previousPath.m(currentPath)) {
                            throw new m7.e_2("Path '" + previousPath + "' is an ancestor of '" + currentPath + "' in an update.");
                        }
                        previousPath = currentPath;
                    }
                    // Both paths are applied as one merge, and MessageSentListener runs when the
                    // task completes.
                    r7.d_2 merge = r7.d_2.g(parsedUpdates);
                    q4.j_2 taskSource = new q4.j_2<>();
                    k_2 completion = new k_2(taskSource);
                    q4.i_2 task;
                    u7.e_2 wrappedCompletion = new u7.e_2<>(task = taskSource.a, completion);
                    g_2 updateOperation = new g_2(rootRef, merge, wrappedCompletion, updates);
                    rootRef.a.m(updateOperation);
                    task.c(new MessageSentListener(MessageActivity.this));
                }
            }
        });

        j_2.a().b().j("Users").j(messageReceiverID).j("Token")
                .c(new r_2() {
                    @Override
                    public final void a(m7.d_2 error) {

                    }

                    @Override
                    public final void b(m7.c snapshot) {
                        // Caches the receiver's push token only if they stored one.
                        if (snapshot.b()) {
                            receiverToken = Objects.requireNonNull(snapshot.d()).toString();
                        }
                    }
                });
        m7.n_2 messageQuery = RootRef.j("Messages").j(messageSenderID).j(messageReceiverID);
        // Each child appended under the sender's conversation copy is added to the list, and the
        // view scrolls to the last position.
        m7.a_2 childListener = new m7.a_2() {
            @Override
            public final void b(m7.c snapshot) {
                Messages message = snapshot.e(Messages.class);
                messagesArrayList.add(message);
                messageAdapter.l();
                userMessagesList.c0(Objects.requireNonNull(userMessagesList.getAdapter()).i());
            }

            @Override
            public final void c() {

            }

            @Override
            public final void d() {

            }

            @Override
            public final void e() {

            }

            @Override
            public final void a() {

            }
        };
        // Registers the listener on the query's path and parameters.
        r7.l queryPath = messageQuery.b;
        w7.i_2 queryParams = messageQuery.c;
        w7.j_2 querySpec = new w7.j_2(queryPath, queryParams);
        q_2 repo = messageQuery.a;
        messageQuery.a(new r7.a_2(repo, childListener, querySpec));
        messageAdapter.l();
        userMessagesList.c0(Objects.requireNonNull(userMessagesList.getAdapter()).i());
    }

    /**
     * A second child listener is added on every start and never removed, so listeners pile up;
     * this one only scrolls.
     */
    @Override
    public final void onStart() {
        super.onStart();
        userMessagesList.c0(Objects.requireNonNull(userMessagesList.getAdapter()).i());
        m7.n_2 messageQuery = RootRef.j("Messages").j(messageSenderID).j(messageReceiverID);
        m7.a_2 childListener = new m7.a_2() {
            @Override
            public final void b(m7.c snapshot) {
                userMessagesList.c0(Objects.requireNonNull(userMessagesList.getAdapter()).i());
            }

            @Override
            public final void c() {

            }

            @Override
            public final void d() {

            }

            @Override
            public final void e() {

            }

            @Override
            public final void a() {

            }
        };
        r7.l queryPath = messageQuery.b;
        w7.i_2 queryParams = messageQuery.c;
        w7.j_2 querySpec = new w7.j_2(queryPath, queryParams);
        q_2 repo = messageQuery.a;
        messageQuery.a(new r7.a_2(repo, childListener, querySpec));
    }
}
