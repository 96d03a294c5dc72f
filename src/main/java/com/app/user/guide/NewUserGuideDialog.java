/*
 * Builds a full-size follow guide dialog from the dialog component library and fills it when
 * created. onCreate picks a random follow text, binds the views and fills them by guideType: 0
 * shows the streamer's avatar, name and level with a follow button, and 1 shows level texts with
 * those views hidden. It reports a show event, and a debounced tap on the positive button calls
 * clickListener, reports a click and dismisses. videoInfo must be set before show() and guideType
 * before onCreate, because both onCreate and onClick read videoInfo.vid.
 */
package com.app.user.guide;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.view.AnchorLevelView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import app.pay.CommonUtils2;
import app.letter.listener2.LetterViewUtils;
import app.live.ui.AnalyticsReporter;
import app.resources.ResourceProvider;

import java.util.Random;

/**
 * 新用户引导弹窗
 */
public class NewUserGuideDialog extends LMDialogProxy implements View.OnClickListener {
    /**
     * Time in milliseconds of the last accepted click. It starts at 0, so the first tap always
     * passes the debounce.
     */
    public long lastClickTime = 0;
    public VideoDataInfo videoInfo;
    /**
     * Only 0 and 1 change the views. Any other value leaves the layout's own texts but still
     * reports a show.
     */
    public int guideType;
    public OnGuideClickListener clickListener;
    public TextView positiveButton;

    //用于存储不同的内容文本
    public static final int[] followTextIds = {R.string.text_newuser_follow1, R.string.text_newuser_follow2, R.string.text_newuser_follow3};
    /**
     * Set in onCreate to 0..2 and reported as textIndex + 1, so the analytics value ranges from 1
     * to 3.
     */
    public int textIndex = 0;

    public NewUserGuideDialog(Context activity) {
        super(activity);
    }

    @Override
    public LMDialogItem createDialog(final Context context) {
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder<>(context);
        baseBuilder.id = "NewUserConcerns";//设置组件id
        baseBuilder.setContentLayoutSized(R.layout.dialog_user_guide_common, -1, -1);
        LMDialogItem.Builder builder = new LMDialogItem.Builder(baseBuilder, 2);
        builder.setCancelable(true);
        builder.alpha = 0.0F;
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        //点击防抖
        boolean isSame = System.currentTimeMillis() - lastClickTime <= 200;
        if (isSame) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (clickListener != null) {
            clickListener.onClick();
        }
        // The first argument is 2 for a click here and 1 for the show report in onCreate. The text
        // index sent matches the one shown.
        AnalyticsReporter.reportFollowAll(2, 16, videoInfo.vid, AccountManager2.INSTANCE.getUserId(), textIndex +1);
        // Dismisses after the listener and the report, so both run while the dialog is still open.
        dismiss();
    }

    public interface OnGuideClickListener {
        void onClick();
    }

    public View placeView;
    public UserAvartView avatarView;
    public TextView nameView;
    public AnchorLevelView levelView;
    public TextView descView;

    @Override
    public void onCreate() {
        // With three texts, start is 0 and end is 2, so nextInt(3) + 0 yields 0, 1 or 2.
        int length = followTextIds.length;
        int start = 0, end = length - 1;
        // The Random is a shared static on CommonsSDK, created lazily on first use and reused
        // after that.
        if (CommonsSDK.random == null) {
            CommonsSDK.random = new Random();
        }
        int rand = CommonsSDK.random.nextInt(end - start + 1) + start;
        textIndex = rand;

        avatarView = findViewById(R.id.guide_user_img);
        placeView = findViewById(R.id.place);
        nameView = findViewById(R.id.guide_user_name);
        levelView = findViewById(R.id.guide_user_level);
        descView = findViewById(R.id.guide_desc);
        positiveButton = findViewById(R.id.guide_positive);
        positiveButton.setOnClickListener(this);
        ConstraintLayout layout = findViewById(R.id.content_root);
        TextView animCircle = findViewById(R.id.anim_circle);

        //点击区域外部dismiss
        View spaceRootView = findViewById(R.id.space_root);
        spaceRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (guideType == 0) {
            avatarView.setVisibility(View.VISIBLE);
            placeView.setVisibility(View.VISIBLE);
            levelView.setVisibility(View.VISIBLE);
            avatarView.loadAvatar(videoInfo.userFace, R.drawable.default_icon
                    , videoInfo.isNft ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
            nameView.setText(videoInfo.userName);
            descView.setText(followTextIds[rand]);
            levelView.setLevel((int) videoInfo.anchorLevel);
            // The button label is built from the follow string together with a builder seeded with
            // "+".
            LetterViewUtils.setTextFromResource(ResourceProvider.getInstance(), R.string.follow, CommonUtils2.newBuilderWith("+"), positiveButton);
        } else if (guideType == 1) {
            // Type 1 hides the avatar, place and level views, uses the level texts, and shows no
            // random follow text.
            avatarView.setVisibility(View.GONE);
            placeView.setVisibility(View.GONE);
            levelView.setVisibility(View.GONE);
            nameView.setText(R.string.new_user_level_beam);
            descView.setText(R.string.new_user_level_beam_desc);
            positiveButton.setText(R.string.new_user_level_beam_check);
        }
        // Reports the show with rand + 1 even for type 1, where the random text is not displayed.
        AnalyticsReporter.reportFollowAll(1, 16, videoInfo.vid, AccountManager2.INSTANCE.getUserId(), rand + 1);
    }

}
