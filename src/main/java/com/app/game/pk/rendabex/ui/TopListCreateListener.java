/*
 * Builds the no-screen info dialog's content when its view is created. It binds every view the
 * PkNoScreenInfoDialog handler later writes to, shows the head image and nickname, and wires the
 * end and restart buttons. It then starts the profile lookup for the target uid and kicks off the
 * title-dots animation. Binding must finish before either handler message runs, since both cases
 * use these fields without null checks.
 */
package com.app.game.pk.rendabex.ui;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.user.account.AccountHttp;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import app.rendabex.dialog.ResultListener;

public class TopListCreateListener implements LMDialogItem.OnDialogCreateListener {
    public final PkNoScreenInfoDialog dialog;

    public TopListCreateListener(PkNoScreenInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCreate(LMDialogItem item, View view) {
        this.dialog.titleText = (TextView) view.findViewById(R.id.txt_title);
        this.dialog.headImage = (LMCommonImageView) view.findViewById(R.id.img_head);
        // Falls back to default_icon while headUrl loads; setPaddingRadius then applies #00F0FF as
        // the colour.
        this.dialog.headImage.loadImageWithListener(this.dialog.headUrl, R.drawable.default_icon, null);
        this.dialog.headImage.setPaddingRadius(1, Color.parseColor("#00F0FF"));
        ((TextView) view.findViewById(R.id.txt_name)).setText(this.dialog.nickname);
        this.dialog.infoLayout = view.findViewById(R.id.layout_info);
        // INVISIBLE rather than GONE keeps its space reserved; handler case 1 makes it visible
        // once a successful profile arrives.
        this.dialog.infoLayout.setVisibility(View.INVISIBLE);
        this.dialog.genderAgeLayout = view.findViewById(R.id.layout_gender_age);
        this.dialog.genderIcon = (BaseImageView) view.findViewById(R.id.img_gender);
        this.dialog.ageText = (TextView) view.findViewById(R.id.txt_age);
        this.dialog.classLevelLayout = view.findViewById(R.id.ll_class_level);
        this.dialog.classImage = (BaseImageView) view.findViewById(R.id.personal_class_img);
        this.dialog.classNameText = (TextView) view.findViewById(R.id.personal_class_name_tv);
        this.dialog.levelLayout = view.findViewById(R.id.layout_level);
        this.dialog.levelText = (TextView) view.findViewById(R.id.txt_level);
        this.dialog.endButton = view.findViewById(R.id.txt_pk_end);
        this.dialog.endButton.setOnClickListener(new PKNoScreenInfoDialog$1(this.dialog));
        this.dialog.restartButton = view.findViewById(R.id.txt_pk_restart);
        this.dialog.restartButton.setOnClickListener(new PKNoScreenInfoDialog$2(this.dialog));
        // ResultListener is handed this dialog so the fetched profile can reach it; the info
        // fields stay hidden until then.
        AccountHttp.fetchProfile(this.dialog.targetUid, 0, new ResultListener(this.dialog));
        // Sent at once with arg1 0, so the title first appears with no dots and then re-posts
        // itself each second.
        Message message = this.dialog.handler.obtainMessage(2, 0, 0);
        this.dialog.handler.sendMessage(message);
    }
}
