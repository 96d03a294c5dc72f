/*
 * Fetches a page of topic tags from /feed-app/v1/tag/list, filtered by keyword and continued from
 * lastId. getPostTextParam posts last_id, keyword and the current account's area.
 * onRawResultContent turns a status-200 reply into a TagListResult holding the paging flags, the
 * next lastId and the parsed tags. It stores that result with setResultObject and returns 1, or
 * returns 2 on failure.
 */
package app.feed.request2;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.follow.bean.DynamicBean;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.global.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态话题列表
 */
public class TagListRequest extends SessionManager.SessionHttpMsg {
        public final String keyword;
        public final String lastId;
        /**
         * Reused as the result list. Each successful parse with a non-empty list clears and
         * refills it, and TagListResult.tags points at this same list.
         */
        public ArrayList<DynamicBean.Tags> tags = new ArrayList<>();

        /**
         * Paging result. tags stays null when the reply's list is missing or empty, while the
         * request still succeeds.
         */
        public static class TagListResult {
            public List<DynamicBean.Tags> tags;
            public String lastId;
            public boolean isLocalSearch;
            public boolean hasMore;
        }

        public TagListRequest(String lastId, String keyword) {
            super(true);
            this.lastId = lastId;
            this.keyword = keyword;
            addSignature();
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.buildUrl(new StringBuilder(), "/feed-app/v1/tag/list");
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        @Override
        public String getPostTextParam() {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("last_id", lastId);
            params.put("keyword", keyword);
            params.put("area", AccountManager2.INSTANCE.getCurrentAccount().area);
            return ParamEncoder.encode(params);
        }

        @Override
        public int onRawResultContent(String rawContent) {
            if (TextUtils.isEmpty(rawContent)) {
                return 2;
            }
            try {
                JSONObject jsonObject = new JSONObject(rawContent);
                int status = jsonObject.optInt("status");
                if (status == 200) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    // A 200 reply without a data object is treated as failure.
                    if (dataObject == null) {
                        return 2;
                    }
                    TagListResult tagListResult = new TagListResult();
                    // These flags are true only when the field equals 1; a missing field reads as
                    // 0 and gives false.
                    tagListResult.hasMore = (dataObject.optInt("has_more") == 1);
                    tagListResult.isLocalSearch = (dataObject.optInt("is_local_search") == 1);
                    tagListResult.lastId = dataObject.optString("last_id");
                    JSONArray jsonArrayleaderBoard = dataObject.optJSONArray("list");
                    if (jsonArrayleaderBoard != null && jsonArrayleaderBoard.length() > 0) {
                        // Reachable only if a caller replaced the tags field with null.
                        if (tags == null) {
                            return 2;
                        }
                        if (tags.size() > 0) {
                            tags.clear();
                        }
                        for (int i = 0; i < jsonArrayleaderBoard.length(); i++) {
                            JSONObject jsonUserTag = jsonArrayleaderBoard.optJSONObject(i);
                            // Non-object list entries are skipped, so tags can hold fewer items
                            // than the list.
                            if (jsonUserTag != null) {
                                DynamicBean.Tags userTag = new DynamicBean.Tags();
                                userTag.tag_id = jsonUserTag.optString("tag_id");
                                userTag.tag_name = jsonUserTag.optString("tag_name");
                                userTag.isUnSelec = true;
                                tags.add(userTag);
                            }
                        }
                        tagListResult.tags = tags;
                    }
                    this.setResultObject(tagListResult);
                    // Success is returned even when no tags were parsed. For example,
                    // {"status":200,"data":{"has_more":0,"list":[]}} gives hasMore false and tags
                    // null.
                    return 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return 2;
        }
    }
