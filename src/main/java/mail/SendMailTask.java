package mail;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one mail to the given address in the background. The SMTP server is a setting: the system
 * properties "mail.smtp.host" and "mail.smtp.port" (by default 127.0.0.1 and 25); the sender is
 * "mail.from", by default the address itself.
 */
public final class SendMailTask extends AsyncTask<Void, Void, Void> {

    public final String email;
    public final String subject;
    public final String message;

    public SendMailTask(String email, String subject, String message) {
        this.email = email;
        this.subject = subject;
        this.message = message;
    }

    /**
     * Runs off the main thread, because Transport.send blocks until the server answers.
     */
    @Override
    protected Void doInBackground(Void... params) {
        // Only host and port are set, with no authentication or TLS properties. The server must
        // accept plain SMTP with no login.
        Properties props = new Properties();
        props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "127.0.0.1"));
        props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
        Session session = Session.getInstance(props);
        try {
            MimeMessage mm = new MimeMessage(session);
            // With mail.from unset, the sender and the recipient are the same address.
            mm.setFrom(new InternetAddress(System.getProperty("mail.from", email)));
            mm.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
            mm.setSubject(subject);
            mm.setText(message);
            Transport.send(mm);
        } catch (MessagingException e) {
            Log.e("SendMailTask", "Echec de l'envoi du mail: " + e.getMessage());
        }
        return null;
    }
}
