/*
 * Shows a form for a recipient address, subject and message. Tapping the send button hands the
 * three texts to a SendMailTask and starts it. The screen then restarts itself from its own launch
 * intent, so the form comes back blank for the next mail. The texts are passed on as typed, empty
 * ones included.
 */
package com.telmera.vertpaturage.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telmera.vertpaturage.R;

import mail.SendMailTask;

import androidx.appcompat.app.AppCompatActivity;

public class MailActivity extends AppCompatActivity {

    public EditText emailField;
    public EditText subjectField;
    public EditText messageField;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);

        // The fields are kept as members because the click listener reads them when the button is
        // tapped, not at creation.
        emailField = (EditText) findViewById(R.id.email);
        subjectField = (EditText) findViewById(R.id.subject);
        messageField = (EditText) findViewById(R.id.message);
        Button sendBtn = (Button) findViewById(R.id.btn);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String email = emailField.getText().toString();
                String subject = subjectField.getText().toString();
                String message = messageField.getText().toString();

                //Creating SendMail object
                SendMailTask mailTask = new SendMailTask(email, subject, message);

                //Executing sendmail to send email
                mailTask.execute();
                // finish() followed by startActivity(getIntent()) replaces this instance with a
                // fresh one that carries the same extras, which clears the three fields.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });
    }
}
