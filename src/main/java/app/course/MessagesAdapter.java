/*
 * Renders chat messages in a RecyclerView as sent or received bubbles. onCreateViewHolder inflates
 * a row holding both bubbles and fetches the FirebaseAuth instance. onBindViewHolder compares each
 * message's sender id with the signed-in user's id and shows only the matching bubble, filled with
 * text, date and time. The list given to the constructor is the one displayed.
 */
package app.course;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.ModelClass.Messages;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.List;

public final class MessagesAdapter extends RecyclerView.Adapter {
    /**
     * Set in onCreateViewHolder, so onBindViewHolder must not run before a view holder has been created.
     */
    public FirebaseAuth auth;
    public final List<Messages> messages;


    public MessagesAdapter(ArrayList messages) {
        this.messages = messages;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Messages message;
        MessageViewHolder viewHolder = (MessagesAdapter.MessageViewHolder) holder;
        // A signed-in user is required here, since the current user is read without a null check.
        String mycurrentuser = auth.getCurrentUser().getUid();
        message = this.messages.get(position);
        String from_id = message.getFrom();
        FirebaseDatabase store = FirebaseDatabase.getInstance();
        DatabaseReference msgRef = store.getReference().child("Users").child(from_id);

        // Both bubbles are hidden first because holders are recycled; otherwise a bubble made
        // visible for an earlier row would stay shown beside the new one.
        viewHolder.receivedMessageView.setVisibility(View.GONE);
        viewHolder.sentMessageView.setVisibility(View.GONE);

        // A message counts as sent only when its from id equals the current uid; every other
        // sender gets the received bubble.
        if (from_id.equals(mycurrentuser)) {
            viewHolder.sentMessageView.setVisibility(View.VISIBLE);
            viewHolder.sentMessageView.setBackgroundResource(R.drawable.sent_message);
            viewHolder.sentMessageView.setTextColor(Color.BLACK);
            // Text layout: the message, an empty line, then the date, the word à and the time.
            viewHolder.sentMessageView.setText(message.getMessage() + "\n \n" + message.getDate() + " à " + message.getTime());
        } else {
            viewHolder.receivedMessageView.setVisibility(View.VISIBLE);
            viewHolder.receivedMessageView.setBackgroundResource(R.drawable.received_message);
            viewHolder.receivedMessageView.setText(message.getMessage() + "\n \n" + message.getDate() + " à " + message.getTime());
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                    int viewType) {


        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.custom_messages_layout, parent, false);
        auth = FirebaseAuth.getInstance();


        return new MessageViewHolder(itemView);
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    public final class MessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView sentMessageView;
        public final TextView receivedMessageView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            this.sentMessageView = itemView.findViewById(R.id.sender_message_text);
            this.receivedMessageView = itemView.findViewById(R.id.receiver_message_text);
        }
    }


}
