/*
 * Holds the PK web page URLs and builds the contribution-list web dialog. The gift-list, ridicule
 * and melee gift-list URLs are built once at class load through CommonUtils2.setPrefixAndString.
 * buildGiftListUrl appends query parameters to the gift-list URL. showContributionDialog wraps any
 * URL in an untitled dialog with a transparent background, anchored at the bottom, 480 dp tall,
 * using the shared corner-radius array.
 */
package pk.obnelia;

import app.callback.DensityUtil;
import app.pay.CommonUtils2;

import com.app.live.boost.view.CommonWebViewDialog;

public class PkWebUrls {
    public static final String giftListUrl = CommonUtils2.setPrefixAndString(new StringBuilder(), "/app/broadcaster-pk/dist/giftlist.html");
    public static final String ridiculeUrl = CommonUtils2.setPrefixAndString(new StringBuilder(), "/app/broadcaster-pk/dist/ridicule.html");
    /**
     * Filled in the static block. The same array object is handed to every dialog built here, so
     * changing one entry changes all of them.
     */
    public static final float[] cornerRadii;
    /**
     * Assigned in the static block after cornerRadii, so it is also set exactly once, when the
     * class loads.
     */
    public static final String meleeGiftListUrl;

    public static String buildGiftListUrl(String vuid, String pkvuid, String pkid, int whoSee, int type) {
        StringBuilder url = new StringBuilder();
        url.append(PkWebUrls.giftListUrl);
        // The query starts with "?&". For example, vuid a, pkvuid b, pkid c, whoSee 1 and type 0
        // give the gift-list URL followed by ?&vuid=a&pkvuid=b&pkid=c&whoSee=1&jumpEnable=0. A
        // null string argument appears as the text null.
        url.append("?&vuid=");
        url.append(vuid);
        url.append("&pkvuid=");
        url.append(pkvuid);
        url.append("&pkid=");
        url.append(pkid);
        url.append("&whoSee=");
        url.append(whoSee);
        url.append("&jumpEnable=");
        // The type argument is sent under the name jumpEnable.
        url.append(type);

        String tetUrl = url.toString();

        return tetUrl;
    }

    public static CommonWebViewDialog showContributionDialog(String url, CommonWebViewDialog.WebViewCallback callback) {
        CommonWebViewDialog.H5Param.H5ParamBuilder builder = new CommonWebViewDialog.H5Param.H5ParamBuilder();
        builder.url = url;
        builder.showTitle = false;
        builder.transparentBackground = true;
        // Converted to pixels on each call, so it follows the current display density; at density
        // 2, for example, it comes out near 960 px.
        builder.height = DensityUtil.dpToPx(480.0f);
        builder.gravity = CommonWebViewDialog.H5Param.Gravity.BOTTOM;
        builder.cornerRadii = PkWebUrls.cornerRadii;
        builder.tag = "PKContributionList";
        return CommonWebViewDialog.newInstance(new CommonWebViewDialog.H5Param(builder), callback);
    }

    static {
        // Converted once, when the class loads. At density 3 it is about 30 px, which fills the
        // first four entries; the last four stay 0.
        int mRoundRadius = DensityUtil.dpToPx(10.0f);
        float[] fArray = new float[8];
        fArray[0] = mRoundRadius;
        fArray[1] = mRoundRadius;
        fArray[2] = mRoundRadius;
        fArray[3] = mRoundRadius;
        fArray[4] = 0.0f;
        fArray[5] = 0.0f;
        fArray[6] = 0.0f;
        fArray[7] = 0.0f;
        cornerRadii = fArray;
        meleeGiftListUrl = CommonUtils2.setPrefixAndString(new StringBuilder(), "/app/melee-pk/dist/giftlist.html");
    }
}
