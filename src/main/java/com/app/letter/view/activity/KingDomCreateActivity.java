/*
 * Form for creating a kingdom: a name, a declaration and a crest chosen from a horizontal badge
 * list that is loaded with FamilyIconListRequest when an account id is known. The OK button checks
 * that both texts are filled and free of blocked words, then opens a confirm dialog showing the
 * price. createKingdom sends FamilyCreateRequest and disables the button behind a progress bar.
 * showResultTip undoes that and turns a result code into a toast, a message or a recharge
 * redirect. finish() returns the group, the chosen crest's icon URL and any red packet id to the
 * caller.
 */
package com.app.letter.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.adapter.GroupBadgeAdapter;
import com.app.letter.view.dialog.KindomUpdateDialog;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.notification.ActivityAct;
import com.app.search.decoration.HorizontalItemOffsetDecoration;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.ui.RegisterInvalidTipView;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.torrovex.money.view.RechargActivity;
import com.torrovex.video.chat.wordcheck.WordChecker;

import app.group.request.FamilyCreateRequest;
import app.group.request.FamilyIconListRequest;

import app.conversation2.IconList;

import app.letter.listener.KingdomCreateResultCallback;
import app.letter.listener.KingdomBadgeResultCallback;
import app.letter.listener.KingdomBadgeAdapterListener;
import app.letter.listener.KingdomUpdateConfirmListener;

import app.ui.toast.ToastUtils;
import app.context.AppState;
import app.kingdom.KingdomUrls;
import app.logging.MainHandler;
import app.resources.ResourceProvider;

public class KingDomCreateActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public String accountId;
    public GroupBadgeAdapter badgeAdapter;
    public LMCommonImageView badgeImage;
    public RecyclerView badgeList;
    /**
     * Crest passed to createKingdom; finish() also returns its icon URL when it is set.
     */
    public IconList.Icon selectedBadge;
    public LMCommonImageView backImage;
    public BaseImageView helpImage;
    public TextView coinNumText;
    public TextView nameCountText;
    public EditText nameEdit;
    public TextView declarationCountText;
    public EditText declarationEdit;
    public Button okButton;
    public String unusedText;
    /**
     * Starts as "0", so the confirm text uses priceText only if this value is later set to an
     * empty string.
     */
    public String displayPrice = "0";
    public ProgressBar progressBar;
    public String priceText;
    /**
     * Never null at start, so finish() always puts a "group" extra unless the field is replaced
     * with null.
     */
    public GroupDetailBo group = new GroupDetailBo();
    public int pendingMode = 0;
    public String hostInfo;
    public RegisterInvalidTipView invalidTipView;
    public String redPacketId;

    /**
     * Does nothing unless an account id and a crest are given, so the button stays enabled in that
     * case. Otherwise it disables OK and shows progress until showResultTip runs, and the callback
     * receives the name, declaration and crest along with the activity.
     */
    public static void createKingdom(KingDomCreateActivity activity, String accountId, IconList.Icon crest, String name, String declaration) {
        if (!TextUtils.isEmpty(accountId) && crest != null) {
            activity.okButton.setEnabled(false);
            activity.progressBar.setVisibility(View.VISIBLE);
            FamilyCreateRequest request = new FamilyCreateRequest(accountId, crest.iconId + "", name, declaration, new KingdomCreateResultCallback(activity, name, declaration, crest));
            HttpManager.getInstance().sendMessage(request);
        }
    }

    /**
     * The value passed as accountId goes under "update_hostinfo", which onCreate uses as the
     * suggested kingdom name, and money is shown as the price.
     */
    public static void startUpdateForResult(Activity activity, String accountId, String money, int kingdomLevel, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, KingDomCreateActivity.class);
        intent.putExtra("update_price", money);
        intent.putExtra("update_source", kingdomLevel);
        intent.putExtra("update_hostinfo", accountId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        hideSoftKeyboard();
        // Builds the result on every exit path, including the back button and the out-of-coins
        // branch of showResultTip; -1 is Activity.RESULT_OK.
        Intent intent = new Intent();
        if (this.group != null) {
            intent.putExtra("group", this.group);
        }
        if (this.selectedBadge != null) {
            intent.putExtra("icon_url", this.selectedBadge.icon);
        }
        if (!TextUtils.isEmpty(this.redPacketId)) {
            intent.putExtra("redpkt_id", this.redPacketId);
        }
        setResult(-1, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id2 = v.getId();
        if (id2 == R.id.img_back) {
            finish();
        } else if (id2 == R.id.img_ques) {
            ActivityAct.launchWithTitleBar(this, KingdomUrls.ALLIANCE_URL, true);
        } else if (id2 == R.id.btn_ok) {
            String kingdomName = this.nameEdit.getText().toString();
            if (TextUtils.isEmpty(kingdomName)) {
                showResultTip(201812101);
                return;
            }
            String declaration = this.declarationEdit.getText().toString();
            if (TextUtils.isEmpty(declaration)) {
                showResultTip(201812102);
                return;
            }
            if (WordChecker.getInstance().checkText(kingdomName)) {
                ToastUtils.showResource(AppState.application, R.string.contain_bad_words, 0);
                return;
            }
            if (WordChecker.getInstance().checkText(declaration)) {
                ToastUtils.showResource(AppState.application, R.string.contain_bad_words, 0);
                return;
            }
            // The confirm text puts the price into the string resource's placeholder, using
            // displayPrice when non-empty and otherwise the price from the intent.
            String formatText = String.format(ResourceProvider.getInstance().getString(R.string.upgrade_confirm_create_kingdom),
                    TextUtils.isEmpty(this.displayPrice) ? this.priceText : this.displayPrice);
            KindomUpdateDialog dialog = new KindomUpdateDialog(this);
            dialog.listener = new KingdomUpdateConfirmListener(this, formatText);
            dialog.show();
            // The cancel label is set after show(), and only when both the button and the text
            // exist.
            String cancelText = ResourceProvider.getInstance().getString(R.string.kindom_dialog_modify);
            if (!(dialog.cancelButton == null || TextUtils.isEmpty(cancelText))) {
                dialog.cancelButton.setText(cancelText);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_update);
        this.progressBar = (ProgressBar) findViewById(R.id.pb);
        this.badgeImage = (LMCommonImageView) findViewById(R.id.img_badge);
        this.backImage = (LMCommonImageView) findViewById(R.id.img_back);
        this.helpImage = (BaseImageView) findViewById(R.id.img_ques);
        this.backImage.setOnClickListener(this);
        this.helpImage.setOnClickListener(this);
        this.coinNumText = (TextView) findViewById(R.id.txt_coin_num);
        this.nameCountText = (TextView) findViewById(R.id.txt_name_num);
        this.nameEdit = (EditText) findViewById(R.id.edit_name);
        // Name is limited to 20 characters and, reusing the same variable, the declaration to 100;
        // each watcher keeps its own limit and counter.
        int kingdomNameLimit = 20;
        this.nameEdit.addTextChangedListener(new LengthLimitWatcher(kingdomNameLimit, this.nameCountText));
        this.declarationCountText = (TextView) findViewById(R.id.txt_declaration);
        this.declarationEdit = (EditText) findViewById(R.id.edit_declaration);
        kingdomNameLimit = 100;
        this.declarationEdit.addTextChangedListener(new LengthLimitWatcher(kingdomNameLimit, this.declarationCountText));
        this.okButton = (Button) findViewById(R.id.btn_ok);
        this.okButton.setOnClickListener(this);
        this.badgeList = (RecyclerView) findViewById(R.id.rv_badge);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 0 is LinearLayoutManager.HORIZONTAL, so the badges scroll sideways.
        layoutManager.setOrientation(0);
        this.badgeList.setLayoutManager(layoutManager);
        this.badgeList.addItemDecoration(new HorizontalItemOffsetDecoration());
        this.badgeAdapter = new GroupBadgeAdapter(this);
        this.badgeAdapter.listener = new KingdomBadgeAdapterListener(this);
        this.badgeList.setAdapter(this.badgeAdapter);
        this.invalidTipView = (RegisterInvalidTipView) findViewById(R.id.view_invalid_tip);
        Intent intent = getIntent();
        this.priceText = intent.getStringExtra("update_price");
        this.hostInfo = intent.getStringExtra("update_hostinfo");
        String uid = intent.getStringExtra("craete_username");
        this.accountId = AccountManager2.INSTANCE.getUserId();
        if (this.hostInfo != null) {
            String suggestedName = this.hostInfo;
            // Every occurrence of the group word in the suggested name is replaced with the
            // kingdom word before it fills the name field.
            if (!TextUtils.isEmpty(suggestedName)) {
                // turn the group word in the suggested name into the kingdom word
                String groupWord = ResourceProvider.getInstance().getString(R.string.groupname);
                if (suggestedName.contains(groupWord)) {
                    suggestedName = suggestedName.replace(groupWord, ResourceProvider.getInstance().getString(R.string._Kingdom));
                }
            }
            this.nameEdit.setText(suggestedName);
        }
        this.coinNumText.setText(this.priceText);
        // Without a signed-in user id no badges are requested, so no crest can be chosen and
        // createKingdom will not send anything.
        if (!TextUtils.isEmpty(this.accountId)) {
            FamilyIconListRequest iconListRequest = new FamilyIconListRequest(this.accountId, new KingdomBadgeResultCallback(this));
            HttpManager.getInstance().sendMessage(iconListRequest);
        }
    }

    /**
     * Posted through MainHandler.post2 because it touches views. The button is re-enabled and the
     * progress bar hidden for every code. Code 1 shows a success toast with the current nickname.
     * Code 35221 shows its message, opens recharge and closes this screen, and each other known
     * code shows its own message in the tip view. Any other code shows the generic failure
     * message.
     */
    public final void showResultTip(final int loadResult) {
        
        MainHandler.post2(new Runnable() {
            public void run() {
                KingDomCreateActivity.this.okButton.setEnabled(true);
                KingDomCreateActivity.this.progressBar.setVisibility(View.GONE);
                if (loadResult == 1) {
                    String currentMoney = ResourceProvider.getInstance().formatString(R.string.create_kingdom_success,
                            AccountManager2.INSTANCE.getCurrentAccount().nickname);
                    ToastUtils.showText(AppState.getContext(), currentMoney, 0);
                } else if (loadResult == 35221) {
                    KingDomCreateActivity.this.invalidTipView.showMessage(R.string.upgrade_not_enough_coins);
                    RechargActivity.startRecharge(KingDomCreateActivity.this, -1, 11, 206, "\u5347\u7ea7\u5bb6\u65cf");
                    KingDomCreateActivity.this.finish();
                } else if (loadResult == 52000) {
                    KingDomCreateActivity.this.invalidTipView.showMessage(R.string.upgrade_words_consored);
                } else if (loadResult == 51000) {
                    KingDomCreateActivity.this.invalidTipView.showMessage(R.string.upgrade_only_1_kingdom);
                } else if (loadResult == 35232) {
                    KingDomCreateActivity.this.invalidTipView.showMessage(R.string.upgrade_crest_taken);
                } else if (loadResult == 201812102 || loadResult == 201812101) {
                    KingDomCreateActivity.this.invalidTipView.showMessage(R.string.upgrade_fill_info);
                } else if (loadResult == 35215) {
                    KingDomCreateActivity.this.invalidTipView.showMessage(R.string.upgrade_failed_name_exist);
                } else {
                    KingDomCreateActivity.this.invalidTipView.showMessage(R.string.upgrade_failed);
                }
            }
        });
    }

    /**
     * Updates a character counter and enables or disables the OK button on each edit of one field.
     */
    public class LengthLimitWatcher implements TextWatcher {
        public int maxLength;
        public TextView counterView;

        public LengthLimitWatcher(int maxLength, TextView counterView) {
            // A negative limit is stored as 0, so any non-empty text then disables OK.
            if (maxLength >= 0) {
                this.maxLength = maxLength;
            } else {
                this.maxLength = 0;
            }
            this.counterView = counterView;
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Past the limit, or with no counter view, OK is disabled and the counter keeps its
            // last shown value. For example, with a limit of 20, the 21st character leaves the
            // counter at 20, and deleting one character sets it to 20 again and re-enables OK.
            if (this.counterView == null || this.maxLength < s.length()) {
                KingDomCreateActivity.this.okButton.setEnabled(false);
            } else {
                this.counterView.setText("" + s.length());
                KingDomCreateActivity.this.okButton.setEnabled(true);
            }
        }
    }
}
