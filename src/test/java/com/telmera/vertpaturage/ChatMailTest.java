/*
 * Checks the chat screen and the mail form against local servers: a push receiver whose address
 * goes into the push.endpoint system property, and a GreenMail SMTP server whose host and port go
 * into mail.smtp.host and mail.smtp.port. Chat tests open MessageActivity through chatWith with
 * the same intent a push click carries and type through send. They then read back the database
 * under Messages/<from>/<to> and the JSON bodies the receiver got. The mail test fills the form,
 * reads the delivered message by reflection through SmtpServer, and builds the form that is
 * started again. Each test sets its properties inside a try-with-resources block, and
 * forgetTheServers clears them afterwards.
 */
package com.telmera.vertpaturage;

import static com.telmera.vertpaturage.QuizTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telmera.vertpaturage.Activity.MailActivity;
import com.telmera.vertpaturage.Activity.MessageActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import push.PushReceiverStandIn;

/** Jobs 20 and 21: the chat with its push, and the mail form. */
public class ChatMailTest extends AppTest {

    /**
     * Runs after every test, so a property naming the endpoint or port of a server already closed
     * does not carry over into the next test.
     */
    @After
    public void forgetTheServers() {
        System.clearProperty("push.endpoint");
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
    }

    /** Opens the chat with the other reader as the push's click action does. */
    private static MessageActivity chatWith(String other) {
        // The action and the visit_user_id extra match the click_action and data checked in the
        // push JSON of the first test, so this opens the chat the way a tapped notification does.
        Intent open = new Intent("OPEN_ACTIVITY_1").putExtra("visit_user_id", other);
        // Resolving through the package manager proves the action itself maps to MessageActivity,
        // not just that the class can be built.
        assertEquals(MessageActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(open, 0).activityInfo.name);
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        // Lets the database listeners run, so messages already stored are in userMessagesList
        // before the caller looks.
        idle();
        return chat;
    }

    /**
     * Types the text and presses send, then idles so the database writes and the list update
     * finish before the caller asserts.
     */
    private static void send(MessageActivity chat, String text) {
        chat.userMessageInput.setText(text);
        chat.findViewById(R.id.send_message_btn).performClick();
        idle();
    }

    @Test
    public void aSentMessageIsWrittenForBothReadersPushedToTheReceiversTokenAndTheFieldCleared() throws Exception {
        String paul = signUp();
        // The push is addressed to this token, which the JSON checks at the end.
        put("Users/" + paul + "/Token", "jeton-de-paul");
        // Signed up last, this reader is the one signed in, so the assertions below expect what is
        // typed here to come from this uid.
        String marie = signUp();
        // m1 sits on the signed-in reader's side of the thread as coming from the other reader, so
        // it must show as a received bubble.
        put("Messages/" + marie + "/" + paul + "/m1", Map.of("message", "Salut", "from", paul, "to", marie,
                "messageID", "m1", "time", "09:00:00", "date", "01-janv.-2025"));
        try (PushReceiverStandIn receiver = new PushReceiverStandIn()) {
            System.setProperty("push.endpoint", receiver.endpoint());
            MessageActivity chat = chatWith(paul);
            // Stored times are kept to the second, as the "09:00:00" form shows, so the wait of
            // more than a second below keeps the sent message's time from equalling this one.
            String opened = chat.currentTime;
            Thread.sleep(1100);  // the message is sent a moment after the chat opened
            View first = chat.userMessagesList.getChildAt(0);
            // A bubble reads the message, then a line holding a single space, then the date, "à"
            // and the time.
            assertEquals("Salut\n \n01-janv.-2025 à 09:00:00", text(first, R.id.receiver_message_text));
            // An incoming message fills only the receiver bubble of its row.
            assertEquals(View.GONE, first.findViewById(R.id.sender_message_text).getVisibility());

            send(chat, "Bonjour Paul");
            assertEquals("", chat.userMessageInput.getText().toString());
            Map<?, ?> mine = (Map<?, ?>) value("Messages/" + marie + "/" + paul);
            // The sender's side now holds m1 plus the new message under a generated key; removing
            // m1 leaves exactly that one to inspect.
            assertEquals(2, mine.size());
            mine.remove("m1");
            Map<?, ?> sent = (Map<?, ?>) mine.values().iterator().next();
            assertEquals("Bonjour Paul", sent.get("message"));
            assertEquals(marie, sent.get("from"));
            assertEquals(paul, sent.get("to"));
            assertNotEquals(opened, sent.get("time"));
            // The receiver's copy sits under the swapped path, keyed by the message's own
            // messageID, and must equal the sender's copy field for field.
            assertEquals(sent, value("Messages/" + paul + "/" + marie + "/" + sent.get("messageID")));
            View second = chat.userMessagesList.getChildAt(1);
            // The sent message becomes the second row and fills the sender bubble with the stored
            // date and time.
            assertEquals("Bonjour Paul\n \n" + sent.get("date") + " à " + sent.get("time"), text(second, R.id.sender_message_text));

            // Volley posts from its network thread and answers on the main looper.
            for (int i = 0; i < 200 && ShadowLog.getLogsForTag("PushResponseListener").isEmpty(); i++) {
                // Polls at most 200 times 25 ms, about five seconds, and stops as soon as the
                // response listener has logged; each idle runs the main looper where that response
                // is handled.
                Thread.sleep(25);
                idle();
            }
            // A single message gives exactly one push.
            assertEquals(1, receiver.received().size());
            JSONObject push = new JSONObject(receiver.received().get(0));
            assertEquals("jeton-de-paul", push.getString("to"));
            JSONObject notification = push.getJSONObject("notification");
            assertEquals("Nouveau Message", notification.getString("title"));
            assertEquals("Bonjour Paul", notification.getString("body"));
            // click_action and data.visit_user_id carry what chatWith rebuilds, so tapping the
            // push opens the chat with the sender.
            assertEquals("OPEN_ACTIVITY_1", notification.getString("click_action"));
            assertEquals(marie, push.getJSONObject("data").getString("visit_user_id"));
            assertTrue(ShadowLog.getLogsForTag("PushResponseListener").get(0).msg.startsWith("Notification envoyée: {"));
        }
    }

    @Test
    public void aClosedChatNoLongerFollowsTheConversation() {
        String paul = signUp();
        String marie = signUp();
        ActivityController<MessageActivity> open = Robolectric.buildActivity(MessageActivity.class,
                new Intent("OPEN_ACTIVITY_1").putExtra("visit_user_id", paul)).setup();
        idle();
        MessageActivity chat = open.get();
        // The activity is destroyed before the message is written; the list staying empty shows
        // that no listener adds to it any more.
        open.pause().stop().destroy();
        put("Messages/" + marie + "/" + paul + "/m1", Map.of("message", "Salut", "from", paul, "to", marie,
                "messageID", "m1", "time", "09:00:00", "date", "01-janv.-2025"));
        assertEquals(0, chat.messagesArrayList.size());
    }

    @Test
    public void anEmptyMessageIsRefusedAndNothingIsWrittenOrPushed() throws Exception {
        String paul = signUp();
        put("Users/" + paul + "/Token", "jeton-de-paul");
        signUp();
        try (PushReceiverStandIn receiver = new PushReceiverStandIn()) {
            System.setProperty("push.endpoint", receiver.endpoint());
            MessageActivity chat = chatWith(paul);
            // An empty input brings the toast, and no Messages node is created at all.
            send(chat, "");
            assertEquals("First write your message...", ShadowToast.getTextOfLatestToast());
            assertNull(value("Messages"));
            Thread.sleep(200);  // time enough for a push, were one sent
            idle();
            assertEquals(0, receiver.received().size());
        }
    }

    /**
     * GreenMail on loopback, in a class loader of its own: it speaks jakarta.mail, whose com.sun.mail classes have
     * the same names as those of the app's android-mail (javax.mail) on the test class path.
     */
    private static final class SmtpServer implements AutoCloseable {
        /**
         * Its parent is the platform loader, so it sees only JDK classes and the four jars listed,
         * never the javax.mail classes with the same names on the test class path.
         */
        private final ClassLoader own;
        /**
         * Held as Object because GreenMail's classes exist only in own; every use goes through
         * reflection.
         */
        private final Object greenMail;

        SmtpServer(String host) throws Exception {
            own = new URLClassLoader(new URL[] {jarOf("com/icegreen/greenmail/util/GreenMail.class"),
                    jarOf("jakarta/mail/Session.class"), jarOf("jakarta/activation/DataHandler.class"),
                    jarOf("org/slf4j/LoggerFactory.class")}, ClassLoader.getPlatformClassLoader());
            Class<?> setup = own.loadClass("com.icegreen.greenmail.util.ServerSetup");
            // Port 0 with dynamicPort() lets the server take a free port when it starts; port()
            // reads that port back.
            Object smtp = setup.getConstructor(int.class, String.class, String.class).newInstance(0, host, "smtp");
            greenMail = own.loadClass("com.icegreen.greenmail.util.GreenMail").getConstructor(setup)
                    .newInstance(call(smtp, "dynamicPort"));
            call(greenMail, "start");
        }

        /**
         * A class inside a jar has a URL such as jar:file:/lib/a.jar!/x/Y.class, whose path is
         * file:/lib/a.jar!/x/Y.class; cutting at "!/" leaves file:/lib/a.jar. A resource outside a
         * jar has no "!/", so indexOf gives -1 and substring throws.
         */
        private static URL jarOf(String resource) throws Exception {
            String path = ClassLoader.getSystemResource(resource).getPath();
            return new URL(path.substring(0, path.indexOf("!/")));
        }

        /** Calls a method without arguments, with this loader as the thread's, where jakarta.mail looks up its helpers (and the server's threads inherit it). */
        Object call(Object target, String method) throws Exception {
            Thread thread = Thread.currentThread();
            ClassLoader before = thread.getContextClassLoader();
            thread.setContextClassLoader(own);
            try {
                return target.getClass().getMethod(method).invoke(target);
            } finally {
                // Restored in finally, so a failing call does not leave GreenMail's loader on the
                // test thread.
                thread.setContextClassLoader(before);
            }
        }

        int port() throws Exception {
            // The real port is known only after start, since the setup asked for port 0.
            return (Integer) call(call(greenMail, "getSmtp"), "getPort");
        }

        /** The one message received, waiting up to ten seconds for it. */
        Object received() throws Exception {
            greenMail.getClass().getMethod("waitForIncomingEmail", long.class, int.class).invoke(greenMail, 10000L, 1);
            // Fails unless exactly one message arrived within the wait; the message is a
            // jakarta.mail object that can only be read through call.
            Object[] messages = (Object[]) call(greenMail, "getReceivedMessages");
            assertEquals(1, messages.length);
            return messages[0];
        }

        @Override
        public void close() throws Exception {
            // Called by try-with-resources, so the server stops even when an assertion fails.
            call(greenMail, "stop");
        }
    }

    @Test
    public void aTypedMailGoesOutThroughSmtpAndTheFormComesBackEmpty() throws Exception {
        // The server listens on loopback, and the form is pointed at the same address and the
        // chosen port through system properties.
        String loopback = InetAddress.getLoopbackAddress().getHostAddress();
        try (SmtpServer smtp = new SmtpServer(loopback)) {
            System.setProperty("mail.smtp.host", loopback);
            System.setProperty("mail.smtp.port", String.valueOf(smtp.port()));
            MailActivity mail = Robolectric.buildActivity(MailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MailActivity.class)).setup().get();
            mail.emailField.setText("paul@example.org");
            mail.subjectField.setText("Lecture du jour");
            mail.messageField.setText("Genèse 1 est lue.");
            mail.findViewById(R.id.btn).performClick();

            Object received = smtp.received();
            assertEquals("[paul@example.org]", Arrays.toString((Object[]) smtp.call(received, "getAllRecipients")));
            assertEquals("Lecture du jour", smtp.call(received, "getSubject"));
            // trim drops any line breaks at the end of the body.
            assertEquals("Genèse 1 est lue.", smtp.call(received, "getContent").toString().trim());

            // After sending, the form finishes and starts a new MailActivity; building that intent
            // shows the three fields empty, since their concatenation is empty only if each one
            // is.
            assertTrue(mail.isFinishing());
            MailActivity again = Robolectric.buildActivity(MailActivity.class, shadowOf(mail).getNextStartedActivity()).setup().get();
            assertEquals("", again.emailField.getText().toString() + again.subjectField.getText() + again.messageField.getText());
        }
    }
}
