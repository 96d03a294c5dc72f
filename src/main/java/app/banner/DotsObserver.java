/*
 * Keeps a dots indicator in step with a RecyclerView adapter: whenever the adapter reports a full
 * data change, the indicator redraws its dots.
 */
package app.banner;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.Fragment.banner.DotsIndicator;

public class DotsObserver extends RecyclerView.AdapterDataObserver {

    public final DotsIndicator indicator;

    public DotsObserver(final DotsIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        indicator.updateDots();
    }

}
