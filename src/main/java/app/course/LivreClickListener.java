/*
 * Opens NoteParLivreActivity for one book when its row is tapped, passing the book's id as
 * "livreID" and its title as "livreName". Unlike the lecture listeners, it does not check sign-in.
 */
package app.course;

import android.content.Intent;
import android.view.View;

import com.telmera.vertpaturage.Activity.NoteParLivreActivity;
import com.telmera.vertpaturage.ModelClass.Livre;

public final class LivreClickListener implements View.OnClickListener {
    public final BookAdapter adapter;
    public final Livre livre;

    public LivreClickListener(BookAdapter adapter, Livre livre)
    {
        super();
        this.adapter = adapter;
        this.livre = livre;
    }

    @Override
    public void onClick(View v) {

        Intent i = new Intent(adapter.context, NoteParLivreActivity.class);
        i.putExtra("livreID", livre.getUid());
        i.putExtra("livreName", livre.getIntitule());
        adapter.context.startActivity(i);
    }
}
