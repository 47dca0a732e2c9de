package app.course;

import android.graphics.Color;

import com.telmera.vertpaturage.ModelClass.Parcour;

/**
 * Colours a parcours title when its uid equals the "id" stored under the active year.
 */
public final class ParcourColorListener implements m7.r_2{
    
    public final Parcour parcour;
    public final ParcourAdapter.ParcourHolder holder;
    

	public ParcourColorListener(Parcour parcour, ParcourAdapter.ParcourHolder holder) {
		
        this.parcour = parcour;
        this.holder = holder;
	}
    
    @Override
	public void a(m7.d_2 p1) {
		
	}
    
    @Override
	public void b(m7.c p1) {
		// If the active-year node is missing, the title keeps its current colour. A recycled
		// holder may therefore stay coloured from an earlier parcours.
		if (p1.b()) {
                    if (p1.a("id").d().toString().equals(parcour.getUid())) {
                        holder.titleView.setTextColor(Color.parseColor("#D2C308"));
                    }
                }
			
	}
    
}
