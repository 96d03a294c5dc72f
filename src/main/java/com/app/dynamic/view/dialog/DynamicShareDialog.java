/*
 * Shows a bottom-anchored, full-width dialog that hosts a DynamicShareFragment for one feed post.
 * The caller sets mDynamicBean and shareCallback, then shows the dialog. When the view is built,
 * onCreateView copies the post's share text, group share text, URL, feed id and image into the
 * child fragment, packs a JSON summary for it, and swaps it into the container. The close button
 * only dismisses.
 */
package com.app.dynamic.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.callback.DensityUtil;

import com.app.dynamic.view.fragment.DynamicShareFragment;
import com.app.follow.bean.DynamicBean;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.config3.SuccessCallback;

/**
 * 动态分享弹出框
 */
public class DynamicShareDialog extends DialogFragment {

    public View mRootView;
    public DynamicShareFragment mDynamicShareFragment;
    /**
     * Must be assigned before the view is created, since onCreateView reads it without a null
     * check.
     */
    public DynamicBean mDynamicBean;
    public View mCloseBtn;
    /**
     * Read once in onCreateView and handed to the child fragment, so assigning it after the view
     * exists does not reach that fragment.
     */
    public SuccessCallback shareCallback;

    public DynamicShareDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.OtherShareDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_dialog_share_dynamic, container, false);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            View view = dialogWindow.getDecorView();
            // Clearing the decor padding lets the content reach both screen edges at the
            // full-screen width set below.
            view.setPaddingRelative(0, 0,
                 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DensityUtil.getScreenWidth();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        mCloseBtn = mRootView.findViewById(R.id.img_close);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mDynamicShareFragment = new DynamicShareFragment();
        mDynamicShareFragment.mShareCb = shareCallback;
        mDynamicShareFragment.mShareText = mDynamicBean.getShare_text();
        mDynamicShareFragment.mGroupShareText = mDynamicBean.getGroup_share_text();
        // The video info starts from an empty string and gets the post's share URL, feed id and
        // image through its proxy before refresh() is called.
        mDynamicShareFragment.mVideoInfo = new VideoDataInfo("");
        mDynamicShareFragment.mVideoInfo.proxy.access_shareurl(mDynamicBean.getShare_url(), 2);
        mDynamicShareFragment.mVideoInfo.proxy.access_vid(mDynamicBean.getFeed_id(), 2);
        mDynamicShareFragment.mVideoInfo.proxy.access_videocapture(mDynamicBean.getShare_img(), 2);
        mDynamicShareFragment.mVideoInfo.refresh();
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("title", mDynamicBean.getShare_text());
            paramObject.put("feed_id", mDynamicBean.getFeed_id());
            paramObject.put("cover", mDynamicBean.getShare_img());
            paramObject.put("hostName", mDynamicBean.getCreateNickName());
        } catch (JSONException e) {
            // A failing put is only logged, and keys put before it stay in the JSON.
            e.printStackTrace();
        }
        mDynamicShareFragment.mShareJson = paramObject.toString();
        // commitAllowingStateLoss lets the swap go through even after state has been saved, at the
        // cost of it being lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.container_share, mDynamicShareFragment).commitAllowingStateLoss();
        return mRootView;
    }

}
