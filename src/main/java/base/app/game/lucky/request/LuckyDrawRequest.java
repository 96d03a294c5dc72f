/*
 * Builds a signed session POST to the lottery draw path, sending the draw code and ticket count as
 * encoded form fields, then parses the reply: status 200 with a data object answers 1 and sets the
 * prize list as the result object, while anything else, malformed JSON included, answers 2.
 */
package base.app.game.lucky.request;

import java.util.Map;
import app.global.StringUtils;
import app.params.ParamEncoder;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import org.json.JSONArray;
import com.app.game.livestar.LuckyView;
import core.app.mall.request.LotteryRequest;

import app.api.ResultCallback;

import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * The live star lottery's draw of num tickets with the board's draw code (LuckyView.startDraw).
 * The callback hears 1 with the prizes drawn (data.list) as an ArrayList of LuckyView.Prize.
 */
public class LuckyDrawRequest extends SessionHttpMsg {
    public final String drawCode;
    public final int num;

    public LuckyDrawRequest(String drawCode, ResultCallback callback, int num) {
        super(true);
        this.drawCode = drawCode;
        this.num = num;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/mall/lotteryDraw");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // There are no query parameters; both fields travel in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("draw_code", drawCode);
        map.put("num", String.valueOf(num));
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            // Both status 200 and a data object are needed. A missing list still answers 1, with
            // an empty prize list: data {} gives [].
            if (jsonObject.optInt("status") == 200 && data != null) {
                ArrayList<LuckyView.Prize> prizes = new ArrayList<LuckyView.Prize>();
                JSONArray list = data.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so there can be fewer prizes
                    // than list entries.
                    if (item != null) {
                        prizes.add(LotteryRequest.parsePrize(item));
                    }
                }
                setResultObject(prizes);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on any other status, a missing data object or unparsable text; no result object
        // is set then.
        return 2;
    }
}
