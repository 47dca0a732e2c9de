/*
 * Binds lectures to list rows, showing each title, id and available date, with a lock or available
 * icon chosen by comparing that date with today. Each holder creation also starts a one-time read
 * of the current cycle's lectures, handed to LecturesLoadListener with this adapter. Each bind
 * registers a live listener on the user's validated entry for that lecture and a click listener
 * that opens it. Two lists are kept: lectures is what is displayed, and allLectures is the source
 * the search filter copies from before it replaces the displayed list's contents.
 */
package app.course;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LectureAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Same list object the caller passed in, not a copy, so publishResults clearing and refilling
     * it also changes the caller's list.
     */
    public final List<Lecture> lectures;
    public final Context context;
    /**
     * Overwritten by every onCreateViewHolder call, so it only refers to the most recently
     * inflated row.
     */
    public View itemView;
    /**
     * Source for filtering: an empty query copies all of it into lectures, and any other query
     * copies only the matching entries.
     */
    public final ArrayList allLectures = new ArrayList<Lecture>();
    public final DatabaseReference lecturesByCycleRef = FirebaseDatabase.getInstance().getReference("lecturesParCycle");
    public final DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference("Users");
 
    public LectureAdapter(FragmentActivity context, ArrayList lectures) {
        this.context = context;
        this.lectures = lectures;
    }

    @Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int p2) {

        LayoutInflater inflater = LayoutInflater.from(context);
        itemView = inflater.inflate(R.layout.lecturenonvalide_item, parent, false);

        // The cycle name comes from default preferences under key2, falling back to ancien, and
        // every new holder triggers another read of that cycle's lectures node.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String cycleName = preferences.getString("key2", "ancien");

        // Chargement des lectures du cycle
		lecturesByCycleRef.child(cycleName).child("lectures").addListenerForSingleValueEvent(new LecturesLoadListener(this));
        return new LectureHolder(itemView);
			
	}

    @Override
	public void onBindViewHolder(RecyclerView.ViewHolder p1, int p2) {
		LectureHolder holder = (LectureHolder) p1;
        Lecture lecture = lectures.get(p2);
        Calendar actuel = Calendar.getInstance();

        DateFormat formatdate = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat formatannee = new SimpleDateFormat("yyyy");
        DateFormat formatmois = new SimpleDateFormat("MM");
        DateFormat formatjour = new SimpleDateFormat("dd");

        // Today is formatted to a day string and parsed back below, which drops the time of day,
        // so d2 is today's midnight and comparisons count whole days.
        String dateactuelle = formatdate.format(actuel.getTime());

        // The same dd-MM-yyyy pattern as formatdate parses both the lecture's date and today's
        // string.
        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        //declaration des chaines de calendrier pour la comparaison des date
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        // Both start null; d2 comes from a string this method formatted itself, while d1 depends
        // on the stored lecture date.
        Date d1 = null, d2 = null;

        try {
            // If parsing fails, d1 stays null and the error is only printed. setTime(null) then
            // is skipped below.
            d1 = sdf.parse(lecture.getDisponible());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            d2 = sdf.parse(dateactuelle);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //synchronisation de la chaine de calendrier c1 avec d1
        // A date that does not parse leaves the calendar at this moment, after today's start,
        // so the row stays locked.
        if (d1 != null) {
            c1.setTime(d1);
        }
        // synchronisation de la chaine de calendrier c2 avec d2
        c2.setTime(d2);
        final String livreintitule = lecture.getIntitule();
        holder.titleView.setText(livreintitule);
        holder.uidView.setText(lecture.getUid());
        holder.availableDateView.setText(lecture.getDisponible());

        //verifie les users
        final FirebaseAuth auth = FirebaseAuth.getInstance();
   
    
        // A lecture counts as available when today's midnight is equal to or after its available
        // date. A date of today gives compareTo 0 and unlocks the row, while a date of tomorrow
        // puts c2 before c1 and shows the lock with the Disponible le label.
        if (c2.compareTo(c1) == 0 || c2.compareTo(c1) == 1) {
            holder.availableIcon.setVisibility(View.VISIBLE);
            holder.lockIcon.setVisibility(View.GONE);
            holder.statusView.setText("Lecture du ");
        } else {
            holder.availableIcon.setVisibility(View.GONE);
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.statusView.setText("Disponible le ");

        }
        
			
    	// Concatenating with the empty string turns a null uid into the text null, so the database
    	// path is built even when nobody is signed in.
    	String uid = "" + auth.getUid();
			// This listener keeps firing on every change to the user's validation entry, and a new
			// one is added on each bind of the holder.
			usersRef.child(uid).child("mesvalides").child(lecture.getUid()).addValueEventListener(new LectureStatusListener(holder));
        
            // The click listener checks sign-in itself, so rows are clickable whether or not a
            // user is present.
            holder.itemView.setOnClickListener(new UnvalidatedLectureClickListener(this,auth, lecture));


			
	}

    @Override
	public long getItemId(int p1) {
		
        // Every position reports the same id, -1.
        return -1;
			
	}

    @Override
	public int getItemCount() {

        return lectures.size();
			
	}

    @Override
	public Filter getFilter() {

        return new Filter() {
            
            @Override
            public FilterResults performFiltering(CharSequence p1) {

                ArrayList filteredList = new ArrayList();
                Log.i("FILTER CHAR SEQ: ", p1.toString());

                // An empty query restores the whole allLectures list instead of matching against
                // it.
                if (p1.toString().isEmpty()) {
                    filteredList.addAll(allLectures);
                } else {
                    // Entries with a null title or an empty available date are never matched.
                    for (Lecture act : (ArrayList<Lecture>) allLectures) {
                        //les elements recherches sont les noms et dates de lectures
                        if (act.getIntitule() != null && !act.getDisponible().equals("")) {
                            // The title and date are joined before matching, both lowercased
                            // like the query. For example, "intro05-03-2024" contains "03-2024".
                            String searchText = (act.getIntitule().toLowerCase() + act.getDisponible().toLowerCase());
                            if (searchText.contains(p1.toString().toLowerCase())){
                                filteredList.add(act);
                            }
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;


                return filterResults;

            }

            @Override
            public void publishResults(CharSequence p1, FilterResults p2) {
                // Replaces the displayed list's contents with the filtered copy and redraws every
                // row; allLectures itself is left as it was.
                lectures.clear();
                lectures.addAll((Collection) p2.values);
                notifyDataSetChanged();


            }
        };

    }
    
    /**
     * Looks up the row's views once per inflated layout, so each bind only sets text, icons and
     * listeners.
     */
    public final class LectureHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView statusView;
        public final TextView uidView;
        public final TextView availableDateView;
        public final ImageView lockIcon;
        public final ImageView availableIcon;
        public final TextView stateView;

        
            
        public LectureHolder(View itemView) {
            super(itemView);


            titleView = (TextView) itemView.findViewById(R.id.intitule);
            statusView = (TextView) itemView.findViewById(R.id.dispoTxt);
            uidView = (TextView) itemView.findViewById(R.id.idlivre);
            availableDateView = (TextView) itemView.findViewById(R.id.disponible);

            ImageView lectureImage = (ImageView) itemView.findViewById(R.id.product_card_image);
            lockIcon = (ImageView) itemView.findViewById(R.id.verou);
            availableIcon = (ImageView) itemView.findViewById(R.id.dispo);

            stateView = (TextView) itemView.findViewById(R.id.statut);

            LinearLayout mainContainer = (LinearLayout) itemView.findViewById(R.id.layout_to_hide);


            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);



        }

    }
}
