/*
 * Template for small info dialogs whose content comes from a DialogConfig. createDialog first
 * calls the subclass's initData, which may set viewType and config, then picks the white or violet
 * layout from viewType. onCreate binds every child view, hides them all, sends their clicks to
 * this class and then calls initListeners. When the dialog shows, onShow reveals just the parts
 * the config fills, and onClick runs the matching config callback before dismissing.
 */
package com.app.user.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

public abstract class BaseChangeableDialog extends LMDialogProxy implements View.OnClickListener, DialogInterface.OnShowListener {

    /**
     * Unset resource fields hold -1 and unset text is empty; onShow skips any part left unset.
     */
    public static class DialogConfig {

        public int titleRes = -1;

        public int imageRes = -1;

        public int contentRes = -1;

        public String contentText = "";

        public int okTextRes = -1;

        public int okHorTextRes = -1;

        public int cancelHorTextRes = -1;

        public View.OnClickListener okListener = null;

        public View.OnClickListener okHorListener = null;

        public View.OnClickListener cancelHorListener = null;


        /**
         * Changing the ok text also clears okListener, so a listener has to be assigned after this
         * call to take effect.
         */
        public void setOkTextRes(int okTextRes) {
            this.okTextRes = okTextRes;
            okListener = null;
        }
    }

    public enum ViewType {
        WHITE,
        VIOLET
    }

    public ViewType viewType = ViewType.WHITE;

    public String title;
    public DialogConfig config;

    public TextView linkButton;
    public TextView gotItButton;
    public TextView okButton;
    public TextView ignoreButton;
    public TextView titleText;
    public TextView subtitleText;
    public TextView contentText;
    public TextView okHorButton;
    public TextView cancelHorButton;
    public LowMemImageView closeButton;
    public LowMemImageView imageView;
    public View btnLayoutHor;

    public BaseChangeableDialog(Context context,String title) {
        super(context);
        this.title = title;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        initData();
        // viewType is read after initData, so a subclass has to set it there for the violet layout
        // to be used.
        int layoutId = ViewType.WHITE.equals(viewType) ? R.layout.dialog_changeble_info : R.layout.dialog_base_active_guide;
        LMDialogItem.BaseBuilder<?> builder = new LMDialogItem.BaseBuilder<>(context);
        // The dialog item is identified by the title passed to the constructor.
        builder.id = title;
        builder.setContentLayout(layoutId);
        return builder.build();
    }

    public abstract void initData();

    public abstract void initListeners();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // close, ignore, got_it and link only dismiss; ok, ok_hor and cancel_hor first call their
        // config listener when one is set and then dismiss, so the listener runs while the dialog
        // is still open.
        if (id == R.id.close) {
            dismiss();

        } else if (id == R.id.ok) {
            if (config != null && config.okListener != null) {
                config.okListener.onClick(v);
            }
            dismiss();

        } else if (id == R.id.ignore) {
            dismiss();

        } else if (id == R.id.got_it) {
            dismiss();

        } else if (id == R.id.link) {
            dismiss();

        } else if (id == R.id.ok_hor) {
            if (config != null && config.okHorListener != null) {
                config.okHorListener.onClick(v);
            }
            dismiss();

        } else if (id == R.id.cancel_hor) {
            if (config != null && config.cancelHorListener != null) {
                config.cancelHorListener.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setOnShowListener(this);
        closeButton = (LowMemImageView) findViewById(R.id.close);
        titleText = (TextView) findViewById(R.id.title);
        subtitleText = (TextView) findViewById(R.id.title2);
        imageView = (LowMemImageView) findViewById(R.id.img);
        contentText = (TextView) findViewById(R.id.content);
        okButton = (TextView) findViewById(R.id.ok);
        ignoreButton = (TextView) findViewById(R.id.ignore);
        gotItButton = (TextView) findViewById(R.id.got_it);
        btnLayoutHor = findViewById(R.id.btn_layout_hor);
        okHorButton = (TextView) findViewById(R.id.ok_hor);
        cancelHorButton = (TextView) findViewById(R.id.cancel_hor);
        linkButton = (TextView) findViewById(R.id.link);
        // Everything starts hidden so onShow can reveal only the configured parts; the image keeps
        // its space (INVISIBLE) in the violet layout but takes none (GONE) in the white one.
        closeButton.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.GONE);
        subtitleText.setVisibility(View.GONE);
        imageView.setVisibility(ViewType.WHITE.equals(viewType) ? View.GONE : View.INVISIBLE);
        contentText.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        ignoreButton.setVisibility(View.GONE);
        gotItButton.setVisibility(View.GONE);
        btnLayoutHor.setVisibility(View.GONE);
        linkButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        gotItButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
        okHorButton.setOnClickListener(this);
        cancelHorButton.setOnClickListener(this);
        linkButton.setOnClickListener(this);
        // Called after the shared click wiring so a subclass can add to or replace the listeners
        // on the bound views.
        initListeners();
    }


    @Override
    public void onShow(DialogInterface dialog) {
        // With no config the dialog shows its layout with every optional part hidden, including
        // the close button.
        if (config != null) {
            closeButton.setVisibility(View.VISIBLE);
            // The configured title goes into the secondary title view; the main title view stays
            // hidden.
            if (config.titleRes != -1) {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(config.titleRes);
            }
            if (config.imageRes != -1) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(config.imageRes);
            }
            if (!TextUtils.isEmpty("")) {
                imageView.setVisibility(View.VISIBLE);
                imageView.loadImageWithCallback("", 0, null);
            }
            if (config.contentRes != -1) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(config.contentRes);
            }
            // Runs after contentRes, so a non-empty contentText replaces the resource text when
            // both are set.
            if (!TextUtils.isEmpty(config.contentText)) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(config.contentText);
            }
            if (config.okTextRes != -1) {
                okButton.setVisibility(View.VISIBLE);
                okButton.setText(config.okTextRes);
            }
            // The horizontal button row appears only when both of its labels are set; one label
            // alone leaves it hidden.
            if (config.okHorTextRes != -1 && config.cancelHorTextRes != -1) {
                btnLayoutHor.setVisibility(View.VISIBLE);
                okHorButton.setText(config.okHorTextRes);
                cancelHorButton.setText(config.cancelHorTextRes);
            }
        }
    }

}
