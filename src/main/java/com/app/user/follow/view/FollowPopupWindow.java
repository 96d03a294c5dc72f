/*
 * Builds a slide-down popup in one of two forms: a fixed-height follow notice with a confirm
 * button, or a wrap-content say-hi invite with an accept button. Both constructors inflate a
 * layout, bind views and click listeners, report a display event, then call createPopupWindow,
 * which builds the gesture detector and the RTLPopupWindow. Neither constructor shows the window.
 * Touches on the root view go through the gesture detector, where an upward fling dismisses. The
 * invite form also lets PopupTouchListener dismiss on an upward swipe, using the touchStartY and
 * touchSlop fields.
 */
package com.app.user.follow.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.params.ParamEncoder;

import app.callback.DensityUtil;

import app.context.AppState;

import app.pay.CommonUtils2;

import app.analytics.EventReporter;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.app.view.RTLPopupWindow;

import app.resources.ResourceProvider;

public class FollowPopupWindow implements GestureDetector.OnGestureListener, View.OnTouchListener {
    public Activity activity;
    public View rootView;
    public GestureDetector gestureDetector;
    public PopupWindow popupWindow;
    /**
     * Written by PopupTouchListener on ACTION_DOWN and read back on ACTION_UP.
     */
    public float touchStartY;
    /**
     * Set only by the invite constructor; it stays 0 for the follow form, which attaches no
     * PopupTouchListener.
     */
    public float touchSlop;

    /**
     * Has no methods; the accept handler casts any non-null instance to FollowTipListener.
     */
    public interface InviteListener {
    }

    /**
     * Follow-notice form: headimage is loaded into the avatar (default icon meanwhile), txtname is
     * shown, and userId goes into the click report.
     */
    public FollowPopupWindow(Activity activity, String headimage, String txtname, String userId) {
        LayoutInflater inflater = (LayoutInflater) AppState.application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.layout_popup_follow, null);

        LMCommonImageView imgHead = rootView.findViewById(R.id.img_head);
        TextView txt_name = rootView.findViewById(R.id.txt_name);
        TextView txt_ok = rootView.findViewById(R.id.txt_ok);
        txt_ok.setOnClickListener(new FollowPopupWindow$1(this, userId));
        rootView.setOnClickListener(new FollowPopupWindow$2(this));
        imgHead.loadImageWithCallback(headimage, R.drawable.default_icon, null);
        txt_name.setText(txtname);
        rootView.setOnTouchListener(this);

        // The event is reported when the popup is constructed, not when it is shown.
        EventReporter r = EventReporter.create("kewl_followed_act");
        r.put("userid2", userId != null ? userId : "");
        AccountManager2 accManager = AccountManager2.INSTANCE;
        String fUserId = accManager.getUserId();
        if (fUserId == null) {
            fUserId = "";
        }
        r.put("f_userid", fUserId);
        CommonUtils2.putIntAndRun(1, r.params, "act", r);

        this.activity = activity;
        // 58 dp converted to pixels is positive, so createPopupWindow takes the fixed-height
        // branch.
        int height = DensityUtil.dpToPx(58.0F);
        createPopupWindow(height);
    }

    /**
     * Invite form: hostname is formatted into the invite title, while txtname and userId go into
     * the reports and the accept handler.
     */
    public FollowPopupWindow(Activity activity, String headImage, String txtname, String userId, String hostname, InviteListener listener) {
        this.activity = activity;
        // Read from the activity's configuration, so the swipe threshold scales with screen
        // density.
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        LayoutInflater inflater = (LayoutInflater) AppState.application
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.layout_popup_sayhi, null);

        View constrainLayout = rootView.findViewById(R.id.sayhi_constrainlayout);
        // Only the inner layout gets the swipe-to-dismiss listener; the root view still uses the
        // gesture detector.
        constrainLayout.setOnTouchListener(new PopupTouchListener(this));

        LMCommonImageView mHeadImageView = rootView.findViewById(R.id.sayhi_pop_head);
        TextView mHostName = rootView.findViewById(R.id.sayhi_invite_name);
        TextView mInviteContent = rootView.findViewById(R.id.sayhi_invite_content);
        TextView mInviteOk = rootView.findViewById(R.id.sayhi_invite_accept);

        ParamEncoder.report(
                (byte)1,
                (byte)1,
                (byte)0,
                AccountManager2.INSTANCE.getCurrentAccount().uid,
                userId,
                txtname, 4);

        mInviteOk.setOnClickListener(new FollowPopupWindow$4(this, userId, txtname, listener));

        mHeadImageView.loadImageWithCallback(headImage, R.drawable.default_icon,
                null);

        String hostName = ResourceProvider.getInstance().getFormattedString(R.string.zhubo_invite_you, hostname);
        String inviteContent = ResourceProvider.getInstance().getString(R.string.invite_newuser_to_my_liveroom);

        mHostName.setText(hostName);
        mInviteContent.setText(inviteContent);

        rootView.setOnTouchListener(this);
        // A height of 0 selects the wrap-content branch with a transparent background.
        createPopupWindow(0);
    }

    /**
     * Must run after rootView is inflated, since the window wraps it; it replaces any earlier
     * gestureDetector and popupWindow.
     */
    public final void createPopupWindow(int height) {
        gestureDetector = new GestureDetector(this);

        // A positive height gives a fixed-height popup, otherwise it wraps its content
        if (height > 0) {
            popupWindow = new RTLPopupWindow(rootView, LayoutParams.MATCH_PARENT, height, true);
            BitmapDrawable bitmapBackground = new BitmapDrawable();
            popupWindow.setBackgroundDrawable(bitmapBackground);
        } else {
            popupWindow = new RTLPopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            ColorDrawable transparentBackground = new ColorDrawable(0x00);
            popupWindow.setBackgroundDrawable(transparentBackground);
        }

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // Overrides the focusable true passed to the constructor, so the popup does not take key
        // focus from the activity.
        popupWindow.setFocusable(false);
        popupWindow.update();
    }

    /**
     * The window is dismissed only while its activity is still alive, and any exception from that
     * is caught and printed. Both fields are then nulled in every case, so later calls do nothing
     * and isShowing returns false.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                try {
                    popupWindow.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        popupWindow = null;
        activity = null;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Worked example: a fling from (100, 300) to (120, 200) gives x = 20 and y = -100. Since |y| >
     * |x| and y < -70 pixels, the popup dismisses. A sideways or downward fling returns false.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float x = e2.getX() - e1.getX();
        float y = e2.getY() - e1.getY();

        // Mostly vertical upward fling closes the popup
        if (Math.abs(y) > Math.abs(x) && y < -70) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the root view is fed to the detector, and its handled result decides
        // whether the event is consumed.
        return gestureDetector.onTouchEvent(event);
    }
}
