/*
 * Forwards a click on the registered close view to the adapter's callClose, reporting the ad as
 * closed.
 */
package app.ad.noah.adapter;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    
    public final NoahNativeAdapter adapter;
    
    public CloseClickListener(NoahNativeAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        adapter.callClose();
    }
}
