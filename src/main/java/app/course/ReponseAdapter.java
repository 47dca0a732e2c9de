/*
 * Lists mReponse items, one row each with the answer text and id, coloured by comparing the answer
 * with the stored correct one. Binding builds the path tests/<quiz>/<quiz>/Questions/<id-1> from
 * the quiz name in the "FRAGM" preferences and attaches an AnswerColorCallback there. Creating a
 * holder also starts a one-time read of "livres" through ReponseListener.
 */
package app.course;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.telmera.vertpaturage.Activity.ModifierQuizActivity;
import com.telmera.vertpaturage.ModelClass.mReponse;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.List;

public final class ReponseAdapter extends RecyclerView.Adapter implements Filterable
{
    public final ArrayList allReponses = new ArrayList<mReponse>();
    public final DatabaseReference questionsRef = FirebaseDatabase.getInstance().getReference("livres");
    public final Context context;
    public final List<mReponse> reponses;

    public ReponseAdapter(ModifierQuizActivity context, ArrayList reponses)
    {
        // References are obtained here but not kept
        FirebaseDatabase.getInstance().getReference("tests");
        FirebaseDatabase.getInstance().getReference().child("livres");
        FirebaseDatabase.getInstance()
                .getReference()
                .child("lectures");
        FirebaseDatabase.getInstance().getReference().child("lecturesParLivre");
        FirebaseDatabase.getInstance().getReference("lecturesParCycle");
        FirebaseDatabase.getInstance().getReference().child("lecturesParDate");
        this.context = context;
        this.reponses = reponses;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.mesreponse_item, parent, false);

        ReponseListener listener = new ReponseListener(this);
        // Runs once for each holder created, not once per adapter.
        questionsRef.addListenerForSingleValueEvent(listener);

        return new ReponseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ReponseViewHolder mholder = (ReponseViewHolder) holder;
        mReponse reponse = reponses.get(position);


        // The quiz name comes from the "FRAGM" preferences that CycleLectureClickListener writes, and
        // falls back to "Adresse" when no quiz has been opened yet.
        SharedPreferences fragQuiz = context.getSharedPreferences("FRAGM", Context.MODE_PRIVATE);
        String nameQuiz = fragQuiz.getString("nameQUIZ","Adresse");

        // The quiz name fills two nested levels. Question children are indexed from 0 while answer
        // ids start at 1, so an answer with id "3" reads Questions/2. A non-numeric id makes
        // parseInt throw NumberFormatException during binding.
        Query questionRef = FirebaseDatabase.getInstance()
                .getReference("tests")
                .child(nameQuiz)
                .child(nameQuiz)
                .child("Questions")
                .child(String.valueOf(Integer.parseInt(reponse.getId()) - 1));

        mholder.reponseView.setText(reponse.getAnswer());
        mholder.idView.setText(reponse.getId());

        // A persistent listener is added on each bind, so the row recolours whenever the
        // question's data changes. A reused holder gains one more listener per bind.
        questionRef.addValueEventListener(new AnswerColorCallback(reponse, mholder));
    }

    @Override
    public int getItemCount() {
        return reponses.size();
    }

    @Override
    public long getItemId(int position) {
        return -1L;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Static nested holder caching the answer and id views; AnswerColorCallback changes
     * reponseView's text colour.
     */
    public final static class ReponseViewHolder extends RecyclerView.ViewHolder {

        public final TextView reponseView;
        public final TextView idView;

        public ReponseViewHolder(View view)
        {
            super(view);

            reponseView = (TextView) view.findViewById(R.id.mReponse);
            idView = (TextView) view.findViewById(R.id.iDtxt);
        }
    }
}
