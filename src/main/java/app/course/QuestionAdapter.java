/*
 * Shows the questions of a quiz in a RecyclerView: the question text, its options, the expected
 * answer and its number. Binding builds the path testAnswers/<quiz name>/<active year>/<user
 * uid>/<index> from the FRAGM preferences and the signed-in user. It then attaches an
 * AnswerListener there to show and colour that user's stored answer. Each created holder also
 * starts a one-time QuestionListener read of the livres node, which refills items.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.Activity.ModifierQuizActivity;
import com.telmera.vertpaturage.ModelClass.Question;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class QuestionAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Set again on every bind; used to get the signed-in user.
     */
    public FirebaseAuth auth;
    /**
     * Filled by QuestionListener with Question objects read from the livres node.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Reference to the livres node, read once per created holder.
     */
    public final DatabaseReference livresRef = FirebaseDatabase.getInstance().getReference("livres");
    public final Context context;
    /**
     * The list given by the caller; rows and numbering come from it.
     */
    public final List<Question> questions;

    public QuestionAdapter(ModifierQuizActivity context, ArrayList questions) {
        FirebaseDatabase.getInstance().getReference("tests");
        FirebaseDatabase.getInstance().getReference().child("livres");
        FirebaseDatabase.getInstance().getReference().child("lectures");
        FirebaseDatabase.getInstance().getReference().child("lecturesParLivre");
        FirebaseDatabase.getInstance().getReference("lecturesParCycle");
        FirebaseDatabase.getInstance().getReference().child("lecturesParDate");
        this.context = context;
        this.questions = questions;
    }

    @Override
    public final Filter getFilter() {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return -1L;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.question_item, parent, false);
        QuestionListener listener = new QuestionListener(this);
        DatabaseReference ref = this.livresRef;
        // A single-value read is started for every holder created, and each read clears and
        // reloads items.
        ref.addListenerForSingleValueEvent(listener);
        return new QuestionViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
        Question question = this.questions.get(position);
        this.auth = FirebaseAuth.getInstance();
        FirebaseAuth.getInstance();
        Context context = this.context;
        // The quiz name falls back to "Adresse" and the year to "ancien" when
        // DailyLectureClickListener never stored them.
        String quizName = context.getSharedPreferences("FRAGM", 0).getString("nameQUIZ", "Adresse");
        String anneeActif = context.getSharedPreferences("FRAGM", 0).getString("anneeActif", "ancien");
        // indexOf returns the first equal element, so duplicates share the index of the first one.
        int index = this.questions.indexOf(question);
        DatabaseReference testAnswersRef = FirebaseDatabase.getInstance().getReference().child("testAnswers").child(quizName).child(anneeActif);
        FirebaseUser user = this.auth.getCurrentUser();
        // Binding needs a signed-in user; with none, this throws NullPointerException before any
        // view is filled.
        Objects.requireNonNull(user);
        DatabaseReference userAnswersRef = testAnswersRef.child(user.getUid());
        String optionA = question.getOpt_A();
        TextView optAView = questionViewHolder.optAText;
        optAView.setText(optionA);
        String optionB = question.getOpt_B();
        TextView optBView = questionViewHolder.optBText;
        optBView.setText(optionB);
        String optionC = question.getOpt_C();
        TextView optCView = questionViewHolder.optCText;
        optCView.setText(optionC);
        String optionD = question.getOpt_D();
        TextView optDView = questionViewHolder.optDText;
        optDView.setText(optionD);
        String answer = question.getAnswer();
        TextView answerView = questionViewHolder.answerText;
        answerView.setText(answer);
        String quest = question.getQuestion();
        TextView questionView = questionViewHolder.questionText;
        questionView.setText(quest);
        // The number shown is one-based while the answer node key is zero-based; for example, the
        // third question shows "3" and reads answer child "2".
        String indice = String.valueOf(index + 1);
        TextView numberView = questionViewHolder.numberText;
        numberView.setText(indice);
        // Options stored as the text "null" are hidden
        if (question.getOpt_C().equals("null")) {
            LinearLayout optCLayout = questionViewHolder.optCLayout;
            optCLayout.setVisibility(View.GONE);
        } else {
            LinearLayout optCLayout = questionViewHolder.optCLayout;
            optCLayout.setVisibility(View.VISIBLE);
        }
        if (question.getOpt_D().equals("null")) {
            LinearLayout optDLayout = questionViewHolder.optDLayout;
            optDLayout.setVisibility(View.GONE);
        } else {
            LinearLayout optDLayout = questionViewHolder.optDLayout;
            optDLayout.setVisibility(View.VISIBLE);
        }
        // The zero-based index is used as the child key under the user's answers.
        String indexStr = String.valueOf(index);
        // A persistent listener, so the row updates whenever the stored answer changes.
        userAnswersRef.child(indexStr).addValueEventListener(new AnswerListener(questionViewHolder, question));
    }

    @Override
    public final int getItemCount() {
        return this.questions.size();
    }

    public static final class QuestionViewHolder extends RecyclerView.ViewHolder {
        public final TextView answerInput;
        public final LinearLayout optCLayout;
        public final LinearLayout optDLayout;
        public final TextView numberText;
        public final TextView optAText;
        public final TextView optBText;
        public final TextView optCText;
        public final TextView optDText;
        public final TextView answerText;
        public final TextView questionText;

        /**
         * Looks up every row view once at holder creation.
         */
        public QuestionViewHolder(View itemView) {
            super(itemView);
            this.answerInput = (TextView) itemView.findViewById(R.id.votreRepo);
            this.optCLayout = (LinearLayout) itemView.findViewById(R.id.opt_Clay);
            this.optDLayout = (LinearLayout) itemView.findViewById(R.id.opt_Dlay);
            this.numberText = (TextView) itemView.findViewById(R.id.numeroTxt);
            this.optAText = (TextView) itemView.findViewById(R.id.opt_Aedt);
            this.optBText = (TextView) itemView.findViewById(R.id.opt_Bedt);
            this.optCText = (TextView) itemView.findViewById(R.id.opt_Cedt);
            this.optDText = (TextView) itemView.findViewById(R.id.opt_Dedt);
            this.answerText = (TextView) itemView.findViewById(R.id.reponseedt);
            this.questionText = (TextView) itemView.findViewById(R.id.questionedt);
        }
    }
}
