/*
 * Session HTTP request that posts a cupid gift message to /message/cupid: the vid, a fixed type of
 * 1, the gift id and four integer geometry values. The constructor assigns every field before
 * calling build(), and onRawResultContent returns 2 whether or not the body is empty.
 */
package app.cupid;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.api.ResultCallback;

import app.global.StringUtils;

import com.app.user.account.SessionManager;

import app.user.callbacks.UiHelper;

import java.util.HashMap;
import java.util.Map;

public class CupidMessageRequest extends SessionManager.SessionHttpMsg {
    public final String vid;
    public int centerX,centerY,width,height;
    public String giftId;
    public CupidMessageRequest(String vid,int centerX,int centerY,int width,int height,String giftId,ResultCallback callback) {
        super(false);
        this.vid = vid;
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        this.giftId = giftId;
        setCallback(null);
        build();
    }
    @Override
    public String getBaseUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        return StringUtils.appendWithKey(stringBuilder, "/message/cupid");
    }
    @Override
    public int onRawResultContent(String str) {
        if (!TextUtils.isEmpty(str)) {
            return 2;
        } else {
            return 2;
        }
    }


    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }





    @Override
    public String getPostTextParam() {
        // The innermost call runs first, so UiHelper receives giftId, then centerX, centerY, width
        // and height, each integer paired with an empty string and the map key it goes under.
        HashMap<String,String> map = new HashMap<>();
        map.put("vid",vid);
        map.put("type","1");

        UiHelper.appendAndPutLast(UiHelper.appendAndPut(UiHelper.appendAndPut(UiHelper.appendAndPut(
                UiHelper.putEntry(map,"giftId",giftId),centerX,"",map,"centerX"),centerY,"",map,"centerY"),
                width,"",map,"width"),height,"",map,"height");
        return ParamEncoder.encode(map);
    }
}
