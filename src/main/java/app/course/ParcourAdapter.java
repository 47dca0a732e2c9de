package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telmera.vertpaturage.ModelClass.Parcour;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists parcours read from "Parcours/Annees" and marks the active one from "Parcours/AnneeActif".
 * "parcours" is the list shown on screen, and allParcours is the full set the filter searches.
 */
public final class ParcourAdapter extends RecyclerView.Adapter implements Filterable {
    public final List<Parcour> parcours;
    public final Context context;
    public final m7.h_2 anneesRef = m7.j_2.a().c("Parcours").j("Annees");
    public final m7.h_2 anneeActifRef = m7.j_2.a().c("Parcours").j("AnneeActif");
    public final ArrayList allParcours = new ArrayList<Parcour>();

    public ParcourAdapter(FragmentActivity context, ArrayList parcours) {
        this.context = context;
        this.parcours = parcours;
    }

    @Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int p2) {
        
        View itemView = LayoutInflater.from(context).inflate(R.layout.annee_item, parent, false);
        
        ParcourListListener listener = new ParcourListListener(this);
		// A new listener is attached to the years node each time a holder is created. Every one of
		// them refills allParcours.
		anneesRef.b(listener);

        return new ParcourHolder(itemView);
			
	}

    @Override
	public void onBindViewHolder(RecyclerView.ViewHolder p1, int p2) {
		ParcourHolder holder = (ParcourHolder) p1;
        Parcour parcour = this.parcours.get(p2);

        String title = parcour.getIntitule();
        holder.titleView.setText(title);
        holder.uidView.setText(parcour.getUid());

        ParcourColorListener colorListener = new ParcourColorListener(parcour, holder);
        // Each bind starts a separate read of the active year for this row.
        anneeActifRef.c(colorListener);
        
			ParcourClickListener listener = new ParcourClickListener(this, parcour);
			holder.viewContainer.setOnClickListener(listener);

			
	}

    @Override
	public long getItemId(int p1) {
        // Every row reports the same id, so stable ids cannot be used.
        return -1;
			
	}

    @Override
	public int getItemCount() {

        return parcours.size();
			
	}

    @Override
	public Filter getFilter() {
        return new ParcourFilter(this);
	}
        

	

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
    
    
    
}
