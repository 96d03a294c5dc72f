/*
 * Shows a full-width dialog, 384 dp tall and anchored to the bottom, for editing the text sent
 * with video call invites. The text comes from the preference text_vcall_invite and falls back to
 * the default string when empty. It is cut to 80 characters and placed in the field with the
 * cursor at its end, and an InviteEditLengthWatcher follows edits. onDismiss writes the field back
 * through PrefsStore, or the default string when the field is empty.
 */
package com.torrovex.video.chat.vcall.sevencontrol.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.context.AppState;
import com.app.live.activity.fragment.BaseDialogFra;
import com.app.livesdk.R;
import app.callback.DensityUtil;
import app.vcall.invite.InviteEditLengthWatcher;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;

public class VcallInviteEditDialog extends BaseDialogFra implements View.OnClickListener {

    public EditText contentEdit;
    public TextView counterView;
    public View rootView2;
    public View backButton;
    public View finishButton;
    public String inviteText;
    public View loadingView;
    public int cursorEnd = 0;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static, so it counts onCreate calls across all instances for as long as the class is loaded.
     */
    public static int createCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.recordShareDialog);
        createCount++;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog's back press is routed to this fragment's onBackPressed, so Dialog's own
        // cancel-on-back is not run.
        return new Dialog(getActivity(),getTheme()){
            @Override
            public void onBackPressed(){
                VcallInviteEditDialog.this.onBackPressed();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.dialog_vcall_invite_edit, container, false);
        // The window is adjusted here because getDialog() exists by now. A transparent background
        // and zero decor padding let the layout reach the screen edges.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtil.dpToPx(384.0f);
        window.setAttributes(lp);
        getDialog().setCancelable(true);
        // A touch outside cancels the dialog, which leads to onDismiss.
        getDialog().setCanceledOnTouchOutside(true);
        TextView inviteCountView = rootView2.findViewById(R.id.txt_invite_count);
        // The count label always starts at 0 here.
        inviteCountView.setText(ResourceProvider.getInstance().getFormattedString(R.string.hint_vcall_invite_count, "0"));
        loadingView = rootView2.findViewById(R.id.layout_loading);
        backButton = rootView2.findViewById(R.id.img_back);
        backButton.setOnClickListener(this);

        finishButton = rootView2.findViewById(R.id.txt_finish);
        finishButton.setOnClickListener(this);

        contentEdit = rootView2.findViewById(R.id.edit_content);
        counterView = rootView2.findViewById(R.id.txt_num);
        // The watcher is attached before setText below, so it also sees the prefilled text.
        contentEdit.addTextChangedListener(new InviteEditLengthWatcher(this));
        inviteText = PrefsStore.getInstance(AppState.application).getString("text_vcall_invite", "");
        if (TextUtils.isEmpty(inviteText)) {
            inviteText = ResourceProvider.getInstance().getString(R.string.text_default_content);
        }
        // Stored text longer than 80 characters is cut: 95 characters keep the first 80.
        if (inviteText.length() > 80) {
            inviteText = inviteText.substring(0, 80);
        }
        contentEdit.setText(inviteText);
        // inviteText is at most 80 long here, so the cursor index stays in range.
        contentEdit.setSelection(inviteText.length());
        return rootView2;
    }

    @Override
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.img_back) {
            onBackPressed();
        } else if (id == R.id.txt_finish) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(!dismissAllowed){
            throw new NullPointerException();
        }
        super.onDismiss(dialog);
        // An empty field is stored as the default string, so the saved value is never left blank.
        if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
            PrefsStore.getInstance(AppState.application).setTextVcallInvite(contentEdit.getText().toString());
        } else {
            PrefsStore.getInstance(AppState.application).setTextVcallInvite(ResourceProvider.getInstance().getString(R.string.text_default_content));
        }
    }

    public boolean dismissAllowed = false;

    private void onBackPressed(){
        throw new NullPointerException();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
