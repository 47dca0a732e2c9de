package app.course;

import android.view.View;

/**
 * Hides the holder's hidden layout once a validation record exists.
 */
public final class HideIconListener implements m7.r_2{
    
    public final ValidLectureAdapter.ValidLectureViewHolder holder;
    
    public HideIconListener(ValidLectureAdapter.ValidLectureViewHolder holder) {
        
        this.holder = holder;
    }
    
    @Override
    public final void b(m7.c validation) {
        // It only ever hides the layout and never shows it again. A recycled holder can stay
        // hidden for a lecture that has no record.
        if (validation.b()) {
            holder.hiddenLayout.setVisibility(View.GONE);
        }
			
		}
        
    @Override
    public void a(m7.d_2 p1) {

    }
}
