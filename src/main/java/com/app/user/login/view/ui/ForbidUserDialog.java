/*
 * Shows a full-screen dialog that cannot be cancelled and tells the user their account is blocked.
 * It displays the account's identity, the reason text, the forbidden-content tags and four fixed
 * tips, with buttons to appeal, acknowledge or close. onCreate binds the views and fills them only
 * when forbidData is present. onShow reports a "kewl_forbidden" event with act 1, and the appeal
 * button reports the same event with act 2. The int forbidType decides which identity is shown,
 * whether the buttons appear, how the report's "types" value is set, and whether closing also
 * finishes the host activity. showImage is worked out in onCreate and handed to the appeal screen.
 */
package com.app.user.login.view.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.app.user.account.UserForbidBO;
import com.app.user.login.view.activity.UserAppealActivity;
import com.app.user.login.view.adapter.ForbidImgAdapter;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import app.user.callbacks.UiHelper;

import images.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

import intents.IntentHelper;

import loginui.ForbidUserLinearDecoration;

import loginui.ForbidUserGridDecoration;

import app.analytics.EventReporter;

import app.pay.CommonUtils2;

import app.dialog3.MemoryDialog;

import app.callback.DensityUtil;

import app.resources.ResourceProvider;

public class ForbidUserDialog extends MemoryDialog implements View.OnClickListener, DialogInterface.OnShowListener {
    public RecyclerView imageList;
    public RecyclerView tipsList;
    public Button appealButton;

    public BaseImageView closeImage;
    public TextView nameView;
    public TextView idView;
    public TextView descView;
    public Button okButton;
    public Activity activity;
    public LMCommonImageView avatarImage;
    public UserForbidBO     forbidData;
    public int              forbidType;

    /**
     * 12 dp converted to pixels for the current screen density when the dialog object is built.
     */
    public int  paddingPx = DensityUtil.dpToPx(12.0f);
    /**
     * Stays false until onCreate checks the ban's own type and reason. The appeal click reads it,
     * so it is only accurate after onCreate has run.
     */
    public boolean showImage = false;

    /**
     * This array and forbidTipTexts run in parallel: index i pairs one icon with one tip. onCreate
     * loops over this array's length, so both arrays must keep the same size, which is four now.
     * Both are built once, when the class loads.
     */
    public static final String[] forbidIconKeys = new String[] {
            ImageUrlHelper.getImageUrl("ic_forbid_porno.png"), ImageUrlHelper.getImageUrl("ic_forbid_violence.png"), ImageUrlHelper.getImageUrl("ic_forbid_18.png"), ImageUrlHelper.getImageUrl("ic_forbid_abuse.png")};

    public static final String[] forbidTipTexts = new String[] {
            ResourceProvider.getInstance().getString(R.string.forbid_tips_1), ResourceProvider.getInstance().getString(R.string.forbid_tips_2), ResourceProvider.getInstance().getString(R.string.forbid_tips_3), ResourceProvider.getInstance().getString(R.string.forbid_tips_4)};
    public List<ForbidItem> tipItems = new ArrayList<>();

    public ForbidUserDialog(@NonNull Activity context,  UserForbidBO forbidData, int forbidType) {
        super(context, R.style.userNewForbidDiaStyle);
        this.activity = context;
        this.forbidData = forbidData;
        this.forbidType = forbidType;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.forbid_appeal)
        {
            if(activity != null && !activity.isFinishing())
            {
                // reason code 100 means the user may unblock the account by himself
                boolean unlock = forbidData != null ? (forbidData.reasonCode == 100) : false;
                if(unlock) {
                    // A relative web path, which CommonUtils2.appendPrefixAndString joins to a
                    // prefix before it is opened in a page with a title bar.
                    String url = "/app/account/dist/account.html#/unseal";
                    ActivityAct.launchWithTitleBar(activity, CommonUtils2.appendPrefixAndString(new StringBuilder(),url), true);
                }else {
                    Boolean showImageExtra = showImage;
                    if (activity != null) {
                        Intent intent = IntentHelper.createIntent(activity, UserAppealActivity.class, "appeal_from", forbidType);
                        intent.putExtra("forbid_data", forbidData);
                        intent.putExtra("show_image", showImageExtra);
                        // Starts the appeal screen for a result with request code 100, so the
                        // activity that hosts this dialog receives the outcome.
                        activity.startActivityForResult(intent, 100);
                    }
                    EventReporter reporter = CommonUtils2.newFlaggedParams("kewl_forbidden", false, true);

                    String uid = forbidData.getUid();
                    if (uid == null) uid = "";
                    reporter.put("uid", uid);

                    // Maps the dialog's forbidType to the reported "types" value: 1 becomes 3, 2
                    // stays 2, and any other value becomes 1. onShow uses the same mapping.
                    int type = 1;
                    if(forbidType == 1)
                    {
                        type = 3;
                    }else if(forbidType == 2)
                    {
                        type = 2;
                    }
                    reporter.params.put("types", Integer.valueOf(type));
                    reporter.params.put("act", Integer.valueOf(2));
                    CommonUtils2.putIntAndRun(forbidData.reasonCode, reporter.params, "reasons", reporter);
                    // Called right after the activity is started, so the appeal screen opens with
                    // the act_appeal_show animation.
                    activity.overridePendingTransition(R.anim.act_appeal_show, 0);
                }
            }
            // The dialog is dismissed after an appeal click even when the activity is finishing
            // and nothing was launched.
            this.dismiss();
        }else if(v.getId() == R.id.appeal_close_img || v.getId() == R.id.ok_button){
            this.dismiss();
            // For types 2 and 3, closing also ends the host activity. With type 3 both buttons are
            // hidden, so the close image is the only way out.
            if(forbidType == 3 || forbidType == 2) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_forbids);
        // Back presses and outside touches cannot dismiss the dialog, so only the three clickable
        // views close it.
        this.setCancelable(false);

        Window window = this.getWindow();
        if(window != null)
        {
            // Stretches the dialog window to fill the screen, centred with no offset.
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            params.x = 0;
            params.y = 0;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }

        // Registered here so that the show event fires once the dialog has been created and
        // displayed.
        setOnShowListener(this);
        this.closeImage = findViewById(R.id.appeal_close_img);
        TextView txtTitle = findViewById(R.id.forbid_title);

        avatarImage = findViewById(R.id.roundImageView);
        nameView    = findViewById(R.id.forbid_name);
        idView      = findViewById(R.id.forbid_id);
        descView    = findViewById(R.id.forbid_desc);

        imageList = findViewById(R.id.forbid_img_list);

        TextView forbid_subtitle = findViewById(R.id.forbid_subtitle);


        tipsList    = findViewById(R.id.forbid_tips_list);

        this.appealButton = findViewById(R.id.forbid_appeal);
        this.okButton     = findViewById(R.id.ok_button);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageList.setLayoutManager(linearLayoutManager);

        tipsList.setLayoutManager(new GridLayoutManager(activity, 2));

        appealButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        okButton.setOnClickListener(this);

        imageList.addItemDecoration(new ForbidUserLinearDecoration(this));

        tipsList.addItemDecoration(new ForbidUserGridDecoration(this));

        // With no forbidData, neither list gets an adapter, and the texts, avatar and buttons keep
        // their layout defaults.
        if(forbidData != null) {
            tipItems.clear();
            int tipsLen = forbidIconKeys.length;
            for(int i = 0; i < tipsLen; i++)
            {
                tipItems.add(new ForbidItem(forbidIconKeys[i], forbidTipTexts[i]));
            }

            ForbidTipsAdapter adapter = new ForbidTipsAdapter(activity, tipItems);
            tipsList.setAdapter(adapter);

            // A null tag list is replaced in forbidData itself, so the image adapter always
            // receives a list.
            if (forbidData.forbidTags == null) {
                forbidData.forbidTags = new ArrayList<>();
            }
            ForbidImgAdapter imgAdapter = new ForbidImgAdapter(activity, forbidData.forbidTags);
            imageList.setAdapter(imgAdapter);

            if (forbidType == 3) {

                appealButton.setVisibility(View.GONE);
                okButton.setVisibility(View.GONE);
            } else {
                appealButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
            }

            descView.setText(forbidData.reason);

            // Types 2 and 3 show the signed-in account from AccountManager2. Every other type
            // shows the nickname, extra (as the ID) and avatar stored in forbidData.
            if (forbidType != 2 && forbidType != 3) {
                nameView.setText(forbidData.nickname);
                UiHelper.appendAndSetText(CommonUtils2.newBuilderWith("ID:"), forbidData.extra, idView);
                avatarImage.displayImage(forbidData.avatarUrl, R.drawable.default_icon, null);
            } else {
                nameView.setText(AccountManager2.INSTANCE.getCurrentAccount().nickname);
                UiHelper.appendAndSetText(CommonUtils2.newBuilderWith("ID:"), AccountManager2.INSTANCE.getCurrentAccount().uid, idView);
                avatarImage.displayImage(AccountManager2.INSTANCE.getCurrentAccount().face, R.drawable.default_icon, null);
            }

            // This uses forbidData's own forbidType field, not the dialog's forbidType. Only ban
            // type 2 with reason 9, or ban type 1 with reason 1, turns on image display in the
            // appeal screen.
            if ((forbidData.forbidType == 2 && forbidData.reasonCode == 9) || (forbidData.forbidType == 1 && forbidData.reasonCode == 1)) {
                showImage = true;
            }

            // Reason code 100 relabels the appeal button for self-unblocking, which matches the
            // web-page branch in onClick.
            boolean canSelfUnblock = forbidData.reasonCode == 100;
            if(canSelfUnblock)
            {
                appealButton.setText(R.string.self_unblock);
            }
        }

    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Logs that the dialog was shown (act 1), with the same uid fallback and "types" mapping
        // as the appeal report.
        EventReporter reporter = CommonUtils2.newFlaggedParams("kewl_forbidden", false, true);
        String uid = forbidData.getUid();
        if(uid == null) uid = "";
        reporter.put("uid",uid);
        int type = 1;
        if(forbidType == 2)
        {
            type = 2;
        }
        else if(forbidType == 1)
        {
            type = 3;
        }
        reporter.params.put("types", Integer.valueOf(type));
        reporter.params.put("act", Integer.valueOf(1));
        CommonUtils2.putIntAndRun(forbidData.reasonCode, reporter.params, "reasons", reporter);
    }


    /**
     * A pair of an icon image URL and a tip label for one cell in the tips grid.
     */
    public static class ForbidItem{
        public String iconKey;
        public String label;

        public ForbidItem(String iconKey, String label)
        {
            this.iconKey = iconKey;
            this.label   = label;
        }
    }

    /**
     * Binds the tip list to a two-column grid. It keeps a reference to the list it is given rather
     * than copying it, and it uses an empty list when given null.
     */
    public class ForbidTipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        public List<ForbidItem> tips = new ArrayList<>();
        public Context context;

        public ForbidTipsAdapter(Context context, List<ForbidItem> tipKeys) {
            this.context = context;
            if(tipKeys != null) this.tips = tipKeys;
        }

        @Override
        public int getItemCount() {
            return tips.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // Ignores positions outside the list and holders of any other type, leaving such rows
            // unbound.
            if(i < 0 || i >= tips.size())
            {
                return;
            }

            if(!(viewHolder instanceof  ForbidTipsHolder))
                return;

            ForbidTipsHolder holder = (ForbidTipsHolder)viewHolder;
            ForbidItem item         = tips.get(i);
            holder.iconView.displayImage(item.iconKey, R.drawable.live_banner_default, null);
            holder.descView.setText(item.label);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_forbid_tips, viewGroup, false);

            return new ForbidTipsHolder(view);
        }

        public class ForbidTipsHolder extends RecyclerView.ViewHolder{
            public final LMCommonImageView iconView;
            public final TextView descView;

            public ForbidTipsHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.forbid_tips_img);
                descView = itemView.findViewById(R.id.forbid_tips_desc);
            }
        }
    }
}
