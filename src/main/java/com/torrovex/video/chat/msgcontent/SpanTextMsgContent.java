/*
 * Builds chat entries whose text has bitmap icons spliced in as image spans. The constructor
 * chosen decides the content. One keeps a plain string with a resource URL and a type. Another
 * builds a line whose last '?' becomes a 15 dp icon. A third builds a type-driven preset through
 * getDataByType, together with its button text and background. A static helper also assembles a
 * leaderboard page URL from a VideoDataInfo.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.live.immsgmodel.AbsBaseMsgContent;

import java.util.ArrayList;
import java.util.List;

import config.BitmapImageSpan;
import app.config2.UrlConfig;
import app.context.AppState;
import app.jsbridge.AppHelper;
import app.player.manager.PlayerConfigManager;
import app.resources.ResourceProvider;
import app.guardian.ui.CenteredImageSpan;
import app.callback.DensityUtil;

@SuppressLint("ParcelCreator")
public class SpanTextMsgContent extends AbsBaseMsgContent {

    public static final int TYPE_NEW_PUBLIC = 1;
    public static final int TYPE_ROULE_STAR = 2;
    public static final int TYPE_NO_BUTTON = 3;
    /**
     * Placeholder tokens carried by the preset format string. Each is replaced by the image at the
     * same index in mResourceIds.
     */
    public static final String[] textspans = {"textspan1", "textspan2"};

    public SpannableString getContent() {
        return text;
    }

    private int type = 0;
    private String textStr;
    private String mResourceUrl;
    /**
     * Holds the icons for the placeholders, in placeholder order. Only getDataByType fills it.
     */
    private List<Integer> mResourceIds = new ArrayList<Integer>();
    private String mBtnText = "";
    private int mBtnResource = 0;
    /**
     * Stays null for the text, URL and type constructor, so getContent returns null for those
     * instances.
     */
    private SpannableString text;

    /**
     * Keeps the raw string for getStrContent and builds no spans.
     */
    public SpanTextMsgContent(String textStr, String resourceUrl, int type) {
        super();
        this.textStr = textStr;
        this.mResourceUrl = resourceUrl;
        this.type = type;
    }

    public SpanTextMsgContent(String resou, int resId, int type) {
        super();
        text = getRouletteResult(resou, resId);
        this.type = type;
    }

    /**
     * Same as the three-argument form, except that type stays 0.
     */
    public SpanTextMsgContent(String resou, int resId) {
        super();
        text = getRouletteResult(resou, resId);
    }

    /**
     * type is assigned before getDataByType runs, because that method reads it.
     */
    public SpanTextMsgContent(int type) {
        super();
        this.type = type;
        text = getDataByType();
    }

    /**
     * Only TYPE_NEW_PUBLIC produces content: it formats the string with both placeholders, adds
     * two icons and sets the button. Any other type returns an empty SpannableString with no
     * button text or resource.
     */
    private SpannableString getDataByType() {
        String t = "";
        if (type == TYPE_NEW_PUBLIC) {
            t = ResourceProvider.getInstance().formatString(R.string.text_newuser_msg, new Object[]{textspans[0], textspans[1]});
            mResourceIds.add(R.drawable.ic_new_user);
            mResourceIds.add(R.drawable.icon_newuser_gift_msg);
            mBtnResource = R.drawable.icon_rect_white;
            mBtnText = ResourceProvider.getInstance().getString(R.string.text_newuser_msg_btn);
        }

        SpannableString spannableStr = new SpannableString(t);
        // Pairs icon i with placeholder i. If a bitmap fails to decode, that placeholder's text
        // stays visible.
        for (int i = 0; i < mResourceIds.size(); i++) {
            int idx = t.indexOf(textspans[i]);
            int resId = mResourceIds.get(i);
            Bitmap bm = LMBitmapHelper.decodeResource(resId);
            if (bm != null) {
                spannableStr.setSpan(new CenteredImageSpan(AppState.application.getApplicationContext(), bm, 1), idx, idx + textspans[i].length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStr;
    }

    public String getBtnText() {
        return mBtnText;

    }

    public int getBtnResource() {
        return mBtnResource;
    }


    /**
     * Returns "" for a null input. Otherwise it builds the host plus
     * "/app/liverank/dist/index.html?tab=2&nowind=0", adds "&host=test" only when
     * AppHelper.sDebugEnabled is set, then appends vuid, vid and the current account's
     * country_code.
     */
    public static String getLeaderBoardNewUrl(final VideoDataInfo mVideoDataInfo) {
        if (mVideoDataInfo == null) {
            return "";
        }
        StringBuilder hidePbString = new StringBuilder(UrlConfig.hostUrl());
        hidePbString.append("/app/liverank/dist/index.html?");
        hidePbString.append("tab=2&nowind=0");
        if(AppHelper.sDebugEnabled) {
            hidePbString.append("&host=test");
        }
        hidePbString.append("&vuid=").append(mVideoDataInfo.userId)
                .append("&vid=").append(mVideoDataInfo.vid).append("&country_code=")
                .append(AccountManager2.INSTANCE.getCurrentAccount().countryCode);
        return hidePbString.toString();
    }

    /**
     * Places the icon over the single character at the last '?' of resourceURI, so "Win ?" puts it
     * on index 4. The bitmap is first scaled to 15 dp square. A failed decode returns the plain
     * string.
     */
    private SpannableString getRouletteResult(String resourceURI, int resId) {
        int idx = resourceURI.lastIndexOf("?");
        SpannableString span = new SpannableString(resourceURI);
        Bitmap bm = LMBitmapHelper.decodeResource(resId);
        if (bm != null) {
            bm = LMBitmapHelper.resizeBitmap(bm, DensityUtil.dpToPx(15.0F), DensityUtil.dpToPx(15.0F), null, true);
            span.setSpan(new BitmapImageSpan(AppState.application, bm, 0),
                    idx, idx + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public int getType() {
        return type;
    }

    public String getStrContent() {
        return textStr;
    }


    public String getmResourceUrl() {
        return mResourceUrl;
    }

    public void setmResourceUrl(String mResourceUrl) {
        this.mResourceUrl = mResourceUrl;
    }


    /**
     * Reports only for TYPE_NEW_PUBLIC; every other type does nothing.
     */
    public void reportShow(String bid) {
        if (type == TYPE_NEW_PUBLIC) {
            PlayerConfigManager.reportMsgAction(bid, 11, 1, 1);
        }
    }

}
