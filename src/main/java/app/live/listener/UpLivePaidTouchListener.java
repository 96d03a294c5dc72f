package app.live.listener;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import app.jsbridge.BannerCommons;
import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.livesdk.R;

/**
 * Touch-down on the paid option selects it, clears the fixed prices and switches to live type 9.
 */
public class UpLivePaidTouchListener implements View.OnTouchListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePaidTouchListener(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.fragment.paidView.setBackgroundResource(R.drawable.uplive_prepare_paid_selected_bg);
            this.fragment.paidView.setTag("1");
            this.fragment.priceOption1.setSelected(false);
            this.fragment.priceOption2.setSelected(false);
            // An empty input gives a price of 0; otherwise the typed text is parsed.
            if (TextUtils.isEmpty(this.fragment.paidPriceInput.getText().toString())) {
                this.fragment.paidPriceInput.setHint("");
                this.fragment.paidPrice = 0L;
            } else {
                this.fragment.paidPrice = BannerCommons.BannerExtraParser.parseLong(this.fragment.paidPriceInput.getText().toString());
            }
            this.fragment.setLiveType(9);
            // Returns false so the view still receives the rest of the touch events.
            return false;
        }
        return false;
    }
}
