/*
 * Colours one answer row once its question's stored data arrives: the stored "answer" value is
 * compared with the row's answer, and the holder's text turns green on a match or the other colour
 * otherwise. ReponseAdapter creates one of these for each bound row and attaches it to that row's
 * question node.
 */
package app.course;

import android.graphics.Color;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.mReponse;

public final class AnswerColorCallback implements ValueEventListener {

    public final ReponseAdapter.ReponseViewHolder holder;
    public final mReponse reponse;

    public AnswerColorCallback(mReponse reponse, ReponseAdapter.ReponseViewHolder holder)
    {
        super();
        this.reponse = reponse;
        this.holder = holder;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // When the node is absent, the text colour is left as it was. A reused holder therefore
        // keeps the colour set for its earlier row. The match below is exact and case-sensitive on
        // toString() of the stored value, so "Paris" and "paris" differ.
        if (dataSnapshot.exists()) {

          // Green when the stored answer matches, red otherwise
          if( dataSnapshot.child("answer")
                  .getValue()
                  .toString()
                  .equals(reponse.getAnswer()))
              holder.reponseView.setTextColor(Color.parseColor("#008e00"));
          else
            holder.reponseView.setTextColor(Color.parseColor("#F3EA1043"));
        }
    }

    /**
     * Errors are ignored, so a cancelled read leaves the row's colour unchanged.
     */
    @Override
    public void onCancelled(DatabaseError e)
    {
    }
}
