/*
 * Lets the user set a group's invitePolicy with a three-option radio group (all, friend, none),
 * and marks the chosen option with a matching image. Radio changes go to GroupQuaSetRadioListener.
 * Results arrive on messageHandler, which redraws the images from groupDetail.invitePolicy on
 * success or puts back the value captured in onCreate on failure. Closing the screen always
 * returns the group to the caller.
 */
package com.app.letter.view.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.letter.listener.GroupQuaSetRadioListener;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.ExtendedRadioGroup;
import app.user.callbacks.NetworkToastHelper;
import com.app.view.BaseImageView;

/**
 * 用户资格设置类
 *
 */
public class GroupQuaSetActivity extends BaseActivity implements View.OnClickListener {

    public GroupDetailBo groupDetail;
    public ExtendedRadioGroup quaGroup;
    public BaseImageView allImage;
    public BaseImageView friendImage;
    public BaseImageView noneImage;
    /**
     * invitePolicy as received in onCreate and never updated later, so every failure reverts to
     * the value the screen opened with, not to the last successful one.
     */
    public int originalQua;
    public static final int DEFAULT_QUA = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qua);

        // groupDetail is dereferenced right away, so the intent must carry a group.
        groupDetail = (GroupDetailBo) getIntent().getParcelableExtra("group");
        originalQua = groupDetail.invitePolicy;
        TextView titleLeft = (TextView) findViewById(R.id.title_left);
        titleLeft.setVisibility(View.VISIBLE);
        titleLeft.setText(R.string.group_apply_qua);

        BaseImageView imgLeft = (BaseImageView) findViewById(R.id.img_left);
        imgLeft.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setVisibility(View.GONE);
        TextView titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setVisibility(View.GONE);
        quaGroup = (ExtendedRadioGroup) findViewById(R.id.inv_group);
        final RadioButton noneButton = (RadioButton) findViewById(R.id.btn_none);
        final RadioButton friendButton = (RadioButton) findViewById(R.id.btn_friend);
        final RadioButton allButton = (RadioButton) findViewById(R.id.btn_all);
        allImage = (BaseImageView) findViewById(R.id.img_all);
        friendImage = (BaseImageView) findViewById(R.id.img_friend);
        noneImage = (BaseImageView) findViewById(R.id.img_none);

        quaGroup.setOnCheckedChangeListener(new GroupQuaSetRadioListener(this));

        // Draws the initial selection before any change is made.
        updateQuaImages();
    }

    // 构建Message, 进行消息处理
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dismissLoadingDialog();
                    // On success the images are redrawn from whatever invitePolicy now holds; on
                    // failure the policy is reset to originalQua after the toast.
                    if (msg.arg1 == 1) {
                        updateQuaImages();
                        final ContentValues values = new ContentValues();
                        values.put("kid", Integer.valueOf(groupDetail.invitePolicy + 1));
                    } else {
                        NetworkToastHelper.showNetworkUnstable("GroupQuaSetActivity");
                        groupDetail.invitePolicy = originalQua;
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left://返回
                finish();
                break;
            default:
                break;
        }
    }

    public final void updateQuaImages() {
        // 0 shows the all image, 1 the friend image and 2 the none image; any other value leaves
        // all three images as they were.
        switch (groupDetail.invitePolicy) {
            case 0:
                allImage.setVisibility(View.VISIBLE);
                friendImage.setVisibility(View.GONE);
                noneImage.setVisibility(View.GONE);
                break;
            case 1:
                allImage.setVisibility(View.GONE);
                friendImage.setVisibility(View.VISIBLE);
                noneImage.setVisibility(View.GONE);
                break;
            case 2:
                allImage.setVisibility(View.GONE);
                friendImage.setVisibility(View.GONE);
                noneImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    @Override
    public void finish() {
        // Always returns RESULT_OK with the group, so the caller receives invitePolicy as it
        // currently stands, whether it was changed or reverted.
        Intent intent = new Intent();
        intent.putExtra("group", groupDetail);
        setResult(RESULT_OK, intent);
        super.finish();
    }

}
