/*
 * Binds books to rows and filters them by title. The shown list, livres, is the one the rows read,
 * while allLivres is the full set the filter searches. The adapter starts a single read of the
 * "livres" node each time it creates a holder, and LivreListCallback receives that read. The
 * filter builds its matches from allLivres on a worker thread. It then swaps them into livres and
 * refreshes every row.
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.ModelClass.Livre;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lists books read from "livres". "livres" is the list shown on screen, and allLivres is the full
 * set the filter searches.
 */
public final class BookAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * The constructor stores the caller's list itself, not a copy. publishResults clears and
     * refills this same list, so the caller sees every filter result.
     */
    public final List<Livre> livres;
    public final Context context;
    /**
     * This list starts empty. A query run before any read has filled it returns no matches, and
     * those empty results clear the shown list.
     */
    public final ArrayList allLivres = new ArrayList<Livre>();
    public final DatabaseReference livresRef = FirebaseDatabase.getInstance().getReference("livres");

    public BookAdapter(FragmentActivity context, ArrayList<Livre> livres) {
        this.context = context;
        this.livres = livres;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.annee_item, parent, false);
        // Each holder created starts one more read of the books, which refills allLivres.
        livresRef.addListenerForSingleValueEvent(new LivreListCallback(this));
        return new BookHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder p1, int position) {
        BookHolder holder = (BookHolder) p1;
        // The position indexes livres, the filtered list, so a row always shows the book at that
        // place in the current results.
        Livre livre = livres.get(position);
        holder.titleView.setText(livre.getIntitule());
        holder.uidView.setText(livre.getUid());
        // A new listener is attached on every bind, so a recycled holder always carries the book
        // it now shows, not the one it showed before.
        holder.viewContainer.setOnClickListener(new LivreClickListener(this, livre));
    }

    @Override
    public int getItemCount() {
        return livres.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lowercased before the match, so the query "gen" matches the title
                // "Genèse". Books with a null title never match.
                ArrayList filtered = new ArrayList();
                // An empty query matches every title.
                for (Livre livre : (ArrayList<Livre>) allLivres) {
                    if (livre.getIntitule() != null && livre.getIntitule().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filtered.add(livre);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing the contents in place keeps the list object that getItemCount and
                // onBindViewHolder read.
                livres.clear();
                livres.addAll((Collection) results.values);
                notifyDataSetChanged();
            }
        };
    }

    public static final class BookHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView uidView;
        public final LinearLayout viewContainer;

        /**
         * The three views are looked up once per holder from the row layout, and every later bind
         * reuses them.
         */
        public BookHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.intitule);
            uidView = (TextView) itemView.findViewById(R.id.idlivre);
            viewContainer = (LinearLayout) itemView.findViewById(R.id.voirLinear);
        }
    }
}
