/*
 * Shows a user's interest tags in a horizontal list, or an "add tag" prompt when the user has
 * none. bindTags stores the account and the target user id, then picks between the list and the
 * prompt. The wording and the edit button depend on whether the target is the signed-in user.
 * onClick reads those stored fields: on one's own profile, both edit and add open TagAct with the
 * current interests, for a result with request code 2. On another user's profile, the prompt sends
 * an invitation letter, throttled by a rapid-click check.
 */
package com.app.anchor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.StatReporter;
import app.letter.chat.LetterDispatcher;
import app.jsbridge.AppNavigator;
import app.config3.SharedHolder;
import app.group.request.PushConverseDataRequest;
import app.ui.toast.ToastUtils;

import com.app.letter.view.chat.LetterChatPresenter;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.TagAct;
import com.app.user.tag.AnchorTagAdapter;
import com.app.user.tag.TagSaveInfo;

import callbacks.FragmentCallback;

import java.util.ArrayList;
import java.util.Objects;

import app.resources.ResourceProvider;

public class LMAnchorTagView extends ConstraintLayout implements View.OnClickListener {

    public String targetUserId;
    public RecyclerView recyclerView;
    public AnchorTagAdapter tagAdapter;
    public TextView editView;
    /**
     * onClick casts this context to Activity, so the tag-editing paths need the view to be created
     * with an Activity context.
     */
    public Context context;
    public AccountInfo accountInfo;
    public FrameLayout addTagContainer;
    public TextView addTagView;
    public TextView addTagContentView;
    public TextView tagTextView;

    public LMAnchorTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Both constructors call this; it inflates the layout into this view, sets up the list and
     * registers the two click targets.
     */
    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_anchor_tag, this);
        tagTextView = findViewById(R.id.tv_tag);
        editView = findViewById(R.id.tv_edit);
        addTagContainer = findViewById(R.id.tag_add_view);
        addTagView = findViewById(R.id.tv_add_tag);
        addTagContentView = findViewById(R.id.tv_add_tag_content);
        recyclerView = findViewById(R.id.recycler_tag);
        // A horizontal, non-reversed layout, so tags read left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        tagAdapter = new AnchorTagAdapter(context);
        recyclerView.setAdapter(tagAdapter);

        addTagContainer.setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    public LMAnchorTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final boolean isSelf(String tagUserId) {
        // TextUtils.equals treats two nulls as equal, so a null tag user id counts as self when
        // the current id is also null.
        return TextUtils.equals(tagUserId, AccountManager2.INSTANCE.getUserId());
    }

    public void bindTags(AccountInfo accountInfo, String tagUserId) {
        this.targetUserId = tagUserId;
        this.accountInfo = accountInfo;
        // A null account leaves every view unchanged, but the fields are still overwritten, so
        // onClick then returns immediately.
        if (accountInfo != null) {
            ArrayList<TagSaveInfo> interests = accountInfo.interests;
            // defaultFlag is 0, so both a null list and an empty list show the add prompt instead
            // of the list.
            if (interests == null || interests.size() == defaultFlag) {
                recyclerView.setVisibility(GONE);
                addTagContainer.setVisibility(VISIBLE);
                editView.setVisibility(GONE);
                // Both texts follow isSelf: one's own profile gets the "none" and "add" strings,
                // another user's gets the "none other" and "invite" strings.
                addTagContentView.setText(isSelf(tagUserId) ? R.string.anchor_hobby_none_me : R.string.anchor_hobby_none_other);
                addTagView.setText(isSelf(tagUserId) ? R.string.anchor_hobby_add : R.string.anchor_hobby_add_invite);
            } else {
                recyclerView.setVisibility(VISIBLE);
                boolean isSelf = isSelf(tagUserId);
                if (isSelf) {
                    StatReporter.reportActivity(15203);
                }
                editView.setVisibility(isSelf ? VISIBLE : GONE);
                addTagContainer.setVisibility(GONE);
                // The adapter receives the account's own list object.
                tagAdapter.setData(interests);
            }
        }
    }


    public static final int defaultFlag = 0;

    @Override
    public void onClick(View v) {
        // No account has been bound yet, so neither the edit path nor the invite path can run.
        if (accountInfo == null) {
            return;
        }
        if (v == editView) {
            AppNavigator navigator = SharedHolder.getInstance().store;
            Activity activity = (Activity) context;
            ArrayList<TagSaveInfo> interests = accountInfo.interests;
            // The shared navigator is expected to be the account implementation
            Objects.requireNonNull(navigator);
            // An explicit intent to TagAct carries the current interests under the "list" key; the
            // result returns to the hosting activity with request code 2.
            Intent intent = new Intent();
            intent.setClass(activity, TagAct.class);
            intent.putParcelableArrayListExtra("list", interests);
            activity.startActivityForResult(intent, 2);
            // This statistics event is reported only on the edit path; the add path for one's own
            // profile reports nothing.
            StatReporter.reportActivity(152031);
        } else if (v == addTagContainer) {
            // Uses the target id stored by the last bindTags, not the account info.
            if (isSelf(targetUserId)) {
                AppNavigator navigator = SharedHolder.getInstance().store;
                Activity activity = (Activity) context;
                ArrayList<TagSaveInfo> interests = accountInfo.interests;
                Objects.requireNonNull(navigator);
                Intent intent = new Intent();
                intent.setClass(activity, TagAct.class);
                intent.putParcelableArrayListExtra("list", interests);
                activity.startActivityForResult(intent, 2);
            } else {
                // When CommonsSDK.isRapidClickWithInterval(6000L) returns true, a toast is shown
                // and no letter is sent.
                if (CommonsSDK.isRapidClickWithInterval(6000L)) {
                    ToastUtils.showResource(context, R.string.anchor_tag_invite_frequently, 0);
                    return;
                }
                // The letter goes from the signed-in user to targetUserId with the localized
                // invite text; the arguments 1 and "" are passed through as they are.
                PushConverseDataRequest request = LetterChatPresenter.buildRequest(AccountManager2.INSTANCE.getUserId(), targetUserId, ResourceProvider.getInstance().getString(R.string.anchor_letter_send), 1, "");
                // The response is handled by a FragmentCallback built from this view and 0.
                LetterDispatcher.getInstance().sendHttpRequest(request, new FragmentCallback(LMAnchorTagView.this, 0));

            }
        }
    }


}
