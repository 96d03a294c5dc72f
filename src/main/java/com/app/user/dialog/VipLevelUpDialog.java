/*
 * Shows a VIP level-up dialog. onCreate binds its views and fills them from the update message,
 * lists current privileges in a three-column grid, and starts a looping flash animation plus a
 * one-shot bounce of the level head. When the message is null, that work is skipped, leaving
 * default card images and no animations. The dialog registers with EventBus in onCreate and
 * unregisters in onDestroy, where both animators are also cancelled; in between, a
 * configuration-change event rebinds the privilege list. Tapping the question icon closes the
 * dialog and may open the account's VIP page.
 */
package com.app.user.dialog;

import de.greenrobot.event.EventBus;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.LocaleState;

import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.vip.CardVipLevelInnerBean;
import com.app.user.viplevel.VipLevelCardLine;
import com.app.user.viplevel.VipLevelUpdateContentMsg;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.callback.DensityUtil;
import app.dialog.bind.VipLevelAnimatorListener;
import app.dialog.bind.VipLevelRotateListener;
import app.dialog.bind.VipLevelScaleListener;
import app.letter.listener2.LetterViewUtils;
import app.params.ParamEncoder;

import java.util.List;

public class VipLevelUpDialog extends LMDialogProxy implements View.OnClickListener {
    /**
     * May be null; onCreate then shows placeholder images only.
     */
    public VipLevelUpdateContentMsg content;

    public View levelHead;
    public LowMemImageView flashImage;
    public ServerFrescoImage levelImage;
    public PrivilegeAdapter2 adapter;

    public TextView description;
    public RecyclerView list;

    public ServerFrescoImage topLevelImage;
    public VipLevelCardLine leftCard;
    public VipLevelCardLine rightCard;
    public TextView cardTitle;

    /**
     * Kept as fields so onCreate can replace them and onDestroy can stop them.
     */
    public ValueAnimator flashAnimator;
    public ValueAnimator bounceAnimator;

    public VipLevelUpDialog(@NonNull Context context, VipLevelUpdateContentMsg content) {
        super(context);
        this.context = context;
        this.content = content;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "VipUpgrade";
        // Full width, with the height wrapping the layout.
        builder.setContentLayoutSized(R.layout.dialog_levelup_vip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LMDialogItem.Builder builderDialog = new LMDialogItem.Builder(builder, 2);
        builderDialog.alpha = 0.0F;

        builderDialog.setCancelable(true);
        LMDialogItem item = builderDialog.build();
        return item;
    }

    public Context context;

    @Override
    public void onClick(View v) {
        // The dialog closes before any check, so the tap always dismisses it even when no page
        // opens.
        if (v.getId() == R.id.levelup_question) {
            dismiss();
            AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
            // The page opens only when isNotVipBlack is true, vipLevelInfo exists and its
            // vipPageUrl is non-empty.
            if (!info.isNotVipBlack()) {
                return;
            }
            if (null == info.vipLevelInfo) {
                return;
            }
            if (TextUtils.isEmpty(info.vipLevelInfo.vipPageUrl)) {
                return;
            }
            String url = info.vipLevelInfo.vipPageUrl;
            // A source parameter is appended to the URL before it is launched with a title bar.
            String realUrl = ParamEncoder.appendSource(url, 2005);
            ActivityAct.launchWithTitleBar(context, realUrl, true);
        }
    }

    @Override
    public void onCreate() {

        ImageView imageView = (BaseImageView) findViewById(R.id.levelup_question);
        FrameLayout.LayoutParams linearParam = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        if (LocaleState.isRtlLayout()) {
            linearParam.gravity = Gravity.START;
        } else {
            linearParam.gravity = Gravity.END;
        }
        // Setting the params back makes the view lay out again with the changed gravity.
        imageView.setLayoutParams(linearParam);
        imageView.setOnClickListener(this);

        flashImage = (LowMemImageView) findViewById(R.id.levelup_flash);
        levelHead = findViewById(R.id.level_head);
        levelImage = (ServerFrescoImage) findViewById(R.id.level_iv);
        description = (TextView) findViewById(R.id.levelup_des);
        list = (RecyclerView) findViewById(R.id.levelup_list);

        topLevelImage = (ServerFrescoImage) findViewById(R.id.level_iv_top);
        leftCard = (VipLevelCardLine) findViewById(R.id.vip_left);
        rightCard = (VipLevelCardLine) findViewById(R.id.vip_right);
        cardTitle = (TextView) findViewById(R.id.tv_card_title);

        // Three columns per row; with SpacingDecoration each cell gets 4 dp insets at the sides
        // and 7 dp above and below.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new SpacingDecoration());


        // Without a message, the top image loads nothing and the level image falls back to the
        // default card drawable. The description, title, list and line colours keep their layout
        // defaults.
        if (null == content) {
            topLevelImage.loadImage("", 0, null, false);
            levelImage.loadImage("", R.drawable.icon_vip_card_def, null, false);
        } else {
            topLevelImage.displayImage(content.vCradTopUrl, 0);
            // An empty hint or title leaves the layout's own text in place; the title is trimmed
            // of surrounding whitespace.
            if (! TextUtils.isEmpty(content.vCardPrivilegelHint)) {
                description.setText(content.vCardPrivilegelHint);
            }

            if (! TextUtils.isEmpty(content.vCardLevelTitle)) {
                cardTitle.setText(content.vCardLevelTitle.trim());
            }
            levelImage.displayImage(content.vCardLevelUrl, R.drawable.icon_vip_card_def);
            // Without a privilege list no adapter is set, so the grid stays empty and
            // configuration events do nothing.
            if (null != content.currentPrivileges) {
                adapter = new PrivilegeAdapter2(content.currentPrivileges);
                list.setAdapter(adapter);
            }
            leftCard.setLineColor(content.vCardColorLine);
            rightCard.setLineColor(content.vCardColorLine);
        }


        // Animations run only when a message was given.
        if (null != content) {
            if (flashImage != null) {
                // Any earlier animator is stopped and stripped of listeners first, so a repeated
                // onCreate never leaves two animators driving the same view.
                if (flashAnimator != null) {
                    flashAnimator.cancel();
                    flashAnimator.removeAllUpdateListeners();
                    flashAnimator = null;
                }
                // Counts from 0 to 360 every 5000 ms, restarting each cycle for up to 5000
                // repeats; the update listener receives the dialog so it can apply each value.
                flashAnimator = ValueAnimator.ofInt(0, 360);
                flashAnimator.setDuration(5000);
                flashAnimator.setRepeatCount(5000);
                flashAnimator.setRepeatMode(ValueAnimator.RESTART);
                LetterViewUtils.setLinearInterpolator(flashAnimator);
                flashAnimator.addUpdateListener(new VipLevelRotateListener(this));
                flashAnimator.start();
            }

            if (levelHead != null) {
                if (bounceAnimator != null) {
                    bounceAnimator.cancel();
                    bounceAnimator.removeAllUpdateListeners();
                    bounceAnimator = null;
                }
                // Values overshoot to 1.3, dip to 0.8, rise to 1.2 and settle at 1 within 500 ms,
                // starting 500 ms after onCreate. The accelerate interpolator makes the later
                // keyframes pass faster.
                bounceAnimator = ValueAnimator.ofFloat(0f, 1.3f, 0.8f, 1.2f, 1f);
                bounceAnimator.setDuration(500);
                bounceAnimator.setInterpolator(new AccelerateInterpolator());
                bounceAnimator.addUpdateListener(new VipLevelScaleListener(this));
                bounceAnimator.addListener(new VipLevelAnimatorListener(this));
                bounceAnimator.setStartDelay(500);
                bounceAnimator.start();
            }
        }


        // Matched by the unregister in onDestroy; without it, onEventMainThread would never be
        // called.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Animators are cancelled and released here so they stop calling back into the dialog
        // after it is gone.
        if (flashAnimator != null) {
            flashAnimator.cancel();
            flashAnimator.removeAllUpdateListeners();
            flashAnimator = null;

        }
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
            bounceAnimator.removeAllUpdateListeners();
            bounceAnimator = null;

        }
    }

    /**
     * EventBus delivers posted String events here on the main thread; only
     * "onConfigurationChanged" is handled, and it rebinds every privilege cell.
     */
    public void onEventMainThread(String event) {
        if ("onConfigurationChanged".equals(event)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Binds privilege beans to grid cells; a null list counts as zero items.
     */
    public static class PrivilegeAdapter2 extends RecyclerView.Adapter {
        public List<CardVipLevelInnerBean> privileges;

        public PrivilegeAdapter2(List<CardVipLevelInnerBean> list) {
            privileges = list;
        }

        @Override
        public int getItemCount() {
            return privileges == null ? 0 : privileges.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PrivilegeHolder newHolder = (PrivilegeHolder) holder;
            if (null == newHolder) {
                return;
            }
            // Guards against a position past the end; for example, position 3 with 3 items returns
            // without binding.
            if (getItemCount() <= position) {
                return;
            }
            final CardVipLevelInnerBean privilege = privileges.get(position);
            newHolder.bind(privilege);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // Inflated against the parent without attaching, so the RecyclerView honours the item
            // layout's params.
            View root = LayoutInflater.from(context).inflate(R.layout.levelup_right_item, parent, false);
            PrivilegeHolder holder = new PrivilegeHolder(root);
            return holder;
        }

        public static class PrivilegeHolder extends RecyclerView.ViewHolder {
            public FrescoImageWarpper icon;
            public LowMemImageView lockIcon;
            public TextView nameText;

            public PrivilegeHolder(View itemView) {
                super(itemView);
                icon = (FrescoImageWarpper) itemView.findViewById(R.id.right_iv);
                lockIcon = (LowMemImageView) itemView.findViewById(R.id.right_lock);
                nameText = (TextView) itemView.findViewById(R.id.right_name);

            }

            /**
             * A null bean leaves the cell showing whatever the recycled holder last displayed.
             */
            public void bind(CardVipLevelInnerBean privilege) {
                if (null == privilege) {
                    return;
                }
                icon.displayImage(privilege.icon, R.drawable.icon_vip_card_def);
                nameText.setText(privilege.title);

                // A lockState of 0 shows the lock icon; any other value hides it without reserving
                // space.
                lockIcon.setVisibility(privilege.lockState == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Gives each cell 4 dp on the left and right and 7 dp above and below, so neighbours sit 8 dp
     * apart across and 14 dp apart down. No offsets apply while the adapter is missing or empty.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent != null && view != null && parent.getAdapter() != null && parent.getAdapter().getItemCount() > 0) {
                outRect.right = DensityUtil.dpToPx(4.0F);
                outRect.left = DensityUtil.dpToPx(4.0F);
                outRect.bottom = DensityUtil.dpToPx(7.0F);
                outRect.top = DensityUtil.dpToPx(7.0F);
            }
        }
    }

}
