/*
 * Turns a JSON object holding a list array into AudienceBean objects, copying each item's keys
 * into the bean's fields. The finished list replaces the empty default in audiences.
 */
package app.audience2;

import com.app.user.account.AccountConfig;
import com.live.immsgmodel.BaseContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AudienceListResponse {
    public List<AudienceBean> audiences = new ArrayList();

    /**
     * json must be non-null. A missing, non-array or empty list key yields a response whose
     * audiences list is empty.
     */
    public static AudienceListResponse parseAudienceList(JSONObject json) {
        AudienceListResponse response = new AudienceListResponse();
        List<AudienceBean> list = new ArrayList<>();
        JSONArray jsonArray = json.optJSONArray("list");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                AudienceBean audienceBean = new AudienceBean();
                JSONObject item = jsonArray.optJSONObject(i);
                // An element that is not a JSON object still adds a bean with default fields (null
                // strings, zero ints), so the output keeps one bean for each array slot.
                if (item != null) {
                    // For absent keys, optString gives an empty string and optInt gives 0, so an
                    // object item never leaves these fields null.
                    audienceBean.cnt = item.optString("cnt");
                    audienceBean.face = item.optString("face");
                    audienceBean.headEffectUrl = item.optString("headEffecturl");
                    audienceBean.isVerified = item.optInt("is_verified");
                    audienceBean.level = item.optInt("level");
                    audienceBean.relation = item.optInt("relation");
                    audienceBean.sex = item.optString("sex");
                    audienceBean.uid = item.optString("uid");
                    // Only is_nft equal to 1 sets isNft; a value of 0 or 2, or a missing key,
                    // gives false.
                    audienceBean.isNft = item.optInt("is_nft") == 1;
                    audienceBean.uname = item.optString("uname");
                    audienceBean.marquee = AccountConfig.MarqueeInfo.parseMarquee(item.optJSONObject("marquee"));
                    JSONObject vipJson = item.optJSONObject("viplevel");
                    // Without a viplevel object, vipLevel stays null.
                    if (vipJson != null) {
                        audienceBean.vipLevel = new BaseContent.VipLevelInfo(vipJson);
                    }
                    audienceBean.wornBadge = item.optString("worn_badge");
                }
                list.add(audienceBean);
            }
        }
        response.audiences = list;
        return response;
    }
}
