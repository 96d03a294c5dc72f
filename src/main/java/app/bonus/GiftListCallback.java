/*
 * Receives the result of a red-packet task list request and turns it into a gift grid on the
 * activity's main handler. The posted block does any work only while the activity is neither
 * finishing nor destroyed and its own destroyed flag is clear. It also needs resultCode 1 and a
 * RedpacketTaskListResult payload. Anything else is dropped with no UI change.
 */
package app.bonus;

import androidx.fragment.app.FragmentTransaction;

import com.app.livesdk.R;
import com.torrovex.video.chat.activity.GiftGridFragment;
import com.torrovex.video.chat.bonus.BonusSelectGiftActivity;

import java.util.ArrayList;

import app.api.ResultCallback;
import app.gift.RedpacketTaskListRequest;

public class GiftListCallback implements ResultCallback {
    public final BonusSelectGiftActivity activity;

    public GiftListCallback(BonusSelectGiftActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(final int resultCode, final Object result){
        final BonusSelectGiftActivity activity = this.activity;
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!activity.isFinishing()
                        && !activity.isDestroyed()){
                    if((!activity.destroyed)
                            && (resultCode == 1)){
                        if((result != null)&&(result instanceof RedpacketTaskListRequest.RedpacketTaskListResult)){
                            // The tasks list is stored on the activity and handed to the fragment
                            // as the same list object, so later changes through either reference
                            // are seen by both.
                            ArrayList gifts = activity.gifts = ((RedpacketTaskListRequest.RedpacketTaskListResult)result).tasks;
                            GiftGridFragment giftGridFragment = new GiftGridFragment();
                            giftGridFragment.listener = activity.giftSelectListener;
                            giftGridFragment.gifts = gifts;
                            // The grid shows four columns in layout mode 1.
                            giftGridFragment.columnCount = 4;
                            giftGridFragment.layoutMode = 1;
                            activity.giftGridFragment = giftGridFragment;
                            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                            // This is add, not replace, so each successful result puts another
                            // grid into layout_bonus_select. commitAllowingStateLoss lets the
                            // commit go through even after the activity state was saved.
                            ft.add(R.id.layout_bonus_select, activity.giftGridFragment);
                            ft.commitAllowingStateLoss();
                        }
                    }
                }
            }
        });
    }
}
