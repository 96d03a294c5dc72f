/*
 * Lets the user turn the message auto-reply on or off, edit its text, and save both to the server.
 * onCreate reads the current user's stored on/off value and text, then wires the switch, input,
 * counter and tip. The enabled field, changed by the switch, decides whether the input and save
 * button are usable, and it is what save sends. save guards with the saving flag so a second tap
 * cannot send a second request while one is pending.
 */
package com.app.letter.view.activity;

import com.app.common.http.HttpManager;
import app.live.offon.AutoFollowMsgRequest;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import app.context.AppState;
import app.letter.listener.AutoReplyLinkSpan;
import app.letter.listener.AutoReplySaveCallback;
import app.letter.listener.AutoReplyTextWatcher;
import app.resources.ResourceProvider;
import app.util2.PrefsStore;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.ui.ActCustomTitleLayout;

/**
 * The auto-reply setting of the message page (activity_msg_auto_reply_set): a switch, the reply
 * text with a counter, and save. The stored state is PrefsStore's per-user follow on/off value
 * (0 = auto-reply on, as AutoReplySaveCallback stores it) and the reply text; save sends them to
 * the server (AutoFollowMsgRequest, /offon/setAutoFollowMsg), whose answer AutoReplySaveCallback
 * applies.
 */
public class MsgAutoReplySetActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1001;

    /**
     * Mirrors the switch: true when the stored follow on/off value is 0.
     */
    public boolean enabled;
    /**
     * Set by save; while it is true, save returns at once.
     */
    public boolean saving;
    /**
     * Cap on the reply's length, used both by the input filter and by the counter text, such as
     * 37/100.
     */
    public int maxLength = 100;
    public Switch replySwitch;
    public EditText inputEdit;
    public TextView limitText;
    public TextView tipText;
    public TextView saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_auto_reply_set);
        ActCustomTitleLayout titleLayout = findViewById(R.id.layout_title);
        titleLayout.applyTitleBack();
        titleLayout.applyTitleText();
        titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.letter_set_up));
        titleLayout.setOnComponentClicked(new ActCustomTitleLayout.OnComponentClickListener() {
            @Override
            public void onComponentClicked(View view, byte action) {
                // Only action 2 closes the page; any other title action is ignored.
                if (action == 2) {
                    finish();
                }
            }
        });

        String userId = AccountManager2.INSTANCE.getUserId();
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        // For example, a stored value of 0 gives enabled true and the switch on; any other value,
        // such as 1, leaves it off.
        enabled = prefs.getUserFollowOnOff(userId) == 0;

        replySwitch = findViewById(R.id.auto_reply_switch);
        inputEdit = findViewById(R.id.auto_reply_input);
        limitText = findViewById(R.id.auto_reply_limit);
        tipText = findViewById(R.id.auto_reply_tip);
        saveButton = findViewById(R.id.auto_reply_save);

        // The filter is set before the stored text, so that text, like typed input, is cut to
        // maxLength characters.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        inputEdit.addTextChangedListener(new AutoReplyTextWatcher(this));
        inputEdit.setText(prefs.getUserFollowAutoreplyTips(userId));
        // With the switch off, the text cannot be edited.
        inputEdit.setEnabled(enabled);
        limitText.setText(inputEdit.getText().length() + "/" + maxLength);
        // Save needs the switch on and non-empty text; the switch listener below recomputes the
        // same rule.
        saveButton.setEnabled(enabled && !TextUtils.isEmpty(inputEdit.getText().toString()));

        // The key phrase inside the tip is drawn as a link in the theme colour.
        String tip = ResourceProvider.getInstance().getString(R.string.msg_dialog_autoreply_tip);
        String key = ResourceProvider.getInstance().getString(R.string.msg_dialog_autoreply_tip_key);
        SpannableString tipSpan = new SpannableString(tip);
        int start = tip.indexOf(key);
        // If the key phrase is not in the tip, indexOf gives -1 and the tip is shown without a
        // link; if it is found at, say, index 10 with 4 characters, the span covers 10 to 14.
        if (start >= 0) {
            tipSpan.setSpan(new AutoReplyLinkSpan(this), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tipText.setText(tipSpan);

        replySwitch.setChecked(enabled);
        replySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the in-memory state changes here; nothing is stored or sent until save.
                enabled = isChecked;
                inputEdit.setEnabled(isChecked);
                saveButton.setEnabled(isChecked && !TextUtils.isEmpty(inputEdit.getText().toString()));
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * One save at a time, with the loading dialog up until AutoReplySaveCallback answers. The
     * request sends the switch as the stored value (0 when on).
     */
    public final void save() {
        if (saving) {
            return;
        }
        // Set before the request is sent, so a quick second tap returns above.
        saving = true;
        showLoadingDialog();
        String text = inputEdit.getText().toString();
        HttpManager.getInstance().sendMessage(new AutoFollowMsgRequest(enabled, text,
                new AutoReplySaveCallback(this, 0, enabled, text)));
    }
}
