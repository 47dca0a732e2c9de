/*
 * Shows parcours as rows with title and id, highlights the one named by the AnneeActif node, and
 * on a click hands the chosen parcour to ParcourClickListener. Every holder creation starts a
 * one-time read of Parcours/Annees through ParcourListListener, which refills allParcours. The
 * displayed list only changes when ParcourFilter publishes results copied from allParcours.
 */
package app.course;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.ModelClass.Parcour;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ParcourAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * The caller's own list object; ParcourFilter clears and refills it in place.
     */
    public final List<Parcour> parcours;
    public final Context context;
    public final DatabaseReference anneesRef = FirebaseDatabase.getInstance().getReference("Parcours").child("Annees");
    public final DatabaseReference anneeActifRef = FirebaseDatabase.getInstance().getReference("Parcours").child("AnneeActif");
    /**
     * Filled by ParcourListListener and read by ParcourFilter as the full set to search.
     */
    public final ArrayList allParcours = new ArrayList<Parcour>();

    public ParcourAdapter(FragmentActivity context, ArrayList parcours) {
        this.context = context;
        this.parcours = parcours;
    }

    @Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int p2) {
        
        View itemView = LayoutInflater.from(context).inflate(R.layout.annee_item, parent, false);
        
        // The read refills allParcours but does not redraw, so new data reaches the screen only
        // after the next filter pass.
        ParcourListListener listener = new ParcourListListener(this);
		anneesRef.addListenerForSingleValueEvent(listener);

        return new ParcourHolder(itemView);
			
	}

    @Override
	public void onBindViewHolder(RecyclerView.ViewHolder p1, int p2) {
		ParcourHolder holder = (ParcourHolder) p1;
        Parcour parcour = this.parcours.get(p2);

        String title = parcour.getIntitule();
        holder.titleView.setText(title);
        holder.uidView.setText(parcour.getUid());

        // A live listener per bind: whenever AnneeActif changes, the title turns yellow if its id
        // matches this parcour, and ParcourColorListener never restores the default color.
        ParcourColorListener colorListener = new ParcourColorListener(parcour, holder);
        anneeActifRef.addValueEventListener(colorListener);
        
			ParcourClickListener listener = new ParcourClickListener(this, parcour);
			// Only the viewContainer layout is clickable, not the whole row.
			holder.viewContainer.setOnClickListener(listener);

			
	}

    @Override
	public long getItemId(int p1) {
        // Every position reports -1 as its id.
        return -1;
			
	}

    @Override
	public int getItemCount() {

        return parcours.size();
			
	}

    @Override
	public Filter getFilter() {
        // Each call returns a fresh filter tied to this adapter.
        return new ParcourFilter(this);
	}
        

	

	/**
	 * Static, so it holds no reference to the adapter; it just caches the row's title, id and
	 * clickable container views.
	 */
	public static final class ParcourHolder extends RecyclerView.ViewHolder {
        
        public final TextView titleView;
        public final TextView uidView;
        public final LinearLayout viewContainer;
        
        
       
        public ParcourHolder(View itemView) {
            super(itemView);
            
            titleView = (TextView) itemView.findViewById(R.id.intitule);
            uidView = (TextView) itemView.findViewById(R.id.idlivre);
            viewContainer = (LinearLayout) itemView.findViewById(R.id.voirLinear);
            LinearLayout optionMenu_Linear = (LinearLayout) itemView.findViewById(R.id.optionMenuLinear);

            

       
        }

    }
    
    
    

    public final class ParcourFilter extends Filter{
        public final ParcourAdapter adapter;
    
        public ParcourFilter(ParcourAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Uses the enclosing adapter when none is passed.
         */
        public ParcourFilter() {
            this(ParcourAdapter.this);
        }
    
        @Override
        public Filter.FilterResults performFiltering(CharSequence p1) {
            ArrayList filteredList = new ArrayList();
            Log.i("FILTER CHAR SEQ: ", p1.toString());

            ParcourAdapter outer = adapter;
        
            // An empty query copies back the whole allParcours list.
            if (p1.toString().isEmpty()) {
                filteredList.addAll(outer.allParcours);
            } else {
                for (Parcour act : (ArrayList<Parcour>) outer.allParcours) {
                    // Only the title is lowercased, not the query: a title Master becomes master,
                    // so the query mas matches it but Mas does not. Null or empty titles are
                    // skipped.
                    if (act.getIntitule() != null && !act.getIntitule().equals("") && act.getIntitule().toLowerCase().contains(p1.toString())) {
                        filteredList.add(act);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;

            return filterResults;
        }

        @Override
        public void publishResults(CharSequence p1, Filter.FilterResults p2) {

            ParcourAdapter outer = adapter;

            // Replaces the displayed list in place and redraws every row.
            outer.parcours.clear();
            outer.parcours.addAll((Collection) p2.values);
            outer.notifyDataSetChanged();

        }
    }
}
