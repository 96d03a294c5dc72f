/*
 * Shows the user's level, their experience progress inside that level, and a grid of ten level
 * privileges marked owned or not owned. onCreate builds the views and the privilege grid, reads
 * the starting numbers from the launch intent, and calls initData to fill everything in and
 * animate the progress. It then shows a loading dialog and requests fresh account data.
 * messageHandler receives the result, stores the updated account, copies the new numbers into the
 * same fields and calls initData again. The experience fields are shared by initData and the
 * handler, and expAnimator is cancelled before it is replaced or when the screen is destroyed.
 */
package com.app.user;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import bootstrap.ClassInit;
import app.user.callbacks.LevelActivityProgressListener;
import app.user.callbacks.LevelActivityResultCallback;
import app.user.callbacks.LevelActivityScrollListener;
import app.user.callbacks.UiHelper;
import app.callback.DensityUtil;
import app.resources.ResourceProvider;
import text.StringConcat;
import app.letter.listener2.LetterViewUtils;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.view.LMScrollView;
import com.app.user.view.LevelView;
import com.app.view.BaseImageView;
import com.app.view.ServerFrescoImage;

public class LevelActivity extends BaseActivity implements View.OnClickListener {
    public BaseImageView levelEndImage;
    public LinearLayout[] prerogativeItems;
    public BaseImageView[] prerogativeIcons;
    public TextView[] prerogativeNames;
    public TextView[] prerogativeLevelViews;
    public View titleBar;
    public ServerFrescoImage levelImage;
    public TextView levelNumView;
    public TextView expInfoView;
    public LevelView levelProgressView;
    public TextView levelStartView;
    public TextView levelEndView;

    static {
        ClassInit.onStaticInit();
    }

    /**
     * positiveIcons is one of five parallel arrays, each with ten entries, all indexed by the same
     * privilege slot. This one holds the icon shown when the privilege is owned, and its length
     * sets the number of slots.
     */
    public static final int[] positiveIcons = new int[]{
            R.drawable.levelup_right_positive_lv1_01,
            R.drawable.guard_gift,
            R.drawable.levelup_right_positive_lv4_02,
            R.drawable.levelup_right_positive_lv5_02,
            R.drawable.levelup_right_positive_lv30_01,
            R.drawable.levelup_right_positive_lv30_02,
            R.drawable.levelup_right_positive_lv80_01,
            R.drawable.levelup_right_positive_lv80_02,
            R.drawable.levelup_right_positive_lv100_01,
            R.drawable.levelup_right_positive_lv100_02,
    };

    /**
     * This array holds the icon shown for a slot the user does not yet own.
     */
    public static final int[] negativeIcons = new int[]{
            R.drawable.levelup_right_positive_lv1_01,
            R.drawable.levelup_right_negative_lv3_01,
            R.drawable.levelup_right_negative_lv4_02,
            R.drawable.levelup_right_negative_lv5_02,
            R.drawable.levelup_right_negative_lv30_01,
            R.drawable.levelup_right_negative_lv30_02,
            R.drawable.levelup_right_negative_lv80_01,
            R.drawable.levelup_right_negative_lv80_02,
            R.drawable.levelup_right_negative_lv100_01,
            R.drawable.levelup_right_negative_lv100_02,
    };

    /**
     * This array holds the string resource for each slot's privilege name.
     */
    public static final int[] levelRightNames = new int[]{
            R.string.level_right_lv1_01,
            R.string.level_right_lv3_01,
            R.string.level_right_lv4_02,
            R.string.level_right_lv5_02,
            R.string.level_right_lv30_01,
            R.string.level_right_lv30_02,
            R.string.level_right_lv80_01,
            R.string.level_right_lv80_02,
            R.string.level_right_lv100_01,
            R.string.level_right_lv100_02,
    };

    /**
     * This array holds the level number printed on each slot's badge, for example 30 for slots 4
     * and 5.
     */
    public static final int[] levelRightValues = new int[]{
            1,
            3,
            4,
            5,
            30,
            30,
            80,
            80,
            100,
            100,
    };

    /**
     * This array maps each slot to the bit tested in the account's levelRight value. Slots 4 and 5
     * both test bit 5, and bit 4 is never tested.
     */
    public static final int[] levelRightIndices = new int[]{
            0,
            1,
            2,
            3,
            5,
            5,
            6,
            6,
            7,
            7,
    };

    /**
     * levelExpSpan is the experience needed to go from the start of the current level to the next
     * level.
     */
    public long levelExpSpan;
    public long currentLevel;

    /**
     * expInCurrentLevel is the experience earned since the current level began, floored at 0, and
     * it is the end value of the progress animation.
     */
    public long expInCurrentLevel;
    public long currentExp;
    public long nextExp;
    public long levelStartExp;
    public float progressFraction;

    public ValueAnimator expAnimator;

    /**
     * Opens the web grade page for the signed-in user, passing their id in the uid query
     * parameter. A null context does nothing.
     */
    public static void launchGradePage(Context context) {
        if (context == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        LetterViewUtils.appendPrefixed(builder, "/app/grade/dist/index.html#/?uid=");

        ActivityAct
                .launchWithTitle(context, builder.append(AccountManager2.INSTANCE.getUserId()).toString(), "", true);
    }

    /**
     * Derives the progress numbers from the four experience fields and fills every view with them.
     * It runs once at creation and again after each account refresh.
     */
    public final void initData() {
        // For example, currentExp 1500, levelStartExp 1000 and nextExp 3000 give 500 earned and a
        // span of 2000.
        expInCurrentLevel = currentExp - levelStartExp;
        if (expInCurrentLevel <= 0) {
            expInCurrentLevel = 0;
        }
        levelExpSpan = nextExp - levelStartExp;
        // If nextExp is not above levelStartExp, the span falls back to levelStartExp itself. When
        // the extras are absent all three are 0, which gives a span of 0.
        if (levelExpSpan <= 0) {
            levelExpSpan = levelStartExp;
        }

        String levelIconName = AccountInfo.getLevelIconName(currentLevel);
        UiHelper.loadFrescoImage(levelImage, 3, levelIconName, levelImage.buildUrl(levelIconName));
        levelNumView.setText(ResourceProvider.getInstance().getString(R.string.level_info, String.valueOf(currentLevel)));
        expInfoView.setText(
                ResourceProvider
                        .getInstance().getString(R.string.level_exp_detail, StringConcat.appendLongAndString(new StringBuilder(), expInCurrentLevel, ""), StringConcat.appendLongAndString(new StringBuilder(), levelExpSpan, "")));
        levelStartView.setText(ResourceProvider.getInstance().getString(R.string.level_info, String.valueOf(currentLevel)));
        // At level 100 or above there is no next level to name, so the end label is blank.
        if (currentLevel >= 100) {
            levelEndView.setText("");
        } else {
            levelEndView.setText(ResourceProvider.getInstance().getString(R.string.level_info, String.valueOf(currentLevel + 1)));
        }


        // Each slot's owned state comes from one bit of the current account's levelRight.
        for (int i = 0; i < positiveIcons.length; i++) {
            int rightIndex = levelRightIndices[i];
            boolean isGot = AccountInfo.isBitSet(AccountManager2.INSTANCE.getCurrentAccount().levelRight, rightIndex);
            // These three tags are exactly what LevelActivity$2 reads back when the tile is
            // clicked.
            prerogativeItems[i].setTag(R.id.level_right_got, isGot);
            prerogativeItems[i].setTag(R.id.level_value, currentLevel);
            prerogativeItems[i].setTag(R.id.level_right_id, i);
            prerogativeIcons[i].setImageResource(isGot ? positiveIcons[i] : negativeIcons[i]);
            prerogativeNames[i].setText(levelRightNames[i]);
            prerogativeNames[i].setTextColor(isGot ? 0xFF333333 : 0xFF999999);
            prerogativeLevelViews[i].setText(ResourceProvider.getInstance().getString(R.string.level_info, StringConcat.appendIntAndString(new StringBuilder(), levelRightValues[i], "")));
            prerogativeLevelViews[i].setTextColor(isGot ? 0xFFF5AE45 : 0xFF999999);
            prerogativeLevelViews[i].setBackgroundResource(isGot ? R.drawable.level_item_bg : R.drawable.level_item_negative_bg);
        }

        // The animator runs from 0 to the earned experience, linear over 1000 ms after a 200 ms
        // delay. LevelActivityProgressListener receives each animated value. Each call creates a
        // new animator, so the handler cancels a running one before calling this again.
        expAnimator = ValueAnimator.ofFloat(0, expInCurrentLevel);
        expAnimator.addUpdateListener(new LevelActivityProgressListener(this));
        LetterViewUtils.setLinearInterpolator(expAnimator);
        expAnimator.setDuration(1000);
        expAnimator.setStartDelay(200);
        expAnimator.start();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
        // allocated.
        options.inJustDecodeBounds = true;
        LMBitmapHelper.decodeResourceWithOptions(R.drawable.level_tail, options);
        // The tail image is scaled to the full screen width while keeping its aspect ratio. For
        // example, a 750x200 image on a 1080-pixel-wide screen gives a scale of 1.44 and a size of
        // 1080x288.
        float scale = DensityUtil.getScreenWidth() * 1.0f / options.outWidth;
        int width = (int) (options.outWidth * scale);
        int height = (int) (options.outHeight * scale);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) levelEndImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
    }

    /**
     * Missing extras default to 0. The result is whatever BaseActivity.initParams returns.
     */
    public boolean parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            currentExp = intent.getLongExtra("exp_current", 0);
            nextExp = intent.getLongExtra("exp_next", 0);
            currentLevel = intent.getLongExtra("level_current", 0);
            levelStartExp = intent.getLongExtra("exp_start_level_current", 0);
            intent.getStringExtra("level_right");
        }
        return super.initParams();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backIv) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        BaseImageView back = (BaseImageView) findViewById(R.id.backIv);
        back.setOnClickListener(this);

        // Every view that initData touches has to be found before parseIntent and initData run at
        // the end of this method.
        titleBar = findViewById(R.id.titleTopRl);
        levelImage = (ServerFrescoImage) findViewById(R.id.levelIv);
        levelNumView = (TextView) findViewById(R.id.levelNumTv);
        expInfoView = (TextView) findViewById(R.id.expInfo);
        levelProgressView = (LevelView) findViewById(R.id.levelView);
        levelStartView = (TextView) findViewById(R.id.levelStart);
        levelEndView = (TextView) findViewById(R.id.levelEnd);

        TextView levelRaise = (TextView) findViewById(R.id.levelRaise);
        levelRaise.setOnClickListener(new LevelActivity$1(this));

        LinearLayout container = (LinearLayout) findViewById(R.id.level_prerogative_container);
        // The slot arrays are sized from positiveIcons, so all the parallel arrays must keep that
        // same length.
        prerogativeItems = new LinearLayout[positiveIcons.length];
        prerogativeIcons = new BaseImageView[positiveIcons.length];
        prerogativeNames = new TextView[positiveIcons.length];
        prerogativeLevelViews = new TextView[positiveIcons.length];
        LinearLayout linearLayout = null;
        for (int i = 0; i < positiveIcons.length; i++) {
            // A new horizontal row starts every three slots, so ten slots form rows of 3, 3, 3 and
            // 1.
            if (i % 3 == 0) {
                linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(linearLayout);
                // The row's layout params are read only after addView, because adding it to the
                // container is what gives it LinearLayout params to edit.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.topMargin = DensityUtil.dpToPx(16);
            }
            // The tile is inflated without a parent, and it gets LinearLayout params from the
            // addView that follows. That is why the cast below comes after the add.
            prerogativeItems[i] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.level_prerogative_item, null);
            linearLayout.addView(prerogativeItems[i]);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) prerogativeItems[i].getLayoutParams();
            // Each tile is one third of the screen width, so three tiles fill a row.
            layoutParams.width = DensityUtil.getScreenWidth() / 3;
            prerogativeItems[i].setOnClickListener(new LevelActivity$2(this));

            prerogativeIcons[i] = (BaseImageView) prerogativeItems[i].findViewById(R.id.prerogative_icon);
            prerogativeNames[i] = (TextView) prerogativeItems[i].findViewById(R.id.prerogative_name);
            prerogativeLevelViews[i] = (TextView) prerogativeItems[i].findViewById(R.id.prerogative_level);
        }

        LMScrollView scrollView = (LMScrollView) findViewById(R.id.scrollView);
        scrollView.setScrollChangedListener(new LevelActivityScrollListener(this));

        levelEndImage = (BaseImageView) findViewById(R.id.level_end_im);

        // The intent has to be parsed before initData, which reads the experience fields it sets.
        parseIntent();
        initData();

        // The loading dialog stays up until messageHandler receives a 801 message.
        showLoadingDialog();

        //requesting for getting latest level info
        AccountHttp.fetchByTag(AccountManager2.INSTANCE.getUserId(), new LevelActivityResultCallback(this), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running progress animation is cancelled here so it stops updating this screen's views
        // after destroy.
        if (expAnimator != null && expAnimator.isRunning()) {
            expAnimator.cancel();
        }
    }

    /**
     * Handles the refreshed account result. For what 801 it always dismisses the loading dialog,
     * and it only acts further when arg1 is 1.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 801:
                    dismissLoadingDialog();
                    switch (msg.arg1) {
                        case 1:
                            AccountInfo accountInfo = (AccountInfo) msg.obj;
                            //account has been updated
                            if (accountInfo != null) {
                                // The login type code, sub type and last-login info are carried over
                                // from the current account before it is replaced.
                                accountInfo.loginType.code = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
                                accountInfo.loginType.subType = AccountManager2.INSTANCE.getCurrentAccount().loginType.subType;
                                accountInfo.lastLoginInfo = AccountManager2.INSTANCE.getCurrentAccount().lastLoginInfo;
                                //save it and refresh level info
                                AccountManager2.INSTANCE.updateAccount(accountInfo);
                            }

                            // The running animation is cancelled before initData starts a new one,
                            // so two animators never drive the progress view at the same time.
                            if (accountInfo != null) {
                                if (expAnimator != null && expAnimator.isRunning()) {
                                    expAnimator.cancel();
                                }

                                // The refreshed level and experience replace the values taken from
                                // the launch intent.
                                currentLevel = accountInfo.level;
                                currentExp = accountInfo.curExp;
                                nextExp = accountInfo.nextExp;
                                levelStartExp = accountInfo.levelStartExp;
                                initData();
                            }

                            break;
                    }
                    break;
            }
        }
    };
}
