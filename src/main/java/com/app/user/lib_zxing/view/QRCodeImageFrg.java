/*
 * Shows the signed-in user's QR card. The card is a fixed-width view filled from the current
 * account: avatar, name, a gender and age badge rendered off-screen into a bitmap, level, short
 * id, location, follow counts and a QR image. A child share fragment is added alongside the card.
 * QR generation for the user's profile URL starts in the constructor, and the result goes to a
 * QrBitmapCallback that holds this fragment. onCreateView must run before onViewCreated, because
 * it inflates contentView and cardView and loads accountInfo, all of which onViewCreated reads.
 */
package com.app.user.lib_zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.context.AppState;
import app.pay.CommonUtils2;
import app.config2.UrlConfig;
import app.callback.DensityUtil;
import app.qrcard.QrBitmapCallback;
import app.qrcard.QrCodeGenerator;
import app.user.callbacks.UiHelper;

import com.app.common.listener.QRCardUserFaceLoadLis;
import com.app.live.activity.fragment.DirectShareUIFragment;
import com.app.live.activity.fragment.UserShareFragment;
import com.app.live.uicommon.R;
import com.app.live.utils.AppHelper;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

/**
 * 我的二维码
 */

public class QRCodeImageFrg extends BaseFra {
    /**
     * Root layout inflated in onCreateView and returned as the fragment view; onViewCreated finds
     * the card container through this field rather than through its view parameter.
     */
    public View contentView = null;
    /**
     * User card inflated with the application context and no parent; its 315dp-wide layout params
     * are set just before it is added to the container.
     */
    public View cardView = null;
    public FrameLayout cardContainer = null;

    public static final int DEFAULT_CODE = 0;
    /**
     * Snapshot of the current account taken in onCreateView; every field on the card is read from
     * it.
     */
    public AccountInfo accountInfo;

    public LMCommonImageView faceView;
    public TextView userNameView;
    public BaseImageView genderAndOldView;
    public BaseImageView levelView;
    public TextView userIdView;
    public TextView locationView;
    public TextView followingView;
    public TextView followersView;
    public BaseImageView qrImageView;
    public ProgressBar loadingView;

    /**
     * Stays null until assigned; onViewCreated puts it on the card only when it is non-null.
     */
    public Bitmap qrBitmap;

    public QRCodeImageFrg() {
        // The encoded text is the user-center URL, then "s=", then the user id. ScanActivity
        // accepts this form as a profile link when the id is all digits.
        String url = UrlConfig.userCenterUrl + "s=" + AccountManager2.INSTANCE.getUserId();
        // The QR side length is 120dp converted to pixels.
        int size = DensityUtil.toPx(120.0F);
        QRCardUserFaceLoadLis.QRCardType type = QRCardUserFaceLoadLis.QRCardType.NORMAL;

        // Generation starts when the fragment object is constructed, before any view exists.
        QrCodeGenerator.generateQrCode(url, size, new QrBitmapCallback(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the layout params on the XML root are not applied.
        contentView = inflater.inflate(R.layout.qr_image, null);

        Context context = AppState.application.getApplicationContext();
        cardView = View.inflate(context, R.layout.qr_mypage_user_card, null);
        accountInfo = AccountManager2.INSTANCE.getCurrentAccount();

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideLoading();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        cardContainer = (FrameLayout) contentView.findViewById(R.id.qr_usercard_img);

        // The card is 315dp wide, and its height wraps its content.
        int cardWidth = DensityUtil.toPx(315.0F);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(layoutParams);
        cardContainer.addView(cardView);

        UserShareFragment userShareFragment = new UserShareFragment();
        userShareFragment.fromType = DirectShareUIFragment.FromType.FROM_QR;
        // The share panel goes into R.id.share_content as a child fragment, marked FROM_QR as its
        // source.
        getChildFragmentManager().beginTransaction().replace(R.id.share_content, userShareFragment).commitAllowingStateLoss();

        faceView = cardView.findViewById(R.id.user_face);
        userNameView = cardView.findViewById(R.id.user_name);
        genderAndOldView = cardView.findViewById(R.id.gender_and_old);
        levelView = cardView.findViewById(R.id.user_level);
        userIdView = cardView.findViewById(R.id.user_id);
        locationView = cardView.findViewById(R.id.user_location);
        followingView = cardView.findViewById(R.id.user_following);
        followersView = cardView.findViewById(R.id.user_followers);
        qrImageView = cardView.findViewById(R.id.user_qr_img);
        loadingView = cardView.findViewById(R.id.qr_loading);

        // 头像
        faceView.setImageResource(R.drawable.recommend_card_default_avatar);

        // 昵称
        userNameView.setText(accountInfo.nickname);

        // 性别年龄
        int genderAndOldViewW = DensityUtil.toPx(43.0F);
        // The badge target size is 43x16dp. The same two values size both the ImageView and the
        // off-screen layout drawn into it.
        int genderAndOldViewH = DensityUtil.toPx(16.0F);

        ViewGroup.LayoutParams viewGroupParams = genderAndOldView.getLayoutParams();
        // Creates params if the view has none, then forces both dimensions either way.
        if (viewGroupParams == null) {
            viewGroupParams = new ViewGroup.LayoutParams(genderAndOldViewW, genderAndOldViewH);
        }
        viewGroupParams.width = genderAndOldViewW;
        viewGroupParams.height = genderAndOldViewH;
        genderAndOldView.setLayoutParams(viewGroupParams);

        // Render the gender/age badge off-screen and use its drawing cache as the image
        AppCompatImageView genderImageView = genderAndOldView;
        // The badge is a separate layout that is measured and laid out by hand and never attached
        // to a window. Its drawing cache becomes the bitmap of genderAndOldView.
        String sex = accountInfo.sex;
        String age = accountInfo.age;
        String language = AppHelper.systemVersion;
        View genderLayout = View.inflate(AppState.application.getApplicationContext(), R.layout.gender_and_old_view, null);
        BaseImageView genderImage = (BaseImageView) genderLayout.findViewById(R.id.gender_image);
        TextView ageText = (TextView) genderLayout.findViewById(R.id.old_tv);
        UiHelper.setGenderBackground(genderLayout.findViewById(R.id.gender_bg), sex);
        // A result of -1 means there is no icon for this sex value. In that case only the age is
        // shown, centered in the left half of the badge.
        int genderIconRes = AccountInfo.getGenderIcon(sex, 3);
        if (genderIconRes == -1) {
            int halfWidth = genderAndOldViewW / 2;
            genderLayout.measure(halfWidth, genderAndOldViewH);
            genderLayout.layout(0, 0, halfWidth, genderAndOldViewH);
            // Integer math throughout. With 43dp = 86px and 16dp = 32px: halfWidth 43, itemSize
            // 32*6/7 = 27, left (43-27)/2 = 8, top (32-27)/2 = 2, right 35, bottom 29. The text
            // size is 27*4/5 = 21px, converted to sp.
            int itemSize = genderAndOldViewH * 6 / 7;
            int left = (halfWidth - itemSize) / 2;
            int top = (genderAndOldViewH - itemSize) / 2;
            int right = halfWidth - left;
            int bottom = top + itemSize;
            genderImage.setVisibility(View.GONE);
            ageText.measure(right - left, bottom - top);
            ageText.layout(left, top, right, bottom);
            ageText.setTextSize(DensityUtil.pxToSp(AppState.application, itemSize * 4 / 5));
            ageText.setText(age);
        } else {
            // With an icon, the layout spans the full width. The icon is centered in the left
            // half, and the age text uses the same inset in the right half. For the 86x32px
            // example, the icon spans x 8 to 35, the text spans 51 to 78, and both span y 2 to 29.
            genderLayout.measure(genderAndOldViewW, genderAndOldViewH);
            genderLayout.layout(0, 0, genderAndOldViewW, genderAndOldViewH);
            int itemSize = genderAndOldViewH * 6 / 7;
            int halfWidth = genderAndOldViewW / 2;
            int iconLeft = (halfWidth - itemSize) / 2;
            int top = (genderAndOldViewH - itemSize) / 2;
            int iconRight = iconLeft + itemSize;
            int bottom = top + itemSize;
            int textLeft = halfWidth + iconLeft;
            int textRight = genderAndOldViewW - iconLeft;
            int itemHeight = bottom - top;
            genderImage.measure(iconRight - iconLeft, itemHeight);
            genderImage.layout(iconLeft, top, iconRight, bottom);
            ageText.measure(textRight - textLeft, itemHeight);
            ageText.layout(textLeft, top, textRight, bottom);
            genderImage.setImageResource(genderIconRes);
            ageText.setTextSize(DensityUtil.pxToSp(AppState.application, itemSize * 4 / 5));
            ageText.setText(age);
        }
        // Built after the manual layout so the cached bitmap has the laid-out size.
        genderLayout.buildDrawingCache();
        genderImageView.setImageBitmap(genderLayout.getDrawingCache());

        // 用户等级
        UserUtils.setLevelImage(levelView, (int)accountInfo.level);

        // id
        String idLabel = "ID: ";
        // Shown as "ID: " followed by the short id.
        UiHelper.appendAndSetText(CommonUtils2.newBuilderWith(idLabel), accountInfo.shortId, userIdView);

        // 地区
        if (accountInfo.showDistance) {
            // When showDistance is true, the text is "location unknown" whatever province and city
            // hold.
            locationView.setText(R.string.nearby_header_location_unknown);
        } else if (!accountInfo.province.isEmpty() || !accountInfo.city.isEmpty()) {
            // When only the city is set, it is shown alone. Otherwise the text is city, a comma,
            // then province, so a province with an empty city starts with the comma.
            if (accountInfo.province.isEmpty() && !accountInfo.city.isEmpty()) {
                locationView.setText(accountInfo.city);
            } else {
                UiHelper.appendAndSetText(new StringBuilder().append(accountInfo.city)
                        .append(","), accountInfo.province, locationView);
            }
        } else {
            // Both province and city are empty here.
            locationView.setText(R.string.nearby_header_location_unknown);
        }

        // following
        followingView.setText(UserUtils.formatNumber(accountInfo.followingCount));

        // followers
        followersView.setText(UserUtils.formatNumber(accountInfo.followerCount));

        // 头像
        faceView.loadImageWithCallback(accountInfo.bigFace, R.drawable.recommend_card_default_avatar, null);

        // 二维码
        if (qrBitmap != null) {
            // 更新
            if (loadingView.getVisibility() == View.VISIBLE) {
                // The bitmap is applied only while the spinner is still visible, and the spinner
                // is hidden in the same step. If the spinner is already gone, this does nothing.
                qrImageView.setImageBitmap(qrBitmap);
                loadingView.setVisibility(View.GONE);
            }
        }
    }

}
