/*
 * Runs a timed multiple-choice test: the questions come from a Test extra and are shown one per
 * page in a horizontal pager with a numbered index grid, and each choice is kept in the answers
 * array. onCreate reads the year, level and quiz ids from preferences and starts Firebase
 * listeners that fill userName, noteValue, cycleTotal and attemptCount in the background. A
 * submission can come from the last page, the menu or the countdown running out. Each one runs
 * submitResults to score the answers and write them out, then showScoreDialog to show the
 * percentage. Leaving that dialog may raise the stored level note before the app returns to
 * MainActivity.
 */
package com.telmera.vertpaturage.Attempt_Quiz_Section;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.ModelClass.Moyenne;
import com.telmera.vertpaturage.ModelClass.Note;
import com.telmera.vertpaturage.ModelClass.Question;
import com.telmera.vertpaturage.ModelClass.Test;
import com.telmera.vertpaturage.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import handlers.SaveCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class AttemptTest extends AppCompatActivity {
/**
 * Built by submitResults in step with questionTexts: entry i describes the choice and the expected
 * answer for question i.
 */
public ArrayList<String> resultLines;
public ArrayList<String> questionTexts;
    public String academicYear,testName,userId,quizId,quizDate;
    public DatabaseReference testVersionRef;
    public DatabaseReference lecturesRef , resultsRef;
    public DatabaseReference usersRef;
    public DatabaseReference answersRef;
    public String userName;
  public FirebaseAuth auth;
    public Query cycleQuery;
    /**
     * Number of lectures whose cycle equals levelKey, as last read; it is the divisor of the note
     * bonus in showScoreDialog.
     */
    public double cycleTotal;
    /**
     * Number of entries under testVersionRef, as last read; each submitResults call pushes one
     * more entry.
     */
    public double attemptCount=0;
    public ArrayList<Question> questions;
    public Toolbar toolbar;
    /**
     * Entry i holds the letter chosen for question i, or null while it is unanswered; both
     * adapters read it and submitResults compares it with getAnswer().
     */
    public String[] answers;
    public DiscreteScrollView questionPager;
    public Button nextButton;
    public Button prevButton;
    public LinearLayout indexLayout;
    public QuestionIndexAdapter indexAdapter;
    public GridView indexGrid;
    public int correctCount;
    /**
     * noteValue stays null until the level-note listener first answers; levelKey is the "key"
     * preference, or "ancien" when none is stored.
     */
    public String noteValue,levelKey;
/**
 * Time left in milliseconds; set from the test duration, then updated on each countdown tick, so a
 * rebuilt countdown resumes from here.
 */
public long remainingMillis;
    public CountDownTimer countdown;
public String totalQuestions;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attempt);
        // levelKey selects both the note node and the cycle filter used further down.
        levelKey= PreferenceManager.getDefaultSharedPreferences(this).getString("key", "ancien");
        SharedPreferences prefs = getSharedPreferences("FRAGM", MODE_PRIVATE);
        academicYear = prefs.getString("anneeActif", "Adresse");
        resultsRef = FirebaseDatabase.getInstance().getReference();
auth=FirebaseAuth.getInstance();
      // Throws if no user is signed in, so the screen assumes a signed-in user.
      userId=Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid();

        // The same Test extra also supplies the duration and the name used under Results.
        questions = ((Test) getIntent().getExtras().get("Questions")).getQuestions();
        testName=(String) getIntent().getExtras().get("TESTNAME");
setTitle(""+testName);
        FirebaseDatabase.getInstance().getReference().child("tests").child(testName).child(userId);
        testVersionRef = FirebaseDatabase.getInstance().getReference().child("testsver").child(testName).child(academicYear).child(userId);

        answersRef = FirebaseDatabase.getInstance().getReference().child("testAnswers").child(testName).child(academicYear).child(userId);
        usersRef = FirebaseDatabase.getInstance().getReference().child("Users");

        SharedPreferences prefs2 = getSharedPreferences("FRAGM", MODE_PRIVATE);
        totalQuestions= prefs2.getString("totalquestion", "0");
        quizId = prefs2.getString("idQUIZ", "Adresse");
        quizDate = prefs2.getString("dateQUIZ", "Adresse");

        lecturesRef = FirebaseDatabase.getInstance().getReference().child("lecturesParDate").child(quizDate);
        // Throws NumberFormatException if the stored total is not a number; "0" stands when no
        // quiz screen has stored one, as for a test opened from the Tests list.
        Integer.parseInt(totalQuestions);
        if (auth.getCurrentUser()!=null){
            DatabaseReference refUser=FirebaseDatabase.getInstance().getReference().child("Users").child(Objects.requireNonNull(auth.getCurrentUser()).getUid());
            DatabaseReference refAdmin=FirebaseDatabase.getInstance().getReference().child("Admin").child("Users");
            // The display name is looked up under Admin/Users, not under Users; userName stays
            // null until this answers.
            refAdmin.child(Objects.requireNonNull(auth.getCurrentUser()).getUid()).addValueEventListener(new ValueEventListener()
            {
                public void onCancelled(DatabaseError error)
                {

                }
                public void onDataChange(DataSnapshot dataSnapshot)
                {
                    if (dataSnapshot.exists())
                    {
                        userName = dataSnapshot.child("name").getValue().toString();
                    }

                }
        });
        }

        toolbar = findViewById(R.id.toolbar);toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        // Sized to the question list so that index i lines up with questions.get(i) everywhere.
        answers = new String[questions.size()];
     setSupportActionBar(toolbar);
toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

questionPager = findViewById(R.id.discrete);
QuestionPagerAdapter questionAdapter = new QuestionPagerAdapter(questions);
        questionPager.setAdapter(questionAdapter);

nextButton = findViewById(R.id.next);
nextButton.setOnClickListener(new View.OnClickListener() {
    
public void onClick(View view)
{
        // On the last page the next button asks for confirmation instead of scrolling.
        if (questionPager.getCurrentItem() == questions.size() - 1)
        {
        confirmSubmit();
    
}
        else
        {
        questionPager.smoothScrollToPosition(questionPager.getCurrentItem() + 1);
        }
    }
});

prevButton = findViewById(R.id.prev);
prevButton.setOnClickListener(new View.OnClickListener() {
        
public void onClick(View view)
{
int current = questionPager.getCurrentItem();
        if (current != 0)
        {
        questionPager.smoothScrollToPosition(questionPager.getCurrentItem() - 1);
    }
}
        });

// Sets the labels for the first page before any scroll event has arrived.
updateButtons(questionPager.getCurrentItem());

indexLayout = findViewById(R.id.index_layout);
indexLayout.setAlpha(0.5f);

indexGrid = findViewById(R.id.pop_grid);
indexAdapter = new QuestionIndexAdapter(this);
indexGrid.setAdapter(indexAdapter);
indexGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    
public void onItemClick(AdapterView<?> parent, View view, int position, long id)
{
        questionPager.smoothScrollToPosition(position + 1);
        slideUp(indexLayout);
        }
        });

DiscreteScrollView.ScrollListener<RecyclerView.ViewHolder> scrollListener = new DiscreteScrollView.ScrollListener<RecyclerView.ViewHolder>() {
    @Override
    public void onScroll(float scrollPosition, int currentIndex, int newIndex, RecyclerView.ViewHolder currentHolder, RecyclerView.ViewHolder newHolder) {
        // Keeps the button labels in step with the page being shown.
        updateButtons(newIndex);
    }
};
// register the scroll callback on the pager
questionPager.addScrollListener(scrollListener);

// Converts the test duration from minutes to milliseconds, e.g. 15 gives 900000.
remainingMillis = ( ((Test) getIntent().getExtras().get("Questions")).getTime() * 60L * 1000L);

        // Reads the stored note for this user at this year and level; "0" stands in when no node
        // exists.
        lecturesRef.child(academicYear).child(levelKey).child(Objects.requireNonNull(auth.getCurrentUser()).getUid())
        .addValueEventListener(new ValueEventListener()
        {
        public void onCancelled(DatabaseError error)
        {

        }

public void onDataChange(DataSnapshot dataSnapshot)
        {
        String levelvalue="0";
        if (dataSnapshot.exists())
        {
levelvalue = dataSnapshot.child("note").getValue().toString();
        }
    
     noteValue=levelvalue;

    }
    });
    
    // Starting and ending at levelKey keeps only the lectures whose cycle equals it.
    cycleQuery=lecturesRef.child("lectures").orderByChild("cycle").startAt(levelKey).endAt(levelKey);
    cycleQuery.keepSynced(true);
    cycleQuery.addValueEventListener(new ValueEventListener()
        {
            public void onCancelled(DatabaseError error)
            {

            }

            public void onDataChange(DataSnapshot dataSnapshot)
            {
                double count;
                if (dataSnapshot.exists()){
                    count = dataSnapshot.getChildrenCount();
                }else{
                    // Defaults to 1 when nothing is found, so 1.0/cycleTotal in the score dialog
                    // stays finite.
                    count =1;
                }
                
                cycleTotal =count;
            }
        });
        testVersionRef.addValueEventListener(new ValueEventListener()
        {
            public void onCancelled(DatabaseError error)
            {
                
            }

            public void onDataChange(DataSnapshot dataSnapshot)
            {
               
                // attemptCount keeps its last value when the node is missing, which starts at 0.
                if (dataSnapshot.exists()){
                    attemptCount = dataSnapshot.getChildrenCount();
                }
            }
        });

}
    
@Override
public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.submit) {
        confirmSubmit();
        return true;
        } else if (id == R.id.info) {
        // The info item toggles the index panel open or closed.
        if (indexLayout.getVisibility() == View.GONE) {
        slideDown(indexLayout);
    } else {
        slideUp(indexLayout);
        }
        }
		return super.onOptionsItemSelected(item);
}

public final void confirmSubmit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Voulez-vous soumettre?").setPositiveButton("Oui", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Submitted: the countdown must not submit a second time when it runs out.
                countdown.cancel();
                submitResults();
                showScoreDialog();
            }
        })
        .setNegativeButton("Non", new CancelClickListener()).show();

}
public final void submitResults() {
        // Scores every question from the answers array, writes each answer under answersRef at
        // keys 0 to n-1 with 1-based ids, then stores the result, a version entry and a quiz
        // record.
        correctCount = 0;
	resultLines = new ArrayList<>();
	questionTexts = new ArrayList<>();

for (int i = 0; i < answers.length; i++) {

String ans = answers[i];
        // An unanswered question (null) never counts as correct.
        if (ans != null && ans.equals(questions.get(i).getAnswer()))
        {
        correctCount++;
    }
    String ansString ;
    if (answers[i] != null) {
        ansString = answers[i] + ") ";
    } else {
        ansString = "null) ";
        }
        // E.g. choice A against answer C gives "Votre choix est (A) La réponse est (C)"; an
        // unanswered question shows "(null)".
        String displayString = "Votre choix est (" + ansString
        + "La réponse est (" + questions.get(i).getAnswer() + ")";
resultLines.add(displayString);
        questionTexts.add(questions.get(i).getQuestion());

// Update Firebase with the user's answer for each question.
HashMap<String, String> qa = new HashMap<>();
        // String concatenation turns a null answer into the text "null".
        qa.put("answer", ""+ answers[i]);
        qa.put("id", String.valueOf(i + 1));
               answersRef.child(i+"")
         .setValue(qa);
        }
        try
        {
                // Integer arithmetic runs before the conversion to double, e.g. 7 of 9 gives 700/9
                // = 77, shown as "77.00"; with no questions, the division by zero is caught below
                // and logged.
                double tauxFloat=correctCount * 100 / answers.length;
                String tauxfornote=String.format("%.2f", tauxFloat);
// ""+userName writes "null" if the admin lookup has not answered yet.
Moyenne note=new Moyenne(""+userName,""+tauxfornote+"%",""+	auth.getCurrentUser().getUid());
  // Overwrites the previous result for this test, year and user on each submission.
  resultsRef.child("Results").child(((Test)getIntent().getExtras().get("Questions")).getName())
.child(academicYear).child(auth.getCurrentUser().getUid()).setValue(note);
                 // A fresh push key adds a child on every submission; this is the count that the
                 // attemptCount listener picks up.
                 String versionKey= testVersionRef.push().getKey();
Note lastnote=new Note("regre");
testVersionRef.child(versionKey).setValue(lastnote);
                {
                 

                    Lecture l=new Lecture(""+((Test)getIntent().getExtras().get("Questions")).getName()
                                          ,"texte"
                                          ,""+quizDate
                                          ,""
                                          ,"Quiz"
                                          ,""+remainingMillis
                                          ,"31-12-2200"
                                          ,""+quizId
                                          ,"hh"
                                          ,"autres"
                                          ,"Oui");

                    // Stored under Users/uid/year/quizId, with the time left at submission carried
                    // as text.
                    usersRef.child(auth.getCurrentUser().getUid())
                    .child(academicYear).child(quizId).setValue(l);
                }

                }
        catch (Exception e)
        {

            Log.e("Result Update Failed ", e.getMessage());}
          
        }
public final void showScoreDialog() {
        

// Shows the same integer-based percentage as submitResults; the dialog can't be cancelled, so
// QUITTER is the only way out.
final AlertDialog.Builder dialog = new AlertDialog.Builder(AttemptTest.this);
        dialog.setIcon(R.mipmap.ic_launcher_round);
        dialog.setTitle(""+testName+": Note");
        double taux=correctCount * 100 / answers.length;
        String tauxText=String.format("%.2f", taux);
        String tauxMessage="Votre taux est: " + tauxText
        + " /100";
        dialog.setMessage(tauxMessage);
        final ArrayAdapter<String> answerAdapter = new ArrayAdapter<String>(AttemptTest.this, android.R.layout.select_dialog_singlechoice);
final ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(AttemptTest.this, android.R.layout.select_dialog_singlechoice);

dialog.setCancelable(false);
        dialog.setNegativeButton("QUITTER!",
        new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface d, int which) {

                // The bonus applies only while fewer than two submissions have been counted under
                // testVersionRef.
                if (attemptCount<2){
                    // Without both reads answered the note is not known, so nothing is written.
                    if (noteValue != null && cycleTotal > 0) {
                    double newNote=1.0/cycleTotal;
                    // Adds the stored note to 100/cycleTotal, e.g. note 40 and factor 2 give 40 +
                    // 50 = 90; anything above 98 is raised to 100.
                    newNote=Double.parseDouble(noteValue)+newNote*100.0;
if(newNote>98){newNote=100;}
                            String noteToSend=String.format("%.0f",newNote);
Moyenne dateMoyenne=new Moyenne(userName,noteToSend,Objects.requireNonNull(auth.getCurrentUser()).getUid());
// Overwrites the same level-note node that the listener in onCreate reads.
lecturesRef.child(academicYear).child(levelKey).child(Objects.requireNonNull(auth.getCurrentUser()).getUid()).setValue(dateMoyenne).addOnCompleteListener(new SaveCompleteListener(AttemptTest.this));
                    }
                }


 // Clearing the task keeps the test screen from coming back with the back button.
 Intent intent=new Intent(AttemptTest.this,MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();  
        	d.dismiss();
        }

});

        dialog.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface listDialog, int i) {
        String answerText = answerAdapter.getItem(i);

        AlertDialog.Builder builderInner = new AlertDialog.Builder(AttemptTest.this);
        builderInner.setMessage(answerText);
        builderInner.setCancelable(false);
        builderInner.setTitle("Your Selected Question Answer is");
        builderInner.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

@Override
public void onClick(DialogInterface innerDialog,int which) {                  
        
dialog.show();
        }});
        builderInner.show();
}});
    
       dialog.show();

}


@Override
public final boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.attempt_menu, menu);

    // The countdown title is written onto this menu item.
    final MenuItem item = menu.findItem(R.id.counter);
    
    // Starts the countdown once the menu holding the counter item exists, from the time left when
    // the menu is created.
    // A rebuilt menu takes over from the countdown of the menu before it.
    if (countdown != null) {
        countdown.cancel();
    }
    countdown = new CountDownTimer(remainingMillis, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            
            // Splits the remaining time into fields, e.g. 3725000 ms gives 1 h, 62-60=2 min and
            // 3725-3720=5 s, shown as "01:02:05".
            long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));

            String compiledTime = padTime(hours) + ":" + padTime(minutes) + ":" + padTime(seconds);
            item.setTitle(compiledTime);
            
            // Keeps the time left current for a later rebuild of the countdown and for the quiz
            // record.
            remainingMillis = millisUntilFinished;
        }

        @Override
        public void onFinish() {
            // Time is up: the test is submitted with whatever answers exist, with no confirmation.
            submitResults();
        	showScoreDialog();
        }

    }.start();

       

    return true;
}

@Override
public final void onDestroy() {
    super.onDestroy();
    // Stops the ticks, and any later onFinish submission, once the screen is gone.
    if (countdown != null) {
        countdown.cancel();
    }
}

/**
 * Adds a leading zero to values below 10, so 7 gives "07"; values of 100 or more are left as they
 * are, at full length.
 */
private static String padTime(long time) {

        StringBuilder builder = new StringBuilder();
        if (time < 10) builder.append("0");
        builder.append(time);

        return builder.toString();
}
public void slideUp(View view) {
        // Moves the view up by its own height over 500 ms; the view is set to GONE at once, not
        // when the animation ends.
        TranslateAnimation animate = new TranslateAnimation(
        0,
        0,
        0,
        -view.getHeight());
        animate.setDuration(500);
    
view.startAnimation(animate);
view.setVisibility(View.GONE);
}

public void slideDown(View view) {
        // Made visible first, so it is drawn while it slides down from one height above.
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
        0,
        0,
        -view.getHeight(),
        0);
        animate.setDuration(500);
view.startAnimation(animate);
}
public final void updateButtons(int current) {
        // The first page shows an empty back label and the last shows "Valider"; with a single
        // question both cases hold.
        prevButton.setText(current == 0 ? "" : "Arrière");
nextButton.setText(current == questions.size() - 1 ? "Valider" : "Suivant");
}
/**
 * Inflates one page per question, sized to 60% of the screen height, and restores each page's
 * selection from answers.
 */
public final class QuestionPagerAdapter extends RecyclerView.Adapter<QuestionPagerAdapter.QuestionHolder> {

public final ArrayList<Question> questions;
public int itemHeight;
public final AttemptTest attemptTest = AttemptTest.this;

public QuestionPagerAdapter(ArrayList<Question> questions) {
this.questions = questions;
        }

@Override
public void onBindViewHolder(final QuestionHolder holder, final int position) {
final String question = questions.get(position).getQuestion();
        holder.questionView.setText(question);
	// An option whose text is the literal "null" is hidden, which lets a question have only two or
	// three choices.
	if(questions.get(position).getOpt_C().equals("null"))
	{holder.optionC.setVisibility(View.GONE);}else{
		holder.optionC.setVisibility(View.VISIBLE);}
	if(questions.get(position).getOpt_D().equals("null"))
	{holder.optionD.setVisibility(View.GONE);}else{
		holder.optionD.setVisibility(View.VISIBLE);}

final String optA = questions.get(position).getOpt_A();
        holder.optionA.setText(optA);
final String optB = questions.get(position).getOpt_B();
        holder.optionB.setText(optB);
final String optC = questions.get(position).getOpt_C();
        holder.optionC.setText(optC);
        final String optD = questions.get(position).getOpt_D();
        holder.optionD.setText(optD);
holder.clearButton.setText("Effacer la sélection");

// The listener is set before the selection is restored, so the check calls below also reach this
// new listener.
holder.optionGroup.setOnCheckedChangeListener(new RadioOptionListener(this, holder, position));


// if user previously selected answer for this question..
        if (answers[position] == null) {
            holder.optionGroup.clearCheck();
        } else if (answers[position].equals("A")) {
            holder.optionGroup.check(R.id.radioButton);
        } else if (answers[position].equals("B")) {
            holder.optionGroup.check(R.id.radioButton2);
        } else if (answers[position].equals("C")) {
            holder.optionGroup.check(R.id.radioButton3);
        } else if (answers[position].equals("D")) {
            holder.optionGroup.check(R.id.radioButton4);
        }

}

@Override
public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_test, parent, false);
        // Relies on itemHeight already being set by onAttachedToRecyclerView, which runs when the
        // adapter is set.
        root.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        return new QuestionHolder(root);
        }

@Override
public int getItemCount() {
        return this.questions.size();
}

@Override
public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        final Activity activity = (Activity) recyclerView.getContext();
final Point point = new Point();
activity.getWindowManager().getDefaultDisplay().getSize(point);
        // E.g. a display 2000 pixels tall gives pages 1200 pixels tall.
        itemHeight = Math.round(point.y * 0.6f);
        }

public final class QuestionHolder extends RecyclerView.ViewHolder {

public final TextView questionView;
        public final RadioGroup optionGroup;
        public final RadioButton optionA;
        public final RadioButton optionB;
        public final RadioButton optionC;
        public final RadioButton optionD;
        public final RadioButton clearButton;

public QuestionHolder(View root) {
        super(root);

this.questionView = root.findViewById(R.id.questionTextView);
this.optionGroup = root.findViewById(R.id.radioGroup);
this.optionA = root.findViewById(R.id.radioButton);
this.optionB = root.findViewById(R.id.radioButton2);
this.optionC = root.findViewById(R.id.radioButton3);
this.optionD = root.findViewById(R.id.radioButton4);
// The fifth radio button is the clear-selection choice, labelled in onBindViewHolder.
this.clearButton = root.findViewById(R.id.radioButton5);
        
        }

}
    

}

/**
 * Fills the index grid with one numbered button per question: grey while unanswered, green once
 * answered; tapping a button scrolls to that question.
 */
public final class QuestionIndexAdapter extends BaseAdapter {

public final Context context;

public QuestionIndexAdapter(Context context) {
this.context = context;
        }

@Override
public int getCount() {
        return questions.size();
}

@Override
public Object getItem(int position) {
        return null;
}

@Override
public long getItemId(int id) {
        return id;
}

@Override
public View getView(final int position, View v, ViewGroup parent) {
        if (v == null) {
            // A recycled view is reused as it is; its colour, label and click handler are all
            // reset below.
            v = new Button(context);
            }
            int colorDefault = android.R.color.darker_gray;
            int colorDone = android.R.color.holo_green_dark;
            
            String ansInTextView = answers[position];
            int colorToUse;
            if(ansInTextView == null){ //question hasnt been yet answered
            colorToUse = getResources().getColor(colorDefault);
        } else {
            colorToUse = getResources().getColor(colorDone);
            }
            v.setBackgroundColor(colorToUse);
        ((Button) v).setText("" + (position+1));
        v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            questionPager.smoothScrollToPosition(position);
            }
        });
        return v;
}
}

}
