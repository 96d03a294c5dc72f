/*
 * Posts a video id and a user id to the live details endpoint and parses the JSON reply into a
 * LiveDetailsData, which becomes the request's result object. onRawResultContent returns 1 only
 * when the body is non-empty, parses, carries status 200 and has a data object. Every other
 * outcome returns 2, including a JSONException. Missing numeric fields fall back to zero and
 * missing strings to empty text through the opt accessors.
 */
package app.live.details;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.user.account.SessionManager;
import com.torrovex.video.chat.livedetails.UpLiveDetailsDataTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDetailsRequest extends SessionManager.SessionHttpMsg {
    public String userId;
    public String videoId;

    /**
     * getPostTextParam reads both ids, so they are stored before the signature, callback and build
     * calls that are handed to the base class.
     */
    public LiveDetailsRequest(String videoId, String userId, ResultCallback callback) {
        super(true);
        this.userId = userId;
        this.videoId = videoId;
        this.addSignature();
        this.setCallback(callback);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder builder = new StringBuilder();
        // StringUtils.buildUrl appends the endpoint path to a fresh, empty builder.
        return StringUtils.buildUrl(builder, "/live/getdetails");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // Null means there are no query parameters; both ids travel in the POST body instead.
        return null;
    }

    @Override
    public String getPostTextParam() {
        // The keys vid and uid carry the video and user ids, and ParamEncoder encodes them
        // together.
        HashMap params = new HashMap();
        params.put("vid", this.videoId);
        params.put("uid", this.userId);
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // A missing status reads as 0, so a reply without one fails the same way as any
                // non-200 status.
                int statusCode = jsonObject.optInt("status");
                if (statusCode != 200) {
                    return 2;
                } else {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject != null) {
                        LiveDetailsData detailsData = new LiveDetailsData();
                        JSONArray gifterArray = dataObject.optJSONArray("gifter_list");
                        ArrayList<GifterInfo> gifterInfos = new ArrayList<>();

                        // Without a gifter_list the result still gets an empty list, never null.
                        if (gifterArray != null) {
                            for (int i = 0; i < gifterArray.length(); i++) {
                                GifterInfo info = new GifterInfo();
                                info.contribution = gifterArray.optJSONObject(i).optInt("contribution");
                                info.avatar = gifterArray.optJSONObject(i).optString("face");
                                info.nickname = gifterArray.optJSONObject(i).optString("nickname");
                                info.uid = gifterArray.optJSONObject(i).optString("uid");
                                gifterInfos.add(info);
                            }
                        }

                        JSONArray locationArray = dataObject.optJSONArray("live_location");
                        List<String> locations = null;
                        // Unlike gifters, locations stays null when live_location is absent.
                        if (locationArray != null) {
                            locations = new ArrayList<>(locationArray.length());
                            for (int i = 0; i < locationArray.length(); i++) {
                                // Unlike the opt calls, getString can throw JSONException, which
                                // sends the whole parse to result 2.
                                String location = locationArray.getString(i);
                                locations.add(i, location);
                            }
                        }

                        JSONArray tagList = dataObject.optJSONArray("tag_list");
                        List<UpLiveDetailsDataTag> tags = null;
                        // tags also stays null when tag_list is absent.
                        if (tagList != null) {
                            tags = new ArrayList<>(tagList.length());
                            for (int tagi = 0; tagi < tagList.length(); tagi++) {
                                JSONObject tagObject = tagList.optJSONObject(tagi);
                                // Entries that are not JSON objects are skipped rather than
                                // failing the parse.
                                if (tagObject != null) {
                                    UpLiveDetailsDataTag tag = new UpLiveDetailsDataTag();
                                    tag.id = tagObject.optInt("tag_id");
                                    tag.text = tagObject.optString("tag_name");
                                    tags.add(tag);
                                }
                            }
                        }

                        detailsData.tags = tags;
                        detailsData.gifters = gifterInfos;
                        detailsData.diamonds = dataObject.optLong("live_diamonds");
                        detailsData.fans = dataObject.optLong("live_fans");
                        detailsData.stars = dataObject.optLong("live_star");
                        detailsData.praises = dataObject.optLong("live_praise");
                        detailsData.liveTime = dataObject.optLong("live_time");

                        detailsData.locations = locations;
                        detailsData.status = dataObject.optString("live_status");
                        detailsData.offReason = dataObject.optString("live_off_reason");
                        detailsData.auditExpire = dataObject.optInt("live_again_audit_expire");
                        detailsData.auditStatus = dataObject.optInt("live_again_audit_status");
                        // The parsed data is attached before 1 is returned, so a reader of the
                        // result after success finds it set.
                        this.setResultObject(detailsData);
                        return 1;
                    } else {
                        return 2;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return 2;
            }
        }

    }
}
