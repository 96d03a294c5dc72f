/*
 * Shows the daily box icon in the room and its countdown. updateState copies status and expire
 * into boxState and calls refreshView; loadData(true) sends a RechargeIconQuery whose response
 * goes to the view model's live data, watched by dataObserver. refreshView inflates the box
 * lazily, shows or hides it, and on the change from GONE to VISIBLE may post a refresher, show a
 * one-time guide popup and start a countdown. Shared preferences keep the day of the last record
 * and whether the box was shown. initialize must run first to set rootView, fragment and the view
 * model.
 */
package com.torrovex.video.chat.presenter.telnevel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import app.jsbridge.CountdownTimer;
import app.network.ResponseContext;
import app.legion.LiveEventObserver;
import app.pet.listener.TaskDispatchRunnable;
import app.context.AppState;
import app.util2.PrefsStore;
import app.popup2.DayGuidePopup;
import app.logging.MainHandler;
import app.telnevel.TelneVelDayRefresher;
import app.telnevel.TelneVelDayTimer;
import app.user.callbacks.UiHelper;
import recharge.RechargeIconQuery;
import live.chat.ChatView;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.SessionManager;
import com.app.user.telnevel.TelneVelDayViewEntry;
import com.app.user.view.ViewClickHandler;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.msgcontent.TelneVelMsgContent;
import com.torrovex.video.chat.presenter.telnevel.viewmodel.TelneVelViewModel;

import java.text.SimpleDateFormat;

public class TelneVelDayPresenter implements ITelneVelPresenter {
    public TelneVelDayViewEntry boxView;
    public CountdownTimer countDownTimer;
    public ChatView fragment;
    /**
     * Last known status and expire; null until the first updateState, and refreshView does nothing
     * while it is null.
     */
    public RechargeIconQuery.IconInfo boxState;


    public TelneVelViewModel viewModel;
    public View rootView;
    /**
     * Set by saveDayRecord when no day record existed; refreshView shows the guide popup once and
     * clears it.
     */
    public boolean tipPending = false;
    public DayGuidePopup tipPopup;

    public final Observer<ResponseContext> dataObserver = new LiveEventObserver(this, 5);

    @Override
    public void updateState(TelneVelMsgContent content) {
        if (content == null) {
            return;
        }

        if (boxState == null) {
            boxState = new RechargeIconQuery.IconInfo();
        }

        boxState.status = content.getStatus();
        boxState.expire = content.getExpire();
        refreshView();
    }

    @Override
    public void hideBox() {
        if (boxView == null) return ;

        if (boxView.getVisibility() == View.VISIBLE) {
            boxView.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void destroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared so refreshView may create a new timer, since it starts one only while this
            // is null.
            countDownTimer = null;
        }
    }


    @SuppressLint("SimpleDateFormat")
    public final void saveDayRecord(boolean isFirst) {
        if (fragment == null) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Falls back to the application context when the fragment has no context.
        Context context = fragment.getContext() == null ? AppState.getContext(): fragment.getContext();

        String value = PrefsStore.getInstance(context).getString("box_chain_day_record", "");
        // Writes today's date as yyyyMMdd when there is no record yet or isFirst is set; otherwise
        // the stored day stays.
        if (TextUtils.isEmpty(value) || isFirst) {
            String today = new SimpleDateFormat("yyyyMMdd")
                    .format(currentTimeMillis);

            PrefsStore prefs = PrefsStore.getInstance(context);
            prefs.editor.putString("box_chain_day_record", today);
            prefs.onValueChanged("box_chain_day_record", today);
            if (isFirst) {
                // isFirst also marks the box as shown, using the fragment's own context.
                PrefsStore showPrefs = PrefsStore.getInstance(fragment.getContext());
                showPrefs.editor.putBoolean("box_chain_day_is_show", true);
                showPrefs.onValueChanged("box_chain_day_is_show", Boolean.TRUE);
            }
            // no record existed before, so the guide tip is shown once
            if (TextUtils.isEmpty(value)) {
                tipPending = true;
            }
        }
    }

    public void refreshView() {
        if (boxState == null || this.rootView == null) return ;

        final int status = boxState.status;
        final long expireTime = boxState.expire;

        if (rootView == null) return ;

        // Status above 0 shows the box; 0 or below hides it.
        if (status > 0) {
          if (boxView == null) {
            ViewStub stubTelneVel = (ViewStub) rootView.findViewById(R.id.stub_box_chain);
            // A null parent means the stub was already inflated or removed, so there is nothing to
            // inflate.
            if (stubTelneVel == null || stubTelneVel.getParent() == null) {
              return ;
            }
            boxView = (TelneVelDayViewEntry) stubTelneVel.inflate();

            boxView.setOnClickListener(new ViewClickHandler(this, 14));
          }
          if (boxView == null) return ;

          // The tip, refresher and timer run only when the box goes from GONE to VISIBLE, not on
          // each refresh of a visible box.
          if (boxView.getVisibility() == View.GONE) {
            boxView.setVisibility(View.VISIBLE);

                boolean tips = PrefsStore.getInstance(fragment.getContext()).getBoolean("box_chain_day_is_show", false);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String value = PrefsStore.getInstance(fragment.getContext()).getString("box_chain_day_record", "");

                // The day counts as new when no record exists or the record differs from today's
                // yyyyMMdd text.
                boolean isNew = TextUtils.isEmpty(value)|| !TextUtils.equals(value, sdf.format(System.currentTimeMillis()));

                if (isNew || !tips) {

                    if (fragment != null) {
                        ((ChatFraBase) fragment).postDelayedTask(true, new TelneVelDayRefresher(this));
                        // The popup is shown below the box, and a task is posted to run 3 s later.
                        if (tipPending) {
                            tipPending = false;
                            tipPopup = new DayGuidePopup(fragment.getContext());
                            tipPopup.showAsDropDown(boxView);
                            MainHandler.postDelayed2(new TaskDispatchRunnable(this, 3), 3000L);
                        }
                    }
                }
                // expire is in seconds, as it is multiplied by 1000 for the timer; the countdown
                // starts only at or below 129600 s, which is 36 h, ticks each 1000 ms, and the
                // null check stops a second timer.
                if (expireTime <= 129600L && countDownTimer == null) {
                    countDownTimer = new TelneVelDayTimer(this, expireTime * 1000, 1000);
                    countDownTimer.start();
                }
          }

          // Status 2 shows the countdown text slot with the get label and the gold-get image;
          // other positive statuses hide it and show the plain gold drawable.
          if (status == 2) {
                boxView.countdownView.setVisibility(View.VISIBLE);
                boxView.countdownView.setText(R.string.box_chain_day_get);
                UiHelper.loadFrescoImage(boxView.telneVelImage,  3, "box_chain_day_gold_get.webp",
                        boxView.telneVelImage.buildUrl("box_chain_day_gold_get.webp"));
          } else {
              boxView.countdownView.setVisibility(View.GONE);
              boxView.telneVelImage.setImageResource(R.drawable.box_chain_day_gold);

          }

        } else {
            if (boxView != null) {
                boxView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public boolean initialize(@NonNull View root, ChatView fragment) {
        this.rootView = root;
        this.fragment = fragment;

        // With false, this only seeds the day record when none exists yet.
        saveDayRecord(false);
        if (this.fragment != null) {
            viewModel = UiHelper.createViewModel(TelneVelViewModel.class);
          // Observing with the view lifecycle owner ends delivery when the fragment's view is
          // destroyed.
          viewModel.dataLiveData.observe(this.fragment.getViewLifecycleOwner(), dataObserver);
        }

        return false;
    }

    @Override
    public void loadData(boolean isScrollToTop) {
        if (viewModel == null) return ;

        if (isScrollToTop) {
            // The response is delivered to viewModel.dataLiveData, where dataObserver receives it.
            SessionManager.SessionHttpMsg request = new RechargeIconQuery();
            request.setNetworkLiveData(viewModel.dataLiveData);
            HttpManager.getInstance().sendMessage(request);
        } else {
            this.hideBox();
        }

    }

    @Override
    public String getSummary() {
        return null;
    }

    /** The day tip popup is this presenter's layer; it is closed when asked. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        // Returns true while the popup is showing, even when it is dismissed in this call.
        if (tipPopup != null && tipPopup.isShowing()) {
            if (dismissIfShow) {
                tipPopup.dismiss();
            }
            return true;
        }
        return false;
    }
}
