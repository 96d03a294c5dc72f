/*
 * Shows the newcomer reward dialog built from an auto-apply result: a greeting with the current
 * account's nickname, the result's message, a grid of awards and the inviter's name. Tapping
 * either receive view dismisses the dialog and sends a claim request whose outcome is posted to
 * the main-thread handler. On success it saves a setting, shows a toast and sends a local chat
 * message to the inviter. sendWelcomeMessage then pushes that message into the chat UI, can switch
 * to the message tab, and pins the conversation. onDestroy drops any result still queued on the
 * handler.
 */
package com.app.homepage.newcomer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.letter.chat.LetterCallback;
import app.letter.chat.LetterDispatcher;
import app.letter.chat.TaskHolder;
import app.letter.chat.UserInfoProvider;
import app.config4.AppConfig;
import app.common.helper.AppHelper;
import app.context.AppState;
import jsbridge.ConversePinCallback;
import app.jsbridge.StatReporter;
import app.live.callback.NewcomerDialogListener;
import app.newcomer.AutoApplyRequest;
import app.newcomer.ReceiveAutoApplyAwardRequest;
import app.group.request.ConversePinRequest;
import app.group.request.PushConverseDataRequest;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import homepage.newcomer.NewcomerResultCallback;

import com.app.common.http.HttpManager;
import com.app.follow.adapter.SpacesItemDecoration;
import com.app.homepage.R;
import com.app.letter.data.PureMsg;
import com.app.letter.data.UserInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.BasicUserInfo;
import com.app.util.AppActionDispatcher;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class NewcomerDialog extends LMDialogProxy implements View.OnClickListener {
    /**
     * Bound to the main looper so network results can update the UI and show toasts on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Declares nothing, but sendWelcomeMessage casts a non-null callback to
     * NewcomerDialogListener, so any callback passed in must be of that type.
     */
    public interface NewcomerCallback {
    }

    /**
     * The server's auto-apply result, read in onCreate, onClick and sendWelcomeMessage; when it or
     * its awards list is null, onCreate fills in no message, awards or inviter.
     */
    public AutoApplyRequest.AutoApplyResult listener;
    public NewcomerCallback callback;

    public NewcomerDialog(Context context, AutoApplyRequest.AutoApplyResult r, NewcomerCallback callback) {
        super(context);
        this.listener = r;
        // When no callback is given the field stays null, which makes sendWelcomeMessage skip
        // switching to the message tab.
        if (callback != null) {
            this.callback = callback;
        }
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "Newcomer";
        // Full width, with -2 being WRAP_CONTENT for the height.
        builder.setContentLayoutSized(R.layout.dialog_new_comer, ViewGroup.LayoutParams.MATCH_PARENT, -2);
        return builder.build();
    }

    public TextView contentView;

    public RecyclerView awardList;

    public TextView receiveButton;

    public TextView inviteeView;

    public NewcomerAwardAdapter awardAdapter;


    @Override
    public void onCreate() {
        super.onCreate();

        TextView titleView = findViewById(R.id.tv_new_comer_title);
        TextView tvNickName = findViewById(R.id.tv_nicke_name);
        // The current account is dereferenced without a check, so a signed-in account is required
        // here.
        BasicUserInfo u = AccountManager2.INSTANCE.getCurrentAccount();
        tvNickName.setText(ResourceProvider.getInstance().getString(R.string.new_comer_nick_hi, u.nickname));

        contentView = findViewById(R.id.tv_content);
        awardList = findViewById(R.id.ryv_award);
        receiveButton = findViewById(R.id.tv_newcomer_follow_receive);
        inviteeView = findViewById(R.id.tv_newomer_invitee);
        View receiveButtonBg = findViewById(R.id.liv_receive_follow_bg);
        BaseImageView close = findViewById(R.id.biv_close_newcomer);
        close.setOnClickListener(this);

        // Without awards the message, list and inviter text keep their layout defaults, but the
        // close and receive views are still wired below.
        if (listener != null && listener.awards != null) {
            contentView.setText(listener.message);

            awardAdapter = new NewcomerAwardAdapter(mContext);

            final int padding = DensityUtil.dp(5);
            SpacesItemDecoration giftItemDecoration =
                    new SpacesItemDecoration(padding, padding, padding, padding);
            awardList.addItemDecoration(giftItemDecoration);
            GridLayoutManager gridLayoutManager;
            // Columns are capped at three; with fewer awards each gets its own column, e.g. two
            // awards give a two-column grid.
            if (listener.awards.size() >= 3) {
                gridLayoutManager = new GridLayoutManager(mContext, 3);
            } else {
                gridLayoutManager = new GridLayoutManager(mContext, listener.awards.size());
            }

            // 设置给适配器对象
            awardAdapter.items = listener.awards;
            // The adapter needs this same layout manager because each card sizes its tile from the
            // grid's width.
            awardAdapter.layoutManager = gridLayoutManager;
            awardList.setLayoutManager(gridLayoutManager);
            awardList.setAdapter(awardAdapter);

            inviteeView.setText(listener.nickname);
        }

        receiveButtonBg.setOnClickListener(this);
        receiveButton.setOnClickListener(this);

        // Reported on every creation of the dialog; the click path reports its own codes.
        StatReporter.reportActivity(9001);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.liv_receive_follow_bg || i == R.id.tv_newcomer_follow_receive) {
            // The dialog closes at once, before the request is sent; its outcome is handled later
            // in the callback.
            dismiss();
            StatReporter.reportActivity(9002);
            ReceiveAutoApplyAwardRequest request = new ReceiveAutoApplyAwardRequest(new ResultCallback() {
                @Override
                public void onResult(final int resultCode, Object resultDesc) {
                    // onResult may arrive off the main thread, so the toast and message handling
                    // are posted to the main looper.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only result code 1 counts as success; any other code just reports
                            // the failure stat.
                            if (resultCode == 1) {
                                StatReporter.reportActivity(900201);
                                AppHelper.saveBoolSetting("NEW_COMER_CHECK_SIGN", true);
                                ToastUtils.showResource(mContext, R.string.new_comer_receive_success, Toast.LENGTH_SHORT);

                                BasicUserInfo account = AccountManager2.INSTANCE.getCurrentAccount();
                                // The inviter's content, banner and link travel as a JSON string
                                // inside the local message.
                                JSONObject extendInfo = new JSONObject();
                                try {
                                    extendInfo.put("content", listener.content);
                                    extendInfo.put("banner_url", listener.picUrl);
                                    extendInfo.put("h5_link", listener.link);
                                    // The message goes from the current account to the inviter's
                                    // uid; the numeric arguments are passed as they stand.
                                    PushConverseDataRequest localMessage = new PushConverseDataRequest(
                                            account.uid,
                                            listener.uid,
                                            listener.content,
                                            62,
                                            extendInfo.toString(),
                                            1,
                                            1,
                                            null);
                                    localMessage.time = System.currentTimeMillis();
                                    localMessage.timestamp = System.currentTimeMillis();
                                    // The provider returns null for every user lookup.
                                    LetterDispatcher.getInstance().sendHttpRequest(localMessage, new UserInfoProvider() {

                                        @Override
                                        public UserInfo getUserInfo(int fetch, PushConverseDataRequest message) {
                                            return null;
                                        }
                                    });
                                    // If building the JSON throws, neither the dispatch nor the
                                    // welcome message happens; the flag and toast above have
                                    // already been applied.
                                    sendWelcomeMessage(NewcomerDialog.this, localMessage);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            } else {
                                StatReporter.reportActivity(900202);
                            }
                        }
                    });
                }
            });
            // The callback above runs whenever the response arrives, after this send.
            HttpManager.getInstance().sendMessage(request);
        } else if (i == R.id.biv_close_newcomer) {
            dismiss();
        }

    }

    /**
     * Builds the inviter's UserInfo from the auto-apply result and wraps the message in a PureMsg
     * with the message's timestamp. It hands that message to the chat listener held in
     * TaskHolder's payload, switches to the message tab when a callback exists, and sends a
     * request to pin the conversation. It requires dialog.listener to be non-null and the payload
     * to be a LetterCallback.
     */
    public static void sendWelcomeMessage(NewcomerDialog dialog, final PushConverseDataRequest message) {
        UserInfo userInfo = new UserInfo();
        userInfo.userNickName = dialog.listener.nickname;
        userInfo.icon = dialog.listener.face;
        userInfo.userId = dialog.listener.uid;
        userInfo.userSex = dialog.listener.sex;
        userInfo.userType = 1;
        userInfo.followStatus = 50001;
        // Remembers the inviter's uid in config under this key.
        AppConfig.getInstance().putString("NEW_COMER_CHAT_MSG_GUIDE", dialog.listener.uid);
        LetterCallback chatListener = (LetterCallback) TaskHolder.getInstance().payload;
        PureMsg msg = new PureMsg(message,
                userInfo,
                262,
                message.timestamp);
        // Delivers the message to the chat screen as if it had just been sent.
        chatListener.onPureMsgSent(msg);
        if (dialog.callback != null) {
            ((NewcomerDialogListener) dialog.callback).activity.switchToMessage2(1);
        }
        // pin the conversation with the inviter
        AppState.SessionListener dispatcher = AppState.sessionListener;
        String uid = dialog.listener.uid;
        NewcomerResultCallback resultCallback = new NewcomerResultCallback(dialog);
        // The global session listener must be an AppActionDispatcher for this cast to succeed.
        AppActionDispatcher actionDispatcher = (AppActionDispatcher) dispatcher;
        // The pin result is routed through the dispatcher and a NewcomerResultCallback that keeps
        // a reference to this dialog.
        ConversePinRequest pinRequest = new ConversePinRequest(uid, 1, new ConversePinCallback(actionDispatcher, resultCallback));
        HttpManager.getInstance().sendMessage(pinRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any posted result runnable that has not run yet, so it does not run after the
        // dialog is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
