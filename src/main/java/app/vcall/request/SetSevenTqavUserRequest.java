/*
 * Reports the seated call participants of a grid room to the server as a JSON array in the
 * tqavinfo GET parameter. getGetTextParam copies the caller's list, pads it with empty
 * SevenVcallData entries up to the room's slot count and moves the host entry into slot 4. It then
 * writes each active participant with its grid rectangle from Beam9DimensUtils. The reply is only
 * checked for being parseable JSON.
 */
package app.vcall.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.layout.FoldItemInfo;
import app.vcall.SevenVcallData;
import app.vcall.host.SetTqavUserRequest;
import com.app.user.account.SessionManager;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetSevenTqavUserRequest extends SessionManager.SessionHttpMsg {
    public int streamWidth, streamHeight;
    public FoldItemInfo roomInfo;
    public List<SevenVcallData> vcallDataList;
    public String videoId;//used in get method

    public SetSevenTqavUserRequest(boolean needSession, String videoId, int streamWH, int streamHeight
            , List<SevenVcallData> vcallDataList, FoldItemInfo roomInfo, ResultCallback callback) {
        super(needSession);
        this.videoId = videoId;
        this.vcallDataList = vcallDataList;
        this.streamWidth = streamWH;
        this.streamHeight = streamHeight;
        this.roomInfo = roomInfo;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/tqav/setSevenTqavUser");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap();
        JSONArray tqavArray = new JSONArray();
        int hostIndex = roomInfo.hostIndex;
        // Working on a copy keeps the padding and reordering below from altering the caller's
        // vcallDataList.
        ArrayList<SevenVcallData> sevenVcallDataArrayList = new ArrayList<>();
        sevenVcallDataArrayList.addAll(vcallDataList);
        // The slot count is the larger of NINE_MODE's maximum and roomInfo.maxCount. For example,
        // a maximum of 9 with 3 entries in the list appends 6 placeholders, which gives
        // remove(hostIndex) and add(4, ...) enough elements to work on.
        int maxNum = Math.max(Beam9DimensUtils.NineBeamMode.NINE_MODE.getMaxNum(),
                roomInfo.maxCount);
        if (sevenVcallDataArrayList.size() < maxNum) {
            int count = sevenVcallDataArrayList.size();
            for (int i = 0; i < maxNum - count; i++) {
                sevenVcallDataArrayList.add(new SevenVcallData());
            }
        }
        // the host always takes the centre slot
        SevenVcallData vcallData = sevenVcallDataArrayList.remove(hostIndex);
        // With hostIndex 0, the host entry leaves position 0, the entries that were at 1 to 4
        // shift to 0 to 3, and the host lands at 4.
        sevenVcallDataArrayList.add(4, vcallData);
        if (sevenVcallDataArrayList.size() > 0) {
            for (int i = 0; i < sevenVcallDataArrayList.size(); i++) {
                SevenVcallData sevenVcallData = sevenVcallDataArrayList.get(i);
                // Only non-null entries marked vcallIng that have a vCallUser are written. Each
                // written index keeps its slot position, so the index values in the array may skip
                // numbers.
                if (sevenVcallData != null && sevenVcallData.vcallIng && sevenVcallData.vCallUser != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("uid", sevenVcallData.vCallUser.uid);
                        jsonObject.put("streamwidth", streamWidth);
                        jsonObject.put("streamheight", streamHeight);
                        jsonObject.put("cameraopen", sevenVcallData.cameraClosed ? 1 : 0);
                        jsonObject.put("index", i);
                        jsonObject.put("interviewx", Beam9DimensUtils.getGridRect(i).left);
                        jsonObject.put("interviewy", Beam9DimensUtils.getGridRect(i).top);
                        jsonObject.put("interviewwidth", Beam9DimensUtils.getGridRect(i).width());
                        jsonObject.put("interviewheight", Beam9DimensUtils.getGridRect(i).height());
                        jsonObject.put("start_ts", sevenVcallData.lastTime);
                        tqavArray.put(jsonObject);
                    } catch (JSONException e) {
                        // A failed put skips only that participant; the loop carries on with the
                        // next slot.
                        e.printStackTrace();
                    }
                }

            }
        }

        map.put("vid", videoId);
        map.put("tqavinfo", tqavArray.toString());
        KewlLiveLogger.log("SevenVcallHost", "SevenVcallHost: " + tqavArray.toString());
        return map;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String in) {
        if (TextUtils.isEmpty(in)) {
            return 2;
        }
        // The status field is never read. Any body that parses as a JSON object returns 1 with an
        // empty SetTqavUserResult, and a parse failure returns 2.
        KewlLiveLogger.log("SevenVcallHost", "onRawResultContent: " + in);
        try {
            SetTqavUserRequest.SetTqavUserResult tqavUserResult = new SetTqavUserRequest.SetTqavUserResult();
            new JSONObject(in);

            setResultObject(tqavUserResult);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
