/*
 * Keeps a dot indicator in step with a RecyclerView adapter: once registered on the adapter, each
 * full data-set change makes the indicator rebuild its dots.
 */
package app.banner2;

import androidx.recyclerview.widget.RecyclerView;

import com.app.widget.banner.DotsIndicator;

public class DotsIndicatorDataObserver extends RecyclerView.AdapterDataObserver {

    public final DotsIndicator indicator;

    public DotsIndicatorDataObserver(DotsIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        indicator.updateDots();
    }
}
