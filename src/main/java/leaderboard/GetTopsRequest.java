/*
 * Fetches a video's leaderboard data by posting videoid and video_uid to /Host/getTops and parses
 * the reply into a LeaderBoardInfo holding contributors, boxes, position, PK and extra rank info.
 * The constructor stores both ids, then sets signing, callback and batching before calling build.
 * onRawResultContent returns 1 after setting the result object, and 2 for empty content, a status
 * other than 200, a missing data object or malformed JSON.
 */
package leaderboard;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;
import com.torrovex.video.chat.leaderboard.BoxInfo;
import com.torrovex.video.chat.leaderboard.ContributionUserInfo;
import com.torrovex.video.chat.leaderboard.LeaderBoardInfo;
import com.torrovex.video.chat.leaderboard.PKInfo;

import app.params.ParamEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import welvilio.FgInfo;

public class GetTopsRequest extends SessionManager.SessionHttpMsg {
    public String videoId;
    public String videoUid;

    public GetTopsRequest(String videoId, String videoUid, ResultCallback cb) {
        super(false);

        this.videoId = videoId;
        this.videoUid = videoUid;

        addSignature();
        setCallback(cb);
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Host/getTops");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        // A null videoId or videoUid goes into the map as is; how it ends up encoded is left to
        // ParamEncoder.
        Map<String, String> map = new HashMap<>();
        map.put("videoid", videoId);
        map.put("video_uid", videoUid);

        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String content) {
        // Null or empty content fails with 2 before any JSON parsing is attempted.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        try {
            JSONObject wrapper = new JSONObject(content);
            // optInt gives 0 when status is absent or not numeric, so such replies fail too.
            if (wrapper.optInt("status") != 200) {
                return 2;
            }
            JSONObject obj = wrapper.optJSONObject("data");
            if (obj == null) {
                return 2;
            }

            // Non-object entries of rank_list are skipped, so the list can be shorter than the
            // array; a missing rank_list still leaves an empty list, never null.
            ArrayList<ContributionUserInfo> contributionUsers = new ArrayList<>();
            LeaderBoardInfo leaderBoardInfo = new LeaderBoardInfo();
            JSONArray contributionArray = obj.optJSONArray("rank_list");
            if (contributionArray != null) {
                for (int i = 0; i < contributionArray.length(); ++i) {
                    JSONObject userObj = contributionArray.optJSONObject(i);
                    if (userObj != null) {
                        ContributionUserInfo contributionUser = new ContributionUserInfo();
                        // Missing numeric keys read as 0 and missing strings as empty, so a sparse
                        // entry still produces a user.
                        contributionUser.rank = userObj.optInt("rank");
                        contributionUser.uid = userObj.optString("uid");
                        contributionUser.nickname = userObj.optString("nickname");
                        contributionUser.face = userObj.optString("face");
                        contributionUser.level = userObj.optInt("level");
                        contributionUser.anchorLevel = userObj.optInt("anchor_level");
                        contributionUser.diamond = userObj.optInt("diamond_num");
                        contributionUsers.add(contributionUser);
                    }
                }
            }
            leaderBoardInfo.contributionList = contributionUsers;

            // box_list is parsed the same way: box_diamond_num becomes totalCoin and box_countdown
            // becomes leftTime, and a missing array gives an empty list.
            ArrayList<BoxInfo> boxs = new ArrayList<>();
            JSONArray boxArray = obj.optJSONArray("box_list");
            if (boxArray != null) {
                for (int i = 0; i < boxArray.length(); ++i) {
                    JSONObject boxObj = boxArray.optJSONObject(i);
                    if (boxObj != null) {
                        BoxInfo boxInfo = new BoxInfo();
                        boxInfo.id = boxObj.optString("box_id");
                        boxInfo.totalCoin = boxObj.optInt("box_diamond_num");
                        boxInfo.leftTime = boxObj.optInt("box_countdown");
                        boxs.add(boxInfo);
                    }
                }
            }
            leaderBoardInfo.boxList = boxs;

            // Without pos_info, the rank, position, timer, link and activity fields are left at
            // whatever LeaderBoardInfo starts with.
            JSONObject posObj = obj.optJSONObject("pos_info");
            if (posObj != null) {
                leaderBoardInfo.rank = posObj.optString("rank");
                leaderBoardInfo.tip = posObj.optString("rank_info", "");
                leaderBoardInfo.anchorLevel = posObj.optInt("anchor_level");
                leaderBoardInfo.homePosition = posObj.optInt("position");
                leaderBoardInfo.rankType = posObj.optInt("pos_type");
                leaderBoardInfo.lastRankType = posObj.optInt("last_pos_type");
                leaderBoardInfo.rankLeftTime = posObj.optInt("first_surplus_time");
                leaderBoardInfo.boxLeftTime = posObj.optInt("box_surplus_time");
                leaderBoardInfo.linkUrl = posObj.optString("link");
                leaderBoardInfo.actId = posObj.optString("activity_id");
                leaderBoardInfo.actType = posObj.optInt("gift_tab");
            }

            // pkInfo is set only when pk_info is present, so readers must allow for it being
            // absent.
            JSONObject pkObj = obj.optJSONObject("pk_info");
            if (pkObj != null) {
                PKInfo pkInfo = new PKInfo();
                pkInfo.rank = pkObj.optString("rank");
                pkInfo.posType = pkObj.optInt("pos_type");
                pkInfo.link = pkObj.optString("link");
                leaderBoardInfo.pkInfo = pkInfo;
            }

            // rankExtra likewise stays unset unless fg_info is an object in the data.
            JSONObject fgObj = obj.optJSONObject("fg_info");
            if (fgObj != null) {
                FgInfo fgInfo = new FgInfo(1);
                fgInfo.link = fgObj.optString("link");
                fgInfo.posType = fgObj.optInt("pos_type");
                leaderBoardInfo.rankExtra = fgInfo;
            }

            // Reached only after the whole data object has parsed; each failure return skips it.
            setResultObject(leaderBoardInfo);

            return 1;
        } catch (JSONException jsone) {
            jsone.printStackTrace();
        }

        return 2;
    }
}
