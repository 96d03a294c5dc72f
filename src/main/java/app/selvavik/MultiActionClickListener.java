/*
 * Click handler whose mode picks one of three actions on a stored target and two stored arguments.
 * Modes 0 and 1 forward the text, both string arguments and the view's JSON cache to the view's
 * ChatCallback as an event. Mode 2 checks the text with canFollow, reports a share and opens that
 * anchor's live video. Any other mode flips a treasure-box card over to a web view that loads the
 * text as its URL. The casts depend on mode, so a target or argument of the wrong type throws
 * ClassCastException on click.
 */
package app.selvavik;

import kotlin.jvm.internal.Intrinsics;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.support.AdStatistics;

import velderex.ChatCallback;
import app.callback.DensityUtil;
import app.jsbridge.AppNavigator;
import app.config3.SharedHolder;
import app.treasure.box.TreasureBoxSwapListener;

import com.app.livesdk.R;
import com.app.user.BaseAnchorAct;
import com.app.view.RoundRectWebView;
import com.torrovex.video.chat.presenter.mixedtreasurebox.MixedTreasureBoxPresenter;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    /**
     * Used as the event text in modes 0 and 1, as the anchor given to canFollow and
     * openAnchorWithVideo in mode 2, and as the URL loaded in the default mode.
     */
    public final String text;
    public final Object firstArg;
    public final Object secondArg;

    public MultiActionClickListener(Object obj, String str, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.target = obj;
        this.text = str;
        this.firstArg = obj2;
        this.secondArg = obj3;
    }

    @Override
    public final void onClick(View v) {
        ChatCallback chatCallback;
        switch (this.mode) {
            case 0:
                SelvavikEventView selvavikEventView = (SelvavikEventView) this.target;
                String str = this.text;
                String str2 = (String) this.firstArg;
                String str3 = (String) this.secondArg;
                Intrinsics.checkNotNullParameter(selvavikEventView, "this$0");
                if (selvavikEventView.anchorCallback != null) {
                    chatCallback = (ChatCallback) selvavikEventView.anchorCallback;
                    HashMap<Integer, JSONObject> hashMap = selvavikEventView.jsonCache;
                    chatCallback.onEventSend(str, str2, str3, hashMap);
                    return;
                }
                return;
            case 1:
                selvavikEventView = (SelvavikEventView) this.target;
                str = this.text;
                str2 = (String) this.firstArg;
                str3 = (String) this.secondArg;
                Intrinsics.checkNotNullParameter(selvavikEventView, "this$0");
                if (selvavikEventView.anchorCallback != null) {
                    chatCallback = (ChatCallback) selvavikEventView.anchorCallback;
                    HashMap<Integer, JSONObject> hashMap = selvavikEventView.jsonCache;
                    chatCallback.onEventSend(str, str2, str3, hashMap);
                    return;
                }
                return;
            case 2:
                selvavikEventView = (SelvavikEventView) this.target;
                str = this.text;
                str2 = (String) this.firstArg;
                str3 = (String) this.secondArg;
                Intrinsics.checkNotNullParameter(selvavikEventView, "this$0");
                // The gates must pass in order: canFollow accepts the anchor, a callback is
                // attached, and the chat host's isMuted2 is false. If any of them fails, the click
                // has no effect.
                if (selvavikEventView.canFollow(str)) {
                    if (selvavikEventView.anchorCallback != null) {
                        ChatCallback chatCallback2 = (ChatCallback) selvavikEventView.anchorCallback;
                        if (!chatCallback2.presenter.chatHost.isMuted2()) {
                            // The share report is sent before the activity check, so it is logged
                            // even when the activity is gone or finishing and no anchor page
                            // opens.
                            AdStatistics.reportLiveShare(str2, str3, 7, 2, "", "");
                            Activity vu = chatCallback2.presenter.chatHost.getActivity();
                            // Skipping a null or finishing activity means no new screen is opened
                            // from an activity that is closing.
                            if (vu != null && !vu.isFinishing()) {
                                // Throws NullPointerException if the shared store is null, and the
                                // cast throws if it is not an AppNavigator; either way the anchor
                                // page does not open.
                                Objects.requireNonNull((AppNavigator) SharedHolder.getInstance().store);
                                BaseAnchorAct.openAnchorWithVideo(vu, str, null, 0, true);
                            }
                        }
                    }
                }
                return;
            default:
                MixedTreasureBoxPresenter mixedTreasureBoxPresenter = (MixedTreasureBoxPresenter) this.target;
                str = this.text;
                ConstraintLayout constraintLayout = (ConstraintLayout) this.firstArg;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) this.secondArg;
                Objects.requireNonNull(mixedTreasureBoxPresenter);
                // The back card takes the front card's current height, so both faces are the same
                // size when they swap.
                ViewGroup.LayoutParams layoutParams2 = constraintLayout2.getLayoutParams();
                layoutParams2.height = constraintLayout.getHeight();
                constraintLayout2.requestLayout();
                // only the bottom corners are rounded
                float[] fArr = new float[8];
                fArr[4] = DensityUtil.dpToPx(10.0f);
                fArr[5] = DensityUtil.dpToPx(10.0f);
                fArr[6] = DensityUtil.dpToPx(10.0f);
                fArr[7] = DensityUtil.dpToPx(10.0f);
                RoundRectWebView webView = (RoundRectWebView) constraintLayout2.findViewById(R.id.box_record_wv);
                webView.setRadiusArray(fArr);
                webView.loadUrl(str);
                // The front card turns from 0 to 90 degrees about the Y axis in 200 ms, ending
                // edge-on. animator2, which runs from -90 to 0, is handed to
                // TreasureBoxSwapListener and is not started here.
                ObjectAnimator oa1 = ObjectAnimator.ofFloat(constraintLayout, "rotationY", new float[]{0f, 90f});
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(constraintLayout2, "rotationY", new float[]{-90f, 0f});
                oa1.addListener(new TreasureBoxSwapListener(mixedTreasureBoxPresenter, constraintLayout, constraintLayout2, animator2));
                oa1.setDuration(200L).start();
                return;
        }
    }
}
