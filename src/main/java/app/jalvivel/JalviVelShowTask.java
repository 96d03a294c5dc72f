/*
 * Hides the business tip view with View.GONE, then refreshes the coin hint for the stored
 * position, passing false as the third argument.
 */
package app.jalvivel;

import android.view.View;

import com.torrovex.video.chat.gift_v2.hand.JalviVelBusiness;

public class JalviVelShowTask implements Runnable {
    public final JalviVelBusiness business;
    public final int position;

    public JalviVelShowTask(JalviVelBusiness business, int position) {
        this.business = business;
        this.position = position;
    }

    @Override
    public void run() {
        business.setTipVisible(View.GONE);
        JalviVelBusiness.updateCoinHint(business, position, false);
    }
}
