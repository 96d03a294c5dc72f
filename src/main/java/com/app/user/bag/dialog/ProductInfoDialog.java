/*
 * Shows details of one bag item with a single action button. bind stores the item, the shared busy
 * flag and a callback, and derives buttonState. onCreate inflates the layout, sizes the window and
 * finds the views; onShow then runs updateView, which styles header, icon, texts, countdown and
 * button label from the item code and buttonState. A click on the action button dispatches on that
 * state: use opens a link, opens a recharge screen or sends a use request; unuse sends an unchoose
 * request; renew opens BagRenewConfirmDialog; state 8 marks a refresh or opens recharge.
 */
package com.app.user.bag.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import app.bag.BagRenewConfirmCallback;
import app.bag.ProductInfoCallback;
import app.bag.UnuseProductCallback;
import app.bag.UseProductCallback;
import app.bag.request.BagAttrDetailRequest;
import app.bag.request.UnChooseAttrRequest;
import app.bag2.CountdownItem;
import app.bag2.KeyValue;
import app.callback.DensityUtil;
import app.context.AppState;
import app.dialog3.MemoryDialog;
import app.jsbridge.DrawableUtils;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;
import com.app.common.http.HttpManager;
import com.app.live.uicommon.R;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.user.bag.MyBagActivity;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.money.view.RechargActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public class ProductInfoDialog extends MemoryDialog implements View.OnClickListener, DialogInterface.OnShowListener {
    public BaseImageView closeImage;
    public BaseImageView topView;
    public LowMemImageView iconImage;
    public BaseImageView tailImage;
    public TextView contentText;
    public TextView nameText;
    public TextView countDownText;
    public TextView actionButton;
    public TextView cancelButton;
    public ProductInfoDialog.ActionCallback callback;
    /**
     * Shared flag from the activity. bind reads it once and forces state 1 when it is true; bind
     * dereferences it, so it must not be null.
     */
    public AtomicBoolean busy;
    /**
     * Action-button state: 1 loading, 2 use, 3 unuse, 4 expired, 5 in use, 6 renew, 7 confirm, 8
     * go to. updateView sets the label from it and onClick dispatches on it.
     */
    public int buttonState;
    public CountdownItem productInfo;
    public Handler handler;
    public static final int defaultValue = 0;
    public ServerFrescoImage dressIcon;

    public ProductInfoDialog(final Context context) {
        super(context, R.style.christmasResultDialog);
    }

    /**
     * Runs from onShow. Returns early if the views are not yet found or no item is bound;
     * otherwise styles header, icon, text, countdown and button in that order.
     */
    public final void updateView() {
        if (actionButton == null) {
            return;
        }
        if (productInfo == null) {
            return;
        }
        int index = productInfo.code;
        // Code 34 shows the dress image from a KeyValue extra, rounds only the first two corner
        // radii to 8dp, and hides the plain icon.
        if (index == 34) {
            Object rawData = productInfo.extra;
            if (rawData instanceof KeyValue) {
                KeyValue item = (KeyValue) rawData;
                if (item != null && !TextUtils.isEmpty(item.value)) {
                    dressIcon.displayImage(item.value, 0);
                }
            }
            dressIcon.setRoundingRadii((float) DensityUtil.dpToPx(8.0f), (float) DensityUtil.dpToPx(8.0f), 0.0f, 0.0f);
            closeImage.setColorFilter(ResourceProvider.get().getColor(R.color.white));
            iconImage.setVisibility(View.GONE);
            dressIcon.setVisibility(View.VISIBLE);
        } else {
            dressIcon.setVisibility(View.GONE);
            iconImage.loadImageWithCallback(productInfo.icon, 0, null);
        }
        actionButton.getLayoutParams().width = DensityUtil.dpToPx(214.0f);
        // Base text colour; code 26 replaces it below.
        contentText.setTextColor(-869059789);
        if (productInfo.isLevelTwo()) {
            boolean sign;
            if (productInfo.rank >= 0) {
                sign = true;
            } else {
                sign = false;
            }
            if (sign) {
                contentText.setText(productInfo.description);
            } else {
                contentText.setText(productInfo.description);
            }
        } else {
            contentText.setText(productInfo.description);
        }
        // Special kinds pick a header per code, and all of them hide the tail image.
        if (CountdownItem.isSpecialKind(index)) {
            if (index == 5) {
                // Code 5 with group 8020 gets its own header. onClick also treats that pair apart,
                // showing a toast instead of opening a link.
                if (productInfo.group == 8020) {
                    topView.setBackgroundResource(R.drawable.bag_recharge_first_dialog_bg);
                } else {
                    topView.setBackgroundResource(R.drawable.bag_recharge_dialog_bg);
                }
            } else if (index == 10) {
                topView.setBackgroundResource(R.drawable.bag_hide_dialog_bg);
            } else if (index == 21) {
                topView.setBackgroundResource(R.drawable.bag_recharge_dialog_bg);
            } else if (index == 26) {
                float radii1 = (float) DensityUtil.dpToPx(8.0f);
                int colors;
                try {
                    // extraText holds hex digits without '#', e.g. "FF8800" becomes "#FF8800".
                    // Empty text uses the built-in default, and a parse failure is logged and a
                    // fixed colour used instead.
                    String extJson = productInfo.extraText;
                    if (TextUtils.isEmpty(extJson)) {
                        extJson = "#ff7385FF";
                    } else {
                        extJson = '#' + extJson;
                    }
                    colors = Color.parseColor(extJson);
                } catch (Exception ex1) {
                    KewlLiveLogger.log("ProductInfoDialog", ex1);
                    colors = -9206273;
                }
                Drawable drawable = DrawableUtils.createRoundRectDrawable(radii1, radii1, 0.0f, 0.0f, colors);
                topView.setBackground(drawable);
                contentText.setTextColor(-56730);
                contentText.setText(R.string.planet_info_warning);
                // Code 26 also shows the cancel button, and both buttons become 105dp instead of
                // the single 214dp action button.
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.getLayoutParams().width = DensityUtil.dpToPx(105.0f);
                actionButton.getLayoutParams().width = DensityUtil.dpToPx(105.0f);
            } else if (index == 31 || index == 36) {
                topView.setBackgroundResource(R.drawable.bag_masonry_dialog_bg);
                closeImage.setColorFilter(ResourceProvider.get().getColor(R.color.white));
            } else {
                topView.setBackgroundResource(R.drawable.bag_exp_dialog_bg);
            }
            tailImage.setVisibility(View.GONE);
        } else if (index == 34) {
            float radii2 = (float) DensityUtil.dpToPx(8.0f);
            String colors = productInfo.extraText;
            if (!TextUtils.isEmpty(colors)) {
                boolean startWithColor = colors.startsWith("#");
                if (!startWithColor) {
                    colors = CommonUtils2.concatTwoStrings("#", colors);
                }
            }
            int darkRed = -97365;
            try {
                String extColor;
                if (TextUtils.isEmpty(colors)) {
                    extColor = "#FFFE83AB";
                } else {
                    extColor = colors;
                }
                darkRed = Color.parseColor(extColor);
            } catch (Exception ex2) {
                // keep the default color
            }
            Drawable drawable = DrawableUtils.createRoundRectDrawable(radii2, radii2, 0.0f, 0.0f, darkRed);
            topView.setBackground(drawable);
        } else {
            if (productInfo.isLevelTwo()) {
                topView.setBackgroundResource(R.drawable.bag_info_valid_bg);
            } else {
                topView.setBackgroundResource(R.drawable.bag_info_bg);
            }
            tailImage.setVisibility(View.GONE);
        }
        nameText.setText(productInfo.subtitle);
        updateCountDown(productInfo);
        actionButton.setVisibility(View.VISIBLE);
        // States 1, 4 and 5 disable the button; any value outside 1 to 8 leaves the layout's
        // button text unchanged.
        switch (buttonState) {
            case 1:
                actionButton.setText(R.string.bagproduct_btn_loading);
                actionButton.setEnabled(false);
                break;
            case 2:
                actionButton.setText(R.string.bagproduct_btn_use);
                actionButton.setEnabled(true);
                break;
            case 3:
                actionButton.setText(R.string.bagproduct_btn_unuse);
                actionButton.setEnabled(true);
                break;
            case 4:
                actionButton.setText(R.string.bagproduct_btn_overtiem);
                actionButton.setEnabled(false);
                break;
            case 5:
                actionButton.setText(R.string.bagproduct_btn_useing);
                actionButton.setEnabled(false);
                break;
            case 6:
                actionButton.setText(R.string.bagproduct_btn_delay);
                actionButton.setEnabled(true);
                break;
            case 7:
                actionButton.setText(R.string.levelup_dia1_bottom_ok);
                actionButton.setEnabled(true);
                break;
            case 8:
                // State 8 reads as recharge for code 32 and as a generic go-to label otherwise.
                if (productInfo.code == 32) {
                    actionButton.setText(R.string.go_to_recharge);
                } else {
                    actionButton.setText(R.string.bagproduct_btn_goto);
                }
                actionButton.setEnabled(true);
                break;
            default:
                return;
        }
    }

    /**
     * Must run before show, because onCreate reads productInfo to pick the layout. A busy flag or
     * a null item gives state 1. Otherwise the checks run in order, so codes 16 and 32 win over
     * permanence and level.
     */
    public void bind(final CountdownItem productInfo, final AtomicBoolean busy, final ProductInfoDialog.ActionCallback callback) {
        this.productInfo = productInfo;
        this.busy = busy;
        int callbackType;
        if (!busy.get() && productInfo != null) {
            boolean hasDelay;
            // Examples: code 16 in group 9800 gives 8, any other code 16 gives 7, and code 32
            // gives 8.
            if (productInfo.code == 16) {
                if (productInfo.group != 9800) {
                    callbackType = 7;
                } else {
                    callbackType = 8;
                }
            } else if (productInfo.code == 32) {
                callbackType = 8;
            } else if (productInfo.isPermanent()) {
                if (!productInfo.isLevelOne()) {
                    callbackType = 2;
                } else {
                    callbackType = 3;
                }
            } else if (productInfo.isLevelTwo()) {
                if (productInfo.rank >= 0) {
                    hasDelay = true;
                } else {
                    hasDelay = false;
                }
                if (hasDelay) {
                    callbackType = 6;
                } else {
                    callbackType = 4;
                }
            } else if (!productInfo.isLevelOne()) {
                callbackType = 2;
            } else {
                callbackType = 3;
            }
        } else {
            callbackType = 1;
        }
        this.buttonState = callbackType;
        this.callback = callback;
    }

    /**
     * Text is set before the null check, so formatCountdown receives the item even when it is
     * null. The view is shown only when isEnabledFlag is true.
     */
    public final void updateCountDown(CountdownItem productInfo) {
        if (countDownText != null) {
            String s = CountdownItem.formatCountdown(productInfo);
            countDownText.setText(s);
        }
        if (productInfo == null) {
            return;
        }
        if (countDownText != null) {
            int i;
            if (productInfo.isEnabledFlag()) {
                i = View.VISIBLE;
            } else {
                i = View.GONE;
            }
            countDownText.setVisibility(i);
        }
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.bag_info_close || id == R.id.bag_cancle_btn) {
            dismiss();
        } else if (id == R.id.bag_info_btn) {
            if (callback != null) {
                int state = buttonState;
                // The state goes through the view tag and is read back at once, so tag equals
                // buttonState here.
                v.setTag(state);
                ActionCallback acl = callback;
                CountdownItem info = productInfo;
                // The callback must be a ProductInfoCallback; only its activity is used.
                MyBagActivity activity = ((ProductInfoCallback) acl).activity;
                int tag = (Integer) v.getTag();
                if (info == null) {
                    dismiss();
                } else {
                    int code = info.code;
                    String title = info.title;
                    String desc = info.getDisplayText();
                    boolean use = tag == 2;
                    if (use) {
                        boolean SP;
                        if (code == 5) {
                            if (info.group == 8020) {
                                SP = true;
                            } else {
                                SP = false;
                            }
                            // Code 5 in group 8020 only shows a toast; other code-5 items open the
                            // detail link.
                            if (SP) {
                                Toast.makeText(AppState.application, "server error", Toast.LENGTH_SHORT).show();
                            } else {
                                // compareAndSet flips needRefresh from false to true and leaves it
                                // unchanged if it is already true.
                                activity.needRefresh.compareAndSet(false, true);
                                String formatUrl = info.detail;
                                String uid = AccountManager2.INSTANCE.getUserId();
                                String token = SessionManager.instance.getToken();
                                Context context = activity.getApplicationContext();
                                String version = AppHelper.systemVersion;
                                String andArg = CommonsSDK.getAndroidId(context);
                                // detail is a format string filled with user id, token and Android
                                // id in that order, e.g. three %s placeholders.
                                String url = String.format(formatUrl, uid, token, andArg);
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(url);
                                intent.setData(uri);
                                // The link opens only when some activity can handle it, so
                                // startActivity does not throw ActivityNotFoundException.
                                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                    activity.startActivity(intent);
                                }
                            }
                        } else if (code == 21) {
                            // Code 21 acts only for group 10001; other groups just close the
                            // dialog.
                            if (info.group == 10001) {
                                activity.needRefresh.compareAndSet(false, true);
                                RechargActivity.startRecharge(activity, -1, 7, 0,
                                        "\u6211\u7684\u80cc\u5305-\u5145\u503c\u7ea2\u5305");
                            }
                        } else {
                            // Other codes mark the code as loading and send a use request;
                            // UseProductCallback gets the code and display text.
                            activity.setLoadingFlag(code, true);
                            BagAttrDetailRequest ctr = new BagAttrDetailRequest(title,
                                    new UseProductCallback(activity, code, desc));
                            HttpManager.getInstance().sendMessage(ctr);
                        }
                        dismiss();
                    } else if (tag == 3) {
                        // Unuse mirrors use: set the loading flag by code, then send an unchoose
                        // request.
                        activity.setLoadingFlag(code, true);
                        UnChooseAttrRequest ctr = new UnChooseAttrRequest(title,
                                new UnuseProductCallback(activity, code, desc));
                        HttpManager.getInstance().sendMessage(ctr);
                        dismiss();
                    } else if (tag == 6) {
                        // Renew leaves this dialog open; passing this lets the confirm dialog
                        // close it after confirming. renewCount is set before show because the
                        // confirm dialog's onCreate reads it.
                        BagRenewConfirmDialog dialog = new BagRenewConfirmDialog(activity.context);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.renewCount = info.rank;
                        dialog.requestWindowFeature(1);
                        dialog.callback = new BagRenewConfirmCallback(activity, info, code, title, desc, this);
                        dialog.show();
                    } else if (tag == 8) {
                        dismiss();
                        // Group 9800 is checked first, so a code-32 item in that group only marks
                        // refresh.
                        if (info.group == 9800) {
                            activity.needRefresh.compareAndSet(false, true);
                        } else if (info.code == 32) {
                            activity.openRecharge();
                        }
                    } else {
                        dismiss();
                    }
                }
            } else {
                // With no callback bound, the button just closes the dialog.
                dismiss();
            }
        }
    }

    /**
     * Code 29 gets a different layout, so bind must come first; otherwise the default layout is
     * used.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int res = R.layout.dialog_product_info;
        if (productInfo != null) {
            if (productInfo.code == 29) {
                res = R.layout.dialog_product_info_special_name;
            }
        }
        setContentView(res);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // 80% of screen width, e.g. 720 px gives 576; height -2 is WRAP_CONTENT.
        int fac = (int) (DensityUtil.getScreenWidth() * 0.8f);
        params.width = fac;
        params.height = -2;
        window.setWindowAnimations(R.style.anchor_dialog_anim);
        window.setAttributes(params);
        // Registers onShow, which runs updateView after the views below are found.
        setOnShowListener(this);
        handler = new Handler();
        closeImage = (BaseImageView) findViewById(R.id.bag_info_close);
        topView = (BaseImageView) findViewById(R.id.bag_info_top);
        iconImage = (LowMemImageView) findViewById(R.id.bag_info_icon);
        dressIcon = (ServerFrescoImage) findViewById(R.id.bag_info_icon_dress);
        tailImage = (BaseImageView) findViewById(R.id.bag_info_tail);
        contentText = (TextView) findViewById(R.id.bag_info_content);
        nameText = (TextView) findViewById(R.id.bag_info_name);
        countDownText = (TextView) findViewById(R.id.bag_info_count_down);
        actionButton = (TextView) findViewById(R.id.bag_info_btn);
        cancelButton = (TextView) findViewById(R.id.bag_cancle_btn);
        // Close, action and cancel all route to onClick.
        closeImage.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        updateView();
    }

    /**
     * No methods; onClick casts the instance to ProductInfoCallback to reach the activity.
     */
    public interface ActionCallback {

    }
}
