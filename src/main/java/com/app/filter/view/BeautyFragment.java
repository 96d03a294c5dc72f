/*
 * Shows four seek bars for the buff, eye, face and white beauty levels and keeps their values in
 * one shared ActionRequest, which goes to the Callback on every progress change. onCreateView sets
 * the bars from actionRequest; if none was assigned, it first creates one with ActionRequest(0).
 * It also uses the def fields to place a marker view over each bar, so both must be assigned
 * before the view is created. Each touch release on any bar posts a DailyTaskEvent on the default
 * EventBus.
 */
package com.app.filter.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import app.callback.DensityUtil;

import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.user.fra.BaseFra;
import com.torrovex.video.chat.dailytask.DailyTaskEvent;

import app.user.callbacks.UiHelper;

import app.pay.CommonUtils2;

import app.beauty2.ActionRequest;

import java.util.Objects;

import de.greenrobot.event.EventBus;

public class BeautyFragment extends BaseFra {
    /**
     * When this is null, progress changes still update actionRequest but nobody is told;
     * onProgressChanged checks it on each change.
     */
    public BeautyFragment.Callback listener = null;

    public interface Callback {
        void onBeautyChanged(ActionRequest actionRequest);
    }

    /**
     * The same instance is handed to the callback on every change, so the receiver holds the
     * object that later changes keep writing into.
     */
    public ActionRequest actionRequest;
    public SeekBar buffingSeekBar = null;
    public SeekBar eyeSeekBar = null;
    public SeekBar faceSeekBar = null;
    public SeekBar whiteSeekBar = null;
    public View buffingDefView = null;
    public View eyeDefView = null;
    public View faceDefView = null;
    public View whiteDefView = null;

    /**
     * These default levels are read only in onCreateView, to place the marker views. Left unset
     * they are 0, which gives each marker a start margin of 31 before dpToPx.
     */
    public int defBeaty;
    public int defFace;
    public int defWhite;
    public int defEye;
    public BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (BaseActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.beauty_dialog_fragment, container, false);

        buffingSeekBar = mRootView.findViewById(R.id.seebar_beauty_buffing);
        eyeSeekBar = mRootView.findViewById(R.id.seebar_beauty_eye);
        faceSeekBar = mRootView.findViewById(R.id.seebar_beauty_face);
        whiteSeekBar = mRootView.findViewById(R.id.seebar_beauty_white);
        buffingDefView = mRootView.findViewById(R.id.buffing_def_view);
        eyeDefView = mRootView.findViewById(R.id.eye_def_view);
        faceDefView = mRootView.findViewById(R.id.face_def_view);
        whiteDefView = mRootView.findViewById(R.id.white_def_view);

        // The listeners are attached before the progress is set below. So each setProgress that
        // changes a bar's value already reaches onProgressChanged, and the callback, while the
        // view is being created.
        buffingSeekBar.setOnSeekBarChangeListener(seekBarListener);
        eyeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        faceSeekBar.setOnSeekBarChangeListener(seekBarListener);
        whiteSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // This has to come before the setProgress calls, because the listener they trigger writes
        // into actionRequest.
        if (actionRequest == null)
            actionRequest = new ActionRequest(0);

        buffingSeekBar.setProgress(actionRequest.beautyBuff);
        eyeSeekBar.setProgress(actionRequest.beautyEye);
        faceSeekBar.setProgress(actionRequest.beautyFace);
        whiteSeekBar.setProgress(actionRequest.beautyWhite);

        // The start margin grows linearly, from 31 at a default of 0 to 145 at 100; a default of
        // 50 gives 31 + 114 * 0.5 = 88.
        float mBuffMargin =  31+ 114.0f * (defBeaty / 100.0f);
        float mWhiteMargin = 31+ 114.0f * (defWhite / 100.0f);
        float mEyeMargin = 31+ 114.0f * (defEye / 100.0f);
        float mFaceMargin = 31+ 114.0f * (defFace/ 100.0f);
        StringBuilder builder = CommonUtils2.newBuilderWith("initData:[ mBuffMargin: ")
                .append(mBuffMargin)
                .append(" mDefBeaty: ").append(defBeaty)
                .append("] ")
                .append("[mWhiteMargin: ").append(mWhiteMargin)
                .append("  mDefWhite: ").append(defWhite)
                .append("] ")
                .append("[mEyeMargin: ").append(mEyeMargin).append("  mDefEye: ").append(defEye).append("] ")
                .append("[mFaceMargin:  ").append(mFaceMargin).append("  mDefFace: ");
        UiHelper.logAppend(builder, defFace, "BeautyFragment");
        // The cast requires each marker's parent in beauty_dialog_fragment to be a FrameLayout.
        // setMarginStart follows layout direction, so in right-to-left layouts the offset is
        // measured from the right edge.
        FrameLayout.LayoutParams pp =  (FrameLayout.LayoutParams) buffingDefView.getLayoutParams();
        pp.setMarginStart(DensityUtil.dpToPx(mBuffMargin));
        buffingDefView.setLayoutParams(pp);
        FrameLayout.LayoutParams whitePp =  (FrameLayout.LayoutParams) whiteDefView.getLayoutParams();
        whitePp.setMarginStart(DensityUtil.dpToPx(mWhiteMargin));
        whiteDefView.setLayoutParams(whitePp);

        FrameLayout.LayoutParams faceLp =  (FrameLayout.LayoutParams) faceDefView.getLayoutParams();
        faceLp.setMarginStart(DensityUtil.dpToPx(mFaceMargin));
        faceDefView.setLayoutParams(faceLp);

        FrameLayout.LayoutParams eyeLp =  (FrameLayout.LayoutParams) eyeDefView.getLayoutParams();
        eyeLp.setMarginStart(DensityUtil.dpToPx(mEyeMargin));
        eyeDefView.setLayoutParams(eyeLp);

        return mRootView;
    }


    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Each bar matches one of these fields. fromUser is not checked, so programmatic
            // setProgress calls are forwarded to the callback just like drags.
            if (seekBar == buffingSeekBar) {
                actionRequest.setBeautyBuff(progress);
            }
            if (seekBar == eyeSeekBar) {
                actionRequest.setBeautyEye(progress);
            }
            if (seekBar == faceSeekBar) {
                actionRequest.setBeautyFace(progress);
            }
            if (seekBar == whiteSeekBar) {
                actionRequest.setBeautyWhite(progress);
            }

            if (listener != null) {
                listener.onBeautyChanged(actionRequest);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // This runs once per touch release, so every drag on any bar posts one more event, whether
        // or not the value changed.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Objects.toString(actionRequest);
            // 每日任务：使用美颜功能
            EventBus.getDefault().post(new DailyTaskEvent("beauty", "1"));
        }
    };
}
