/*
 * This dialog is shown when a union live ends. It hides the share row when sharing is disabled;
 * otherwise it fills up to three share buttons from ShareMgr's target list. It then sets up a
 * centred, full-width window with a rounded white card, and sends an UnionEndInfoRequest for
 * videoInfo's id, giving this fragment to UnionEndInfoCallback. Share clicks go through share into
 * ShareMgr.shareVideo, and activity results are forwarded to the same manager. A set
 * DismissListener is cast to LiveEndHelper$DismissCallback and notified from both dismiss and
 * onDestroy.
 */
package com.app.live.activity.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;
import base.app.account.session.UserSession;
import lib.main.live.chat.helper.UnionEndInfoCallback;
import com.app.live.activity.fragment.ShareFragmentHelper;
import com.app.live.utils.ShareTargets;
import app.callback.DensityUtil;
import lib.kit.framework.core.dialog.live.LiveEndHelper$DismissCallback;
import lib.kit.framework.core.net.request.UnionEndInfoRequest;

import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ShareMgr;
import com.app.livesdk.R;
import com.app.view.RTLDialogFragment;

import java.util.ArrayList;

public class UnionLiveEndDialogFragment extends RTLDialogFragment implements View.OnClickListener {
    public ImageView closeButton;
    public TextView diamondText;
    public TextView fansText;
    public View progressView;
    public View rootView;

    public ImageView firstShareIcon;
    public ImageView secondShareIcon;
    public ImageView thirdShareIcon;
    /**
     * Filled in onCreateView as first, second, third, so slot i shows share target i.
     */
    public ImageView[] shareIcons = new ImageView[3];

    public ShareMgr shareMgr = null;
    /**
     * Set to 200 in onCreateView and used as the share source for every icon click.
     */
    public int shareType;

    public VideoDataInfo videoInfo;

    public DismissListener dismissListener;

    /**
     * A main-thread handler whose pending messages are all cleared in onDestroy.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Nothing is shared when info is null. The manager is created lazily, so type only matters
     * here if onCreateView has not already built one.
     */
    public void share(VideoDataInfo info, int source, int type) {
        if (info == null) {
            return;
        }

        if (shareMgr == null) {
            shareMgr = new ShareMgr(this, type);
        }
        // As ShareBaseFragment.shareVideo pairs them: the type the manager was made with is the
        // share source, and the clicked target id is the action type.
        ShareFragmentHelper.ShareData shareContentInfo = new ShareFragmentHelper.ShareData();
        shareContentInfo.videoInfo = info;
        shareContentInfo.shareSource = type;
        shareContentInfo.actionType = source;
        shareMgr.shareVideo(shareContentInfo);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);

        rootView = inflater.inflate(R.layout.dialog_union_end, container, false);

        // When sharing is disabled, the whole share row is hidden and no manager is created here.
        if (CommonsSDK.isShareDisabled()) {
            rootView.findViewById(R.id.ll_share).setVisibility(View.GONE);

        } else {
            shareType = 200;
            if (shareMgr == null) {
                shareMgr = new ShareMgr(this, shareType);
            }
            ArrayList<ShareTargets.ShareTarget> items = shareMgr.shareItems;
            firstShareIcon = rootView.findViewById(R.id.dialog_share_first_iv);
            secondShareIcon = rootView.findViewById(R.id.dialog_share_second_iv);
            thirdShareIcon = rootView.findViewById(R.id.dialog_share_third_iv);
            shareIcons[0] = firstShareIcon;
            shareIcons[1] = secondShareIcon;
            shareIcons[2] = thirdShareIcon;

            // Only the first three targets can appear; with two targets, for example, the third
            // icon is hidden.
            for (int i = 0; i < shareIcons.length; i++) {
                ImageView shareDot = shareIcons[i];

                if (shareDot == null) {
                    continue;
                }

               if (items != null && i < items.size()) {
                   final ShareTargets.ShareTarget es = items.get(i);
                   shareDot.setImageResource(es.iconRes);
                   shareDot.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           // Checked when the icon is clicked, so the current videoInfo is the one
                           // shared.
                           if (videoInfo == null) {
                               return;
                           }
                           share(videoInfo, es.id, shareType);
                       }
                   });
               } else {
                   shareDot.setVisibility(View.GONE);
               }
            }
        }

        closeButton = rootView.findViewById(R.id.dialog_close_iv);
        closeButton.setOnClickListener(this);
        diamondText = rootView.findViewById(R.id.dialog_diamond_tv);
        fansText = rootView.findViewById(R.id.dialog_fans_tv);
        progressView = rootView.findViewById(R.id.dialog_progress);

        View viewContainer = rootView.findViewById(R.id.dialog_container);
        int color = Color.parseColor("#FFFFFFFF");
        int cornor = DensityUtil.dp2px(10.0F);
        // The card gets rounded corners of 10dp converted to pixels.
        ShapeDrawable drawable = new ShapeDrawable(new RoundShape(0, -1, color, cornor));
        viewContainer.setBackgroundDrawable(drawable);

        Window window = getDialog().getWindow();

        if (window != null) {
            // The window's own background is made transparent so only the rounded card shows
            // against the dim.
            window.setBackgroundDrawableResource(R.color.transparent);

            WindowManager.LayoutParams p = window.getAttributes();
            // The card is centred, spans the full width and is as tall as its content.
            p.gravity = Gravity.CENTER;
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
        }

        // videoInfo must be set before the view is created, because getVideoId is called without a
        // null check.
        UnionEndInfoRequest request = new UnionEndInfoRequest(videoInfo.getVideoId(), new UnionEndInfoCallback(this));
        // The response goes to UnionEndInfoCallback, which holds this fragment.
        HttpManager.getInstance().sendMessage(request);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The dismiss listener is also notified here, not only in dismiss.
        if (dismissListener != null) {
            ((LiveEndHelper$DismissCallback) dismissListener).onDismiss();
        }

        if (handler != null) {
            // Passing null removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // Clicks are ignored while the host activity is missing, finishing or destroyed.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        if (v == closeButton) {
            // Dismissing needs the fragment to be attached and to have a fragment manager.
            if (!isAdded()) {
                return;
            }

            if (getFragmentManager() == null) {
                return;
            }

            UnionLiveEndDialogFragment.this.dismiss();
        }

    }

    @Override
    public void dismiss() {
        // The listener is notified after the base dismiss runs.
        super.dismiss();

        if (dismissListener != null) {
            ((LiveEndHelper$DismissCallback) dismissListener).onDismiss();
        }
    }

    public boolean isActivityAlive() {
        // Returns true only when the fragment is added and its activity exists and is neither
        // finishing nor destroyed.
        if (getActivity() == null || !isAdded() || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the manager only if it exists, which happens when sharing is enabled or
        // share has run.
        if (shareMgr != null) {
            shareMgr.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface DismissListener {
    }

    /**
     * Reports one stat event with kid 2, coin as money, the fans count, and level and audience
     * fixed at 0; nothing is sent when videoInfo is null.
     */
    public void reportStats(long coin, int fans) {
        if (videoInfo == null) {
            return;
        }
        StatEvent e = new EventBuilder("kewl_liveroom_a_t");
        String userId = UserSession.instance.getUserId();
        // Null user and live ids are sent as empty strings rather than left out.
        if (userId == null) {
            userId = "";
        }
        e.putString("userid2", userId);
        e.params.put("kid", 2);
        String liveid = videoInfo.getVideoId();
        if (liveid == null) {
            liveid = "";
        }
        e.putString("liveid2", liveid);
        e.params.put("level", 0);
        e.params.put("money", coin);
        e.params.put("fans", fans);
        e.params.put("audience", 0);
        e.report();
    }
}
