/*
 * Holds the views of a user's QR business card and fills them from the account that is current
 * when the card is created. loadFace encodes a user-centre url for that account into a QR bitmap
 * sized to qrFaceView. fillCard writes the name, a gender and age badge drawn offscreen, level,
 * ID, location and counts. FaceLoadCallback calls loadFace first and runs fillCard only after the
 * QR bitmap arrives. Both static methods read views that must already be assigned, and read view
 * sizes that are only meaningful after layout.
 */
package app.qrcard;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.config2.UrlConfig;
import app.context.AppState;
import com.app.live.utils.AppHelper;
import app.jsbridge.BannerCommons;
import app.user.callbacks.UiHelper;

import com.app.common.listener.QRCardUserFaceLoadLis;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.europe.live.R;

import app.pay.CommonUtils2;

public class QRCardView {
    public Bitmap faceBitmap;
    public QRCardUserFaceLoadLis.QRCardType cardType;

    //二维码、头像的父布局
    public View cardLayout;
    //普通卡头像
    public LMCommonImageView normalAvatarView;
    //非普通卡头像
    public BaseImageView vipAvatarView;
    //姓名
    public TextView nameText;
    //性别徽章背景
    public BaseImageView genderBadgeView;
    //等级徽章背景
    public BaseImageView levelBadgeView;
    public TextView idText;
    public TextView locationText;
    public TextView fansText;
    public TextView followText;
    //二维码
    public BaseImageView qrFaceView;

    public AccountInfo accountInfo;
    public QRCardUserFaceLoadLis faceLoadListener;


    public static int[] normalCardSize = {332, 456};
    public static int[] squareCardSize = {332, 332};
    public static int[] bannerSize = {390, 204};


    public QRCardView(QRCardUserFaceLoadLis.QRCardType cardType) {
        this.cardType = cardType;
        // The account is captured once; later account switches do not update this card.
        accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
    }


    public static void loadFace(final QRCardView view, final ResultCallback resultListener) {
        // The card's uid is appended after "s=" to UrlConfig.userCenterUrl to form the QR content.
        String url = UrlConfig.userCenterUrl + "s=" + view.accountInfo.uid;
        // The QR side length is qrFaceView's current width, which is 0 until the view has been
        // laid out.
        QrCodeGenerator.generateQrCode(url, view.qrFaceView.getWidth(), new BitmapResultCallback(view, resultListener));
    }

    /**
     * 使用出事化本地昵称等相关信息填充二维码名片
     */
    public static void fillCard(QRCardView view) {
        view.nameText.setText(view.accountInfo.nickname);

        AccountInfo info = view.accountInfo;
        String gender = info.sex;
        String age = info.age;
        String systemVersion = AppHelper.systemVersion;
        int scaledWidth, scaledHeight, padding;
        float iconMargin;

        // The gender and age layout is inflated detached, sized by hand to the badge, and then
        // copied into genderBadgeView as its drawing cache.
        View resizeView = View.inflate(AppState.application.getApplicationContext(), com.app.live.uicommon.R.layout.gender_and_old_view, null);
        BaseImageView imageViewGender = (BaseImageView) resizeView.findViewById(com.app.live.uicommon.R.id.gender_image);
        TextView oldView = (TextView) resizeView.findViewById(com.app.live.uicommon.R.id.old_tv);

        BannerCommons.applyGender(resizeView.findViewById(com.app.live.uicommon.R.id.gender_bg), gender);

        int icon = AccountInfo.getGenderIcon(gender, 3);

        // A -1 icon means there is no gender icon, so only the age text is drawn, within half the
        // badge width.
        if (icon == -1) {
            scaledWidth = view.genderBadgeView.getWidth() / 2;
            scaledHeight = view.genderBadgeView.getHeight();
            resizeView.measure(scaledWidth, scaledHeight);
            resizeView.layout(0, 0, scaledWidth, scaledHeight);
            // Both the age text and the icon are 6/7 of the badge height, centred vertically. For
            // example, a 120 by 42 badge here gives scaledWidth 60, padding 36 and iconMargin 12,
            // so the text sits at (12,3)-(48,39).
            padding = scaledHeight * 6 / 7;
            iconMargin = (scaledWidth - padding) / 2;
            oldView.measure((int) (scaledWidth - iconMargin * 2), padding);
            oldView.layout((int) iconMargin, (int) ((scaledHeight - padding) / 2), (int) (scaledWidth - iconMargin), (int) ((scaledHeight - padding) / 2 + padding));
            // The text size is half of padding, converted from px to sp; 18 px in the example.
            oldView.setTextSize(DensityUtil.px2sp(AppState.application, padding / 2));
            imageViewGender.setVisibility(View.GONE);
            oldView.setText(age);
            resizeView.buildDrawingCache();
            // The badge shows a bitmap snapshot, not live views, so later changes to resizeView
            // are not reflected.
            view.genderBadgeView.setImageBitmap(resizeView.getDrawingCache());
        } else {
            scaledWidth = view.genderBadgeView.getWidth();
            scaledHeight = view.genderBadgeView.getHeight();
            resizeView.measure(scaledWidth, scaledHeight);
            resizeView.layout(0, 0, scaledWidth, scaledHeight);
            padding = scaledHeight * 6 / 7;
            // For a 120 by 42 badge, padding is 36 and iconMargin is (60-36)/2 = 12, so the icon
            // is laid out at (12,3)-(48,39).
            iconMargin = (scaledWidth / 2 - padding) / 2;
            imageViewGender.measure(padding, padding);
            imageViewGender.layout((int) ((scaledWidth / 2 - padding) / 2), (int) ((scaledHeight - padding) / 2), (int) ((scaledWidth / 2 - padding) / 2 + padding),
                    (int) ((scaledHeight - padding) / 2 + padding));
            // The age width is the right half minus both margins; in the example, 120-24-60 = 36,
            // placed at (72,3)-(108,39).
            oldView.measure((int) (scaledWidth - iconMargin * 2 - scaledWidth / 2), padding);
            oldView.layout((int) (scaledWidth / 2 + iconMargin), (int) ((scaledHeight - padding) / 2),
                    (int) (scaledWidth - iconMargin), (int) ((scaledHeight - padding) / 2 + padding));
            imageViewGender.setImageResource(icon);
            // The text is 4/5 of padding, using integer maths: 36*4/5 = 28 px before conversion to
            // sp.
            oldView.setTextSize(DensityUtil.px2sp(AppState.application, padding * 4 / 5));
            oldView.setText(age);
            resizeView.buildDrawingCache();
            view.genderBadgeView.setImageBitmap(resizeView.getDrawingCache());
        }

        UserUtils.setLevelImage(view.levelBadgeView, (int) view.accountInfo.level);
        // Shows "ID: " followed by the short id in idText.
        UiHelper.appendAndSetText(CommonUtils2.newBuilderWith("ID: "), view.accountInfo.shortId, view.idText);

        // When showDistance is set, the unknown-location string is shown and province and city are
        // not read.
        if (view.accountInfo.showDistance) {
            view.locationText.setText(R.string.nearby_header_location_unknown);
        } else if (!view.accountInfo.province.isEmpty() || !view.accountInfo.city.isEmpty()) {
            // A city with no province shows the city alone; otherwise the text is the city, a
            // comma, then the province.
            if (view.accountInfo.province.isEmpty() && !view.accountInfo.city.isEmpty()) {
                view.locationText.setText(view.accountInfo.city);
            } else {
                UiHelper.appendAndSetText(new StringBuilder().append(view.accountInfo.city).append(","), view.accountInfo.province, view.locationText);
            }
        } else {
            view.locationText.setText(R.string.nearby_header_location_unknown);
        }

        // fansText gets followingCount and followText gets followerCount, each passed through
        // UserUtils.formatNumber.
        view.fansText.setText(UserUtils.formatNumber(view.accountInfo.followingCount));
        view.followText.setText(UserUtils.formatNumber(view.accountInfo.followerCount));

    }

}
