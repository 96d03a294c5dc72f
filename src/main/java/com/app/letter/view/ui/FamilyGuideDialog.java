/*
 * Builds a centred guide dialog for a family, loads a badge image from a URL and logs an event
 * through EventReporter at construction and on each button tap. onClick logs the tapped action and
 * dismisses the dialog; the view button first opens a page built from the chat user's id.
 */
package com.app.letter.view.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.callback.DensityUtil;

import app.context.AppState;

import app.dialog3.MemoryDialog;

import app.jsbridge.EventReporter;

import app.kingdom.KingdomUrls;

import app.letter.listeners.FamilyGuideCallback;

import com.app.chatview.R;
import com.app.util.AppActionDispatcher;
import com.app.view.LowMemImageView;

public class FamilyGuideDialog implements View.OnClickListener {
    public MemoryDialog dialog;
    public GuideListener listener;
    public String familyId;
    public int level;
    public LowMemImageView badgeImage;
    public View close;
    public View okButton;
    public View viewButton;

    /**
     * Declares no methods; onClick casts the stored listener to FamilyGuideCallback to reach its
     * activity.
     */
    public interface GuideListener {
    }

    /**
     * The badgeImage parameter is an image URL string, distinct from the image view field of the
     * same name that later loads it.
     */
    public FamilyGuideDialog(Context context, String badgeImage, String familyId, int level, GuideListener listener) {
        this.listener = listener;
        this.familyId = familyId;
        this.level = level;

        dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_family_guide);
        // The back key dismisses the dialog without any of the reports sent in onClick.
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.x = 0;
        attributes.y = 0;
        // Sets a fixed 288 dp width with wrapped height, and zero x and y offsets keep the window
        // exactly at the centre gravity.
        attributes.width = DensityUtil.dp2px(288.0F);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        okButton = dialog.findViewById(R.id.txt_ok);
        viewButton = dialog.findViewById(R.id.txt_view);
        close = dialog.findViewById(R.id.img_close);
        this.badgeImage = dialog.findViewById(R.id.img_badge);

        okButton.setOnClickListener(this);
        viewButton.setOnClickListener(this);
        close.setOnClickListener(this);

        this.badgeImage.loadImageWithCallback(badgeImage, 0, null);
        EventReporter.report(familyId, level, 2, 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_ok) {
            EventReporter.report(familyId, level, 3, 2);
            dialog.dismiss();
        } else if (v.getId() == R.id.img_close) {
            EventReporter.report(familyId, level, 5, 2);
            dialog.dismiss();
        } else if (v.getId() == R.id.txt_view) {
            // The listener given to the constructor must be a FamilyGuideCallback, or this cast
            // throws; its activity supplies both the user id for the URL and the context that
            // opens the page.
            FamilyGuideCallback listener = (FamilyGuideCallback) this.listener;
            String url = KingdomUrls.buildGidUrl(listener.activity.chatUser.userId);
            ((AppActionDispatcher) AppState.sessionListener).openActivityPage(listener.activity, url, true);

            EventReporter.report(familyId, level, 4, 2);
            dialog.dismiss();
        }
    }
}
