package app.course;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmera.vertpaturage.Activity.ModifierQuizActivity;
import com.telmera.vertpaturage.ModelClass.mReponse;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over quiz answers. It has no filtering, because getFilter returns null.
 */
public final class ReponseAdapter extends RecyclerView.d_2 implements Filterable
{
    public final ArrayList allReponses = new ArrayList<mReponse>();
    public final m7.h_2 questionsRef = m7.j_2.a().c("livres");
    public final Context context;
    public final List<mReponse> reponses;

    public ReponseAdapter(ModifierQuizActivity context, ArrayList reponses)
    {
        // References are obtained here but not kept
        m7.j_2.a().c("tests");
        m7.j_2.a().b().j("livres");
        m7.j_2.a()
                .b()
                .j("lectures");
        m7.j_2.a().b().j("lecturesParLivre");
        m7.j_2.a().c("lecturesParCycle");
        m7.j_2.a().b().j("lecturesParDate");
        // The references built above are discarded; only the context and the list are kept.
        this.context = context;
        this.reponses = reponses;

    }

    @Override
    public RecyclerView.y_2 o(RecyclerView parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.mesreponse_item, parent, false);

        ReponseListener lecturelistener = new ReponseListener(this);
        questionsRef.b(lecturelistener);

        return new ReponseViewHolder(view);
    }

    @Override
    public void n(RecyclerView.y_2 holder, int position)
    {
        ReponseViewHolder mholder = (ReponseViewHolder) holder;
        mReponse reponse = reponses.get(position);


        // The quiz name comes from the "FRAGM" preferences that LectureClickListener3 writes, and
        // falls back to "Adresse" when no quiz has been opened yet.
        SharedPreferences fragQuiz = context.getSharedPreferences("FRAGM", Context.MODE_PRIVATE);
        String nameQuiz = fragQuiz.getString("nameQUIZ","Adresse");

        // The quiz name is used twice as nested keys, which must match how the tests data is laid
        // out.
        m7.n_2 questionRef = m7.j_2.a()
                .c("tests")
                .j(nameQuiz)
                .j(nameQuiz)
                .j("Questions")
                .j(String.valueOf(Integer.parseInt(reponse.getId()) - 1));

        mholder.reponseView.setText(reponse.getAnswer());
        mholder.idView.setText(reponse.getId());

        questionRef.c(new AnswerColorCallback(reponse, mholder));
    }

    @Override
    public int i() {
        return reponses.size();
    }

    @Override
    public long j(int position) {
        return -1L;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public final static class ReponseViewHolder extends RecyclerView.y_2 {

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
