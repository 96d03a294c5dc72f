/*
 * Builds a centred dialog announcing a family level, showing a badge looked up by level, the level
 * title and one or two privilege rows from per-level resource arrays. Construction inflates the
 * layout, sizes the window, fills every view and logs a show event. onClick logs the close or view
 * action and dismisses the dialog; the view action first opens a page for the chat user.
 */
package com.app.letter.view.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.callback.DensityUtil;

import app.context.AppState;

import app.dialog3.MemoryDialog;

import app.jsbridge.EventReporter;

import app.kingdom.KingdomUrls;

import com.app.chatview.R;
import com.app.letter.view.chat.LetterChatAct;
import com.app.util.AppActionDispatcher;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

public class FamilyUpgradeDialog implements View.OnClickListener {

    public UpgradeListener listener;

    public MemoryDialog dialog;
    public TextView levelText, firstLine, secondLine;
    public LMCommonImageView badgeImage;
    public View close;
    public View levelLayout, divider;
    public View viewButton;
    public BaseImageView firstIcon, secondIcon;

    public int level;
    public String familyId;

    /**
     * Declares no methods; onClick requires the listener to be a
     * LetterChatAct.FamilyUpgradeListener.
     */
    public interface UpgradeListener {
    }

    public FamilyUpgradeDialog(Context context, String familyId, int level, UpgradeListener listener) {
        this.listener = listener;
        this.familyId = familyId;
        this.level = level;

        dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_family_upgrade);
        // The back key dismisses the dialog without sending a report.
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.x = 0;
        attributes.y = 0;
        attributes.width = DensityUtil.dp2px(288.0F);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        viewButton = dialog.findViewById(R.id.txt_view);
        close = dialog.findViewById(R.id.img_close);
        this.badgeImage = dialog.findViewById(R.id.img_badge);
        levelText = dialog.findViewById(R.id.txt_fam_level);
        levelLayout = dialog.findViewById(R.id.layout_2);
        divider = dialog.findViewById(R.id.line);
        firstLine = dialog.findViewById(R.id.txt_1);
        secondLine = dialog.findViewById(R.id.txt_2);
        firstIcon = dialog.findViewById(R.id.img_1);
        secondIcon = dialog.findViewById(R.id.img_2);

        viewButton.setOnClickListener(this);
        close.setOnClickListener(this);

        // The badge key comes from pickBackgroundColor(level) on the session listener, which must
        // be an AppActionDispatcher for this cast to succeed.
        this.badgeImage.loadImageByKey(((AppActionDispatcher) AppState.sessionListener).pickBackgroundColor(level));

        // Clamps the level to 5 and makes it zero-based, so level 4 reads entry 3.
        levelText.setText(KingdomUrls.LEVEL_TITLE_RES[(Math.min(level, 5) - 1) % KingdomUrls.LEVEL_TITLE_RES.length]);

        // Both privilege arrays are indexed with the title array's length as the modulo, so each
        // is picked by the same index as the title. The icon row is read in step with the text row
        // and needs at least as many entries.
        int[] text = KingdomUrls.PRIVILEGE_TEXT_RES[(Math.min(level, 5) - 1) % KingdomUrls.LEVEL_TITLE_RES.length];
        int[] icon = KingdomUrls.PRIVILEGE_ICON_RES[(Math.min(level, 5) - 1) % KingdomUrls.LEVEL_TITLE_RES.length];
        firstLine.setText(text[0]);
        firstIcon.setImageResource(icon[0]);

        // A single privilege text hides the second row and its divider. Otherwise both rows are
        // filled, and icon[1] is read as well.
        if (text.length == 1) {
            // hide second
            levelLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            secondLine.setText(text[1]);
            secondIcon.setImageResource(icon[1]);
        }
        EventReporter.report(familyId, level, 6, 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            EventReporter.report(familyId, level, 8, 2);
            dialog.dismiss();
        } else if (v.getId() == R.id.txt_view) {
            EventReporter.report(familyId, level, 7, 2);
            // The cast fails unless the constructor received a
            // LetterChatAct.FamilyUpgradeListener; its activity gives the user id for the URL and
            // the context that opens the page.
            LetterChatAct.FamilyUpgradeListener listener = (LetterChatAct.FamilyUpgradeListener) this.listener;
            String url = KingdomUrls.buildGidUrl(listener.activity.chatUser.userId);
            ((AppActionDispatcher) AppState.sessionListener).openActivityPage(listener.activity, url, true);
            dialog.dismiss();
        }
    }
}
