package com.app.letter.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.group.request.GroupPrefPostRequest;
import app.letter.chat.LetterDispatcher;
import app.letter.listener.MsgSetAccountCallback;
import app.letter.listener.MsgSetResultCallback;
import app.letter.listener.MsgSetToggleListener;
import app.resources.ResourceProvider;

import com.app.common.http.HttpManager;
import com.app.letter.data.UserInfo;
import com.app.letter.util.BlockadeDialog;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;

/**
 * Settings of one conversation (act_msg_set): pin it to the top and block or unblock the other
 * user. The pin state is LetterDispatcher's flag for the conversation; a group conversation
 * (user type 4) sends it with GroupPrefPostRequest, and MsgSetResultCallback keeps or reverts it.
 * The block state comes from the user's account (MsgSetAccountCallback); BlockadeDialog blocks and
 * removeBlock unblocks, both answering MsgSetToggleListener.
 */
public class MsgSetActivity extends BaseActivity {
    public static final String EXTRA_USER_INFO = "msg_set_user_info";
    public static final String EXTRA_USER_TYPE = "msg_set_user_type";

    public UserInfo userInfo;
    public int userType;
    public AccountInfo reportAccountInfo;
    public boolean isTop;
    public boolean isBlocked;
    /** False while a pin request is running. */
    public boolean topIdle = true;
    public ImageView topSwitch;
    public TextView blockText;

    public static void start(Activity activity, UserInfo userInfo, int userType) {
        if (activity == null || userInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, MsgSetActivity.class);
        intent.putExtra(EXTRA_USER_INFO, userInfo);
        intent.putExtra(EXTRA_USER_TYPE, userType);
        activity.startActivity(intent);
    }

    /**
     * The block row reads "unblock" while the user is blocked, else "add to block list".
     */
    public static void refreshBlockText(MsgSetActivity activity) {
        if (activity.blockText != null) {
            activity.blockText.setText(ResourceProvider.getInstance().getString(
                    activity.isBlocked ? R.string.blacklist_unblock : R.string.add_block_list));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        userInfo = intent.getParcelableExtra(EXTRA_USER_INFO);
        userType = intent.getIntExtra(EXTRA_USER_TYPE, 0);
        if (userInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.act_msg_set);
        findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_text)).setText(ResourceProvider.getInstance().getString(R.string.letter_set_up));
        topSwitch = findViewById(R.id.msg_set_top_switch);
        blockText = findViewById(R.id.msg_set_block_text);

        Integer flag = LetterDispatcher.getInstance().getFlag(userInfo.userId);
        isTop = flag != null && flag == 1;
        updateTopView(isTop);
        findViewById(R.id.msg_set_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTop();
            }
        });

        refreshBlockText(this);
        blockText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBlock();
            }
        });
        AccountHttp.fetchByTag(userInfo.userId, new MsgSetAccountCallback(this), null);
    }

    public void updateTopView(boolean top) {
        if (topSwitch != null) {
            topSwitch.setImageResource(top ? R.drawable.on_icon : R.drawable.check_off);
        }
    }

    /**
     * Flips the pin state at once and sends it; MsgSetResultCallback reverts it on failure. Only
     * group conversations have a pin request, so any other conversation hears a failure.
     */
    public final void toggleTop() {
        if (!topIdle) {
            return;
        }
        topIdle = false;
        isTop = !isTop;
        updateTopView(isTop);
        MsgSetResultCallback callback = new MsgSetResultCallback(this);
        if (userType == 4) {
            GroupDetailBo detail = new GroupDetailBo();
            detail.userInfo = userInfo;
            detail.parseExtraInfo();
            int disturb = detail.disturb < 0 ? 0 : detail.disturb;
            HttpManager.getInstance().sendMessage(new GroupPrefPostRequest(userInfo.userId, disturb, isTop ? 1 : 0, callback));
        } else {
            callback.onResult(2, null);
        }
    }

    public final void toggleBlock() {
        MsgSetToggleListener listener = new MsgSetToggleListener(this);
        if (isBlocked) {
            BlockadeDialog.removeBlock(this, userInfo.userId, mainHandler, listener);
        } else {
            new BlockadeDialog(this, 0, userInfo.userId, 3, listener).show();
        }
    }
}
