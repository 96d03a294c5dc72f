/*
 * A fragment-based dialog that explains the gameplay. Its widgets are bound in onCreate, and
 * onShow fills in the title, image, body and two link labels from ConfigPrefs for the device's
 * country code. hideActions hides the detail and rank links. Each link builds a configured page
 * URL with gameId and gameName appended and opens it in a web dialog through the host's chat host,
 * then closes. The public fields have no constructor, so callers assign them before showing.
 */
package com.app.game.leveltemplet.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.global.CountryCodes;

import config.ConfigPrefs;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.act.VeldeRex;

/**
 * 玩法说明信息弹窗
 */
public class LevelTempletInfoDialog extends LMDialogFragmentProxy implements View.OnClickListener, DialogInterface.OnShowListener {

    public TextView titleView;
    public BaseImageView iconView;
    public TextView contentView;
    public TextView detailButton;
    public TextView rankButton;

    /**
     * The host is cast to VeldeRex.InfoDialogHostImpl when clicked, so any other
     * implementation would throw ClassCastException.
     */
    public InfoDialogHost host;
    /**
     * gameId and gameName are appended to both the detail and the rank page URLs.
     */
    public String gameId;
    public String gameName;
    /**
     * Base location from which onShow loads "infoImg.png".
     */
    public String imageUrl;
    /**
     * When true, onShow hides both link buttons, leaving only the close icon.
     */
    public boolean hideActions;

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "PassGameToastPanel";
        builder.setContentLayout(R.layout.dialog_leveltemplet_info);
        return builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnShowListener(this);
        // The close icon is only wired to a listener, not kept as a field.
        ImageView iconClose = (BaseImageView) findViewById(R.id.info_close);
        titleView = (TextView) findViewById(R.id.info_title);
        iconView = (BaseImageView) findViewById(R.id.info_icon);
        contentView = (TextView) findViewById(R.id.info_content);
        detailButton = (TextView) findViewById(R.id.info_detail);
        rankButton = (TextView) findViewById(R.id.info_rank);
        // setFlags replaces all paint flags with underline alone, which is why anti-aliasing is
        // turned back on on the next line.
        rankButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rankButton.getPaint().setAntiAlias(true);
        iconClose.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        rankButton.setOnClickListener(this);
    }

    /**
     * Filled on each show rather than in onCreate, so a changed hideActions or text takes effect
     * the next time the dialog is shown. It needs the views bound in onCreate.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        String title = ConfigPrefs.Holder.INSTANCE.getText("infoTitle", CountryCodes.getIsoCode());
        titleView.setText(title);
        String filename = "infoImg.png";
        ConfigPrefs.Holder.INSTANCE.loadImage(iconView, imageUrl, filename, -1);
        String content = ConfigPrefs.Holder.INSTANCE.getText("infoContent", CountryCodes.getIsoCode());
        contentView.setText(content);
        String detailText = ConfigPrefs.Holder.INSTANCE.getText("gotoDetail", CountryCodes.getIsoCode());
        detailButton.setText(detailText);
        String rankText = ConfigPrefs.Holder.INSTANCE.getText("gotoRank", CountryCodes.getIsoCode());
        rankButton.setText(rankText);
        if (hideActions) {
            detailButton.setVisibility(View.GONE);
            rankButton.setVisibility(View.GONE);
        } else {
            detailButton.setVisibility(View.VISIBLE);
            rankButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.info_close) {
            dismiss();
        } else if (id == R.id.info_detail) {
            // Detail link: the "detailH5" URL from config, with the user's game parameters
            // appended.
            String url = CommonsSDK.appendUserParams(ConfigPrefs.Holder.INSTANCE.getUrl("detailH5"), gameId, gameName);
            // Without a host or chat host, no page opens, but the dialog still closes.
            if (host != null && ((VeldeRex.InfoDialogHostImpl) host).outer.chatHost != null) {
                ((ChatFraBase) ((VeldeRex.InfoDialogHostImpl) host).outer.chatHost).showWebDialog(url, null, true, false);
            }
            dismiss();
        } else if (id == R.id.info_rank) {
            String url = CommonsSDK.appendUserParams(ConfigPrefs.Holder.INSTANCE.getUrl("rankH5"), gameId, gameName);
            if (host != null && ((VeldeRex.InfoDialogHostImpl) host).outer.chatHost != null) {
                ((ChatFraBase) ((VeldeRex.InfoDialogHostImpl) host).outer.chatHost).showWebDialog(url, null, true, false);
            }
            dismiss();
        }
    }

    /**
     * Empty type that only marks the host; its use relies on the cast described on the host field.
     */
    public interface InfoDialogHost {

    }
}
