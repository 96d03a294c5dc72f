/*
 * Runs the lucky turntable dialog. onCreate binds the dialog's content view to a fresh view model,
 * requests the wheel info and a list into topSource, and attaches observers to the info and result
 * sources. startDraw throttles repeat taps and ignores them while the wheel is turning, reports an
 * analytics event, and sends a play request whose response goes into resultSource. The wheel view
 * reports picked gifts through onSelected, which appends them to a five-column grid. It then calls
 * onEnd, which clears the grid and opens the result dialog once when resultPending is true. A
 * countdown label re-posts itself on uiHandler once per second.
 */
package com.app.game.luckyturnplate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.analytics.EventReporter;
import app.context.AppState;
import app.selvavik.ShortcutClickListener;
import app.pay.CommonUtils2;
import app.fentetra.request.FentetraPlayRequest;
import app.fentetra.request.FentetraRequest;
import app.game.fentetra.LuckyFentetraObserver;

import com.app.common.http.HttpManager;
import com.app.game.luckyturnplate.adapter.LuckyFentetraGiftAdapter;
import com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo;
import com.app.game.luckyturnplate.bean.LuckyFentetraInfo;
import com.app.game.luckyturnplate.bean.LuckyFentetraResultInfo;
import com.app.game.luckyturnplate.view.LuckyFentetraView;
import com.app.game.luckyturnplate.view.LuckyWheelView;
import com.app.game.luckyturnplate.viewmodel.LuckyFentetraViewModel;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.livesdk.databinding.FragmentLuckyFentetraBinding;
import com.app.user.account.AccountManager;
import com.app.user.account.SessionManager;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

/**
 * @Description ---store_$_转盘
 */
public class LuckyFentetraFragment extends LMDialogFragmentProxy implements LuckyWheelView.OnLuckyFentetraListener {

    /**
     * activityId and lastPlateId feed the requests made in onCreate, and roomId feeds each draw
     * request, so callers set them before the dialog is created. Null values are sent as empty
     * strings.
     */
    public String activityId = "";
    public String lastPlateId = "";
    public String roomId = "";
    /**
     * Runs on the main looper. A MSG_END_ANIMATION message switches the gift state off; onEnd and
     * onDestroy remove pending ones.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_END_ANIMATION) {
                viewModel.isGiftEnabled.setValue(false);
            }
        }
    };
    public FragmentLuckyFentetraBinding binding;
    public LuckyFentetraViewModel viewModel;
    public LuckyFentetraGiftAdapter giftAdapter;
    /**
     * Time of the last accepted draw, in System.currentTimeMillis() units, checked by
     * CommonsSDK.isWithinThreshold to drop rapid repeat taps.
     */
    public long lastDrawTime;
    /**
     * onEnd shows the result dialog only while this is true and then resets it, so one result
     * opens at most one dialog.
     */
    public boolean resultPending;
    public RemoteResListener listener;

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder(context);
        baseBuilder.id = "LuckyTurnTable";
        baseBuilder.setContentLayout(R.layout.fragment_lucky_fentetra);
        return new LMDialogItem.Builder(baseBuilder, 2).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds to the content view the dialog helper already created instead of inflating a new
        // one. Everything below uses this binding, so it must come first.
        binding = DataBindingUtil.bind(((DialogWindowHelper)getDialogHelper()).getContentView());
        binding.getRoot().setOnClickListener(ShortcutClickListener.NOOP_SECOND);
        // Calling the factory's create directly builds a new view model on every onCreate, rather
        // than fetching a stored one.
        viewModel = new ViewModelProvider.AndroidViewModelFactory(AppState.application)
                .create(LuckyFentetraViewModel.class);

        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.setFragment(this);

        // Loads the wheel info and sends the list request. Both use the ids as they stand at
        // creation time.
        viewModel.loadInfo(activityId, lastPlateId);
        String userId = AccountManager.instance.getUserId();
        // Null ids are sent as empty strings; the trailing 1 is passed to FentetraRequest
        // unchanged.
        SessionManager.SessionHttpMsg listRequest = new FentetraRequest(userId == null ? "" : userId,
                activityId == null ? "" : activityId, lastPlateId == null ? "" : lastPlateId, 1);
        listRequest.setNetworkLiveData(viewModel.topSource);
        HttpManager.getInstance().sendMessage(listRequest);
        // 礼物列表
        giftAdapter = new LuckyFentetraGiftAdapter();
        binding.recordRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        binding.recordRecyclerView.setAdapter(giftAdapter);

        // 请求观察者
        viewModel.infoSource.observe(this, new LuckyFentetraObserver(this, 0));
        viewModel.resultSource.observe(this, new LuckyFentetraObserver(this, 1));
        binding.fentetraView.setLuckyFentetraListener(this);
        viewModel.isPrizeVisible.setValue(true);

        binding.fentetraView.setOnLuckyFenteTraRemoteRes(new LuckyFentetraView.RemoteLoadStatus() {
            /** Set once all four wheel pictures have reported, so the end is handled once. */
            private boolean loadEnded;

            @Override
            public boolean isRemoteLoadEnd() {
                return loadEnded;
            }

            /**
             * The wheel's remote pictures (wheel, outer ring, inner plate, pointer) have all
             * reported: the page leaves its loading state; a failed picture keeps the wheel's
             * local defaults.
             */
            @Override
            public void onRemoteLoadEnd(boolean isSuccess) {
                loadEnded = true;
                viewModel.isLoading.setValue(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Messages posted with post or postDelayed carry a what of 0, so this also drops pending
        // countdown ticks and the delayed info reload.
        uiHandler.removeMessages(0);
        uiHandler.removeMessages(MSG_END_ANIMATION);
    }

    /**
     * 通过旋转次数获取播放结果
     *
     * @param count
     */
    public final void startDraw(String count) {
        // Ignores taps inside the throttle window and taps while the wheel is still animating. An
        // ignored tap does not update lastDrawTime.
        if (CommonsSDK.isWithinThreshold(lastDrawTime)) {
            return;
        }
        if (isWheelRunning()) {
            return;
        }
        // count must not be null. "1", "10" and "100" report draw_act values 2, 3 and 4; any other
        // count still sends a request, but with no event.
        if (count.equals("1")) {
            EventReporter createDefault = EventReporter.createDefault("kewl_luckydraw_2020");
            CommonUtils2.putIntAndRun(2, createDefault.params, "draw_act", createDefault);
        } else if (count.equals("10")) {
            EventReporter createDefault = EventReporter.createDefault("kewl_luckydraw_2020");
            CommonUtils2.putIntAndRun(3, createDefault.params, "draw_act", createDefault);
        } else if (count.equals("100")) {
            EventReporter createDefault = EventReporter.createDefault("kewl_luckydraw_2020");
            CommonUtils2.putIntAndRun(4, createDefault.params, "draw_act", createDefault);
        }
        lastDrawTime = System.currentTimeMillis();
        viewModel.isPrizeVisible.setValue(true);

        // Uses the current info's title as the plate id for this draw, and keeps it for later
        // loads. A null title makes lastPlateId null, which the request below turns into an empty
        // string.
        LuckyFentetraInfo value = viewModel.info.getValue();
        if (value != null) {
            if (!lastPlateId.equals(value.title)) {
                lastPlateId = value.title;
            }
        }
        String userId = AccountManager.instance.getUserId();
        SessionManager.SessionHttpMsg drawRequest = new FentetraPlayRequest(userId == null ? "" : userId,
                activityId == null ? "" : activityId, roomId == null ? "" : roomId, count,
                lastPlateId == null ? "" : lastPlateId);
        drawRequest.setNetworkLiveData(viewModel.resultSource);
        HttpManager.getInstance().sendMessage(drawRequest);
    }

    public final void updateCountdown(final long millis, boolean isSlode) {
        //倒计时
        String text;
        // The value is divided by 86400 and 3600, so it is counted in seconds. Example: 90061
        // gives 1 day, 3661 left, so "1d 01:01:01". Zero or less shows "0d 00:00:00".
        if (millis <= 0) {
            text = "0d 00:00:00";
        } else {
            long day = millis / (24 * 60 * 60);
            long hour = (millis % (24 * 60 * 60)) / (60 * 60);
            long min = millis % (60 * 60) / (60);
            long s = millis % (60);
            text = new StringBuffer().append(day).append("d ").append(hour < 10 ? "0" + hour : hour)
                    .append(":").append(min < 10 ? "0" + min : min)
                    .append(":").append(s < 10 ? "0" + s : s).toString();
        }
        binding.ruleText.setText(text);
        // At zero, the info is reloaded one second later, but only when the call came from a tick
        // (isSlode true). A first call with 0 only shows the zero label.
        if (millis <= 0) {
            if (isSlode) {
                uiHandler.postDelayed(() -> viewModel.loadInfo(activityId, lastPlateId), 1000);
            }
        } else {
            // Each call posts one task, and each task calls back with one less. This builds a
            // chain that counts down one unit per second until it reaches zero.
            CountdownTask timeCount = new CountdownTask(millis);
            uiHandler.postDelayed(timeCount, 1000);
        }
    }

    /**
     * @Description ---store_$_倒计时
     */
    public class CountdownTask implements Runnable {
        public long millis;

        public CountdownTask(long remainingTime) {
            millis = remainingTime;
        }

        @Override
        public void run() {
            updateCountdown(millis - 1, true);
        }
    }

    /**
     * 礼物被选中
     */
    @Override
    public void onSelected(LuckyFentetraGiftInfo gift) {
        // Each appended gift becomes the adapter's last item, which is the one the adapter
        // animates.
        if (giftAdapter != null) {
            giftAdapter.gifts.add(gift);
            giftAdapter.notifyItemInserted(giftAdapter.getItemCount());
        }
    }

    @Override
    public void onEnd() {
        // Ends the spin state: drops any pending end message, switches gifts off, empties the grid
        // and clears the spinning flag, before looking at the result.
        uiHandler.removeMessages(MSG_END_ANIMATION);
        viewModel.isGiftEnabled.setValue(false);
        giftAdapter.gifts.clear();
        giftAdapter.notifyDataSetChanged();

        viewModel.isSpinning.setValue(false);

        // With no result received yet, the spin ends without a dialog.
        final LuckyFentetraResultInfo resultInfo = viewModel.result.getValue();
        if (resultInfo == null) {
            return;
        }


        if (!isDestroyed() && resultPending) {
            resultPending = false;


            // The result dialog gets its dismiss listener from FragmentRemoteResCallback, built
            // around this fragment, and is shown with the tag "result_dialog".
            LuckyFentetraResultFragment.DismissListener dismissListener = new FragmentRemoteResCallback(this);
            LuckyFentetraResultFragment fragment = new LuckyFentetraResultFragment();
            fragment.resultInfo = resultInfo;
            fragment.listener = dismissListener;
            fragment.show(getDialogFragmentManager(),"result_dialog");
        }

    }

    public boolean isWheelRunning() {
        // Before onCreate binds the layout, the wheel counts as not running.
        if (binding == null) {
            return false;
        }
        return binding.fentetraView.binding.wheelView.animating;
    }

    /**
     * The room side of the wheel page (the presenter's end callback): the page tells it when the
     * turntable flow has ended - the change dialog's close button ends it.
     */
    public interface RemoteResListener {
        void onLuckyFenteTraEndCallback();
    }

    /**
     * A message code that uiHandler handles and that onEnd and onDestroy remove.
     */
    private static final int MSG_END_ANIMATION = 100;
}
