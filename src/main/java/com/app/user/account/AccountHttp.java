/*
 * Builds account, follow, profile, video and appeal requests on SessionHttpMsg and sends them
 * through the shared HttpManager. Each request class sets its fields in the constructor before
 * calling build(), then supplies a base URL plus either a GET parameter map or a POST body,
 * returning null for the other. Its onRawResultContent parses the raw response, stores a result
 * with setResultObject and returns 1 when a result is produced and 2 when it is not. The static
 * fetch helpers only construct a request and send it. updateAccountLevel also changes the current
 * account in place and then refreshes it from the server.
 */
package com.app.user.account;

import com.app.user.account.SessionManager.SessionHttpMsg;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.livegift.Base64Util;
import app.context.AppState;
import app.net.request.FollowSearchRequest;
import app.params.ParamEncoder;
import app.util2.PrefsStore;
import app.topic.SearchKeywordRequest;
import app.global.UrlHelper;
import app.letter.chat.StatsReporter;
import app.ui.toast.ThreadUtils;
import app.pay.CommonUtils2;

import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.request.result.VideoTopicInfo;

import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountHttp {
   /**
    * The account info is passed to EditProfileRequest together with the callback; nothing is sent
    * apart from that one request.
    */
   public static void fetchAccountInfo(AccountInfo task, ResultCallback cb) {
      com.app.user.account.EditProfileRequest req = new com.app.user.account.EditProfileRequest(task, cb);
      HttpManager.getInstance().sendMessage(req);
   }

   public static void fetchFollowingUsers(String id, String openId, ResultCallback cb) {
      FollowingUsersRequest req = new FollowingUsersRequest(id, openId, cb);
      HttpManager.getInstance().sendMessage(req);
   }

   /**
    * Asks for user info for id, passing an empty string and 0 as the other request arguments.
    * Reporting is switched off and the tag is attached; updateAccountLevel calls this with a null
    * tag.
    */
   public static void fetchByTag(String id, ResultCallback cb, String tag) {
      UserInfoRequest req = new UserInfoRequest(id, "", 0, cb);
      req.setReport(false);
      req.setTag(tag);
      HttpManager.getInstance().sendMessage(req);
   }

   /**
    * type picks the list in FollowListRequest.getBaseUrl: 1 means followers, 2 means following,
    * and any other value throws when the URL is built.
    */
   public static void fetchFollowShip(int type, String value, int n1, int n2, ResultCallback cb) {
      FollowListRequest req = new FollowListRequest(type, value, n1, n2, cb);
      HttpManager.getInstance().sendMessage(req);
   }

   public static void fetchProfile(String id, int type, ResultCallback cb) {
      ProfileRequest req = new ProfileRequest(id, type, cb);
      HttpManager.getInstance().sendMessage(req);
   }

   public static void fetchVideoPage(String start, String end, int page, int size, ResultCallback cb) {
      FollowSearchRequest req = new FollowSearchRequest(start, end, page, size, cb);
      HttpManager.getInstance().sendMessage(req);
   }

   public static void fetchFollowers(int type, String key, int id, int orderType, ResultCallback cb) {
      SearchKeywordRequest req = new SearchKeywordRequest(type, key, id, orderType, cb);
      HttpManager.getInstance().sendMessage(req);
   }

   /**
    * Only raises the level. With a current level of 3 and type 5, the account's level becomes 5
    * and curExp, levelStartExp, nextExp and levelRight are taken from the next four arguments.
    * With type 3 or lower nothing changes and no refresh is sent.
    */
   public static void updateAccountLevel(int type, long level, long expStart, long expNext, String roles, String info) {
      AccountInfo account = AccountManager2.INSTANCE.getCurrentAccount();
      if (account != null && account.level < type) {
         account.level = type;
         account.curExp = level;
         account.levelStartExp = expStart;
         account.nextExp = expNext;
         account.levelRight = roles;
         ThreadUtils.postCpu(new Runnable() {
            public void run() {
            }
         });
         // After the local update, the full account is fetched again for the current user id. On
         // code 1 the result replaces the current account.
         AccountHttp.fetchByTag(AccountManager2.INSTANCE.getUserId(), new ResultCallback() {
            public void onResult(int code, Object r) {
               if (code == 1) {
                  AccountInfo accountNew = (AccountInfo) r;
                  // The fetched account replaces the current one, so the login type code, its
                  // subtype and the last-login info are copied from the current account first to
                  // keep them across the swap.
                  accountNew.loginType.code = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
                  accountNew.loginType.subType = AccountManager2.INSTANCE.getCurrentAccount().loginType.subType;
                  accountNew.lastLoginInfo = AccountManager2.INSTANCE.getCurrentAccount().lastLoginInfo;
                  AccountManager2.INSTANCE.updateAccount(accountNew);
               }

            }
         }, (String) null);
      }

   }

   /**
    * Sends a user appeal to /sns/userAppeal. The first constructor uses a form-encoded body built
    * by getPostTextParam. The second builds a multipart body with images and sets it as binary
    * data.
    */
   public static class AppealRequest extends SessionHttpMsg {
      public String email;
      public String appealText;
      public String lookText;
      public String uid;
      public int type;
      public int score;
      public int appealTag;
      public String videoId;
      public String boundary;

      /**
       * type and score are kept, and getPostTextParam sends them instead of appeal_tag whenever
       * type is non-zero.
       */
      public AppealRequest(ResultCallback callback, String email, String appealText, String lookText, String uid, int type, int score) {
         super(true);
         this.lookText = "";
         this.mCb = callback;
         this.email = email;
         this.appealText = appealText;
         this.lookText = lookText;
         this.uid = uid;
         this.type = type;
         this.score = score;
         this.build();
      }

      /**
       * lookText keeps its "" default when the argument is null or empty. Each other text field is
       * URL-encoded below with URLEncoder.encode, which throws on null, so uid, email, appealText
       * and videoId must be non-null.
       */
      public AppealRequest(ResultCallback callback, String email, String appealText, String lookText, String uid, int appealTag, String videoId, List<byte[]> imageDatas) {
         super(true);
         this.lookText = "";
         this.mCb = callback;
         this.email = email;
         this.appealText = appealText;
         this.videoId = videoId;
         if (!TextUtils.isEmpty(lookText)) {
            this.lookText = lookText;
         }

         this.uid = uid;
         this.appealTag = appealTag;
         // The boundary comes from "----" plus the Base64 of "abc" joined with the current
         // milliseconds, so it changes with each request. The same value must be used for
         // multipart mode and for every part delimiter below.
         String picPrefix = CommonUtils2.newBuilderWith("abc").append(System.currentTimeMillis()).toString();
         this.boundary = CommonUtils2.newBuilderWith("----").append(Base64Util.encode(picPrefix.getBytes())).toString();
         this.enableMultipartMode(this.boundary);
         // Multipart body: text fields, then one part per image, then the closing boundary
         byte[] uidBodyBytes = buildFormPart(this.boundary, "uid", URLEncoder.encode(this.uid)).getBytes();
         byte[] emailBodyBytes = buildFormPart(this.boundary, "email", URLEncoder.encode(this.email)).getBytes();
         byte[] lookTextBodyBytes = buildFormPart(this.boundary, "looktext", URLEncoder.encode(this.lookText)).getBytes();
         byte[] appealBodyBytes = buildFormPart(this.boundary, "appeal", URLEncoder.encode(this.appealText)).getBytes();
         byte[] appealTagBodyBytes = buildFormPart(this.boundary, "appeal_tag", URLEncoder.encode(String.valueOf(this.appealTag))).getBytes();
         byte[] bodyAfterAppealTagContent = buildFormPart(this.boundary, "videoid", URLEncoder.encode(this.videoId)).getBytes();
         // imageTotalLength sums the exact byte size of every image part, so the final buffer can
         // be sized before anything is copied into it.
         int imageTotalLength = 0;
         List<byte[]> allimageData = new ArrayList();

         // Each image becomes its own form-data part. Its field and file names are built from
         // "Poster" and the list index, and it is declared as image/jpeg.
         for(int i = 0; i < imageDatas.size(); ++i) {
            String inputName = CommonUtils2.concatStringInt("Poster", i);
            byte[] imageData = (byte[])imageDatas.get(i);
            String fileName = CommonUtils2.concatStringIntString("Poster", i, ".jpg");
            String partStart = "\n--" + this.boundary + "\n";
            StringBuilder imageHeadSb = new StringBuilder();
            imageHeadSb.append("Content-Disposition: form-data; name=\"").append(inputName).append("\"; filename=\"").append(fileName);
            // Part header layout: a newline, "--" and the boundary, the Content-Disposition line
            // with name and filename, the Content-Type line, then a blank line. The raw image
            // bytes follow directly.
            byte[] imageHead = (partStart + imageHeadSb.append("\"\n").toString() + "Content-Type: image/jpeg\n\n").getBytes();
            // The buffer is sized to header plus image, so array() returns exactly those bytes
            // with no unused tail.
            ByteBuffer onePart = ByteBuffer.allocate(imageHead.length + imageData.length);
            onePart.put(imageHead);
            onePart.put(imageData);
            byte[] onePartData = onePart.array();
            allimageData.add(onePartData);
            imageTotalLength += onePartData.length;
         }

         // The closing delimiter is built from "\n\n--", the boundary and "\n".
         String endBoundary = CommonUtils2.appendTwoStrings(CommonUtils2.newBuilderWith("\n\n--"), this.boundary, "\n");
         // totalLength must equal the sum of every put below. ByteBuffer throws
         // BufferOverflowException if more is written than allocated, and any shortfall would
         // leave zero bytes at the end of the body.
         int totalLength = uidBodyBytes.length + emailBodyBytes.length + lookTextBodyBytes.length + appealBodyBytes.length + appealTagBodyBytes.length + bodyAfterAppealTagContent.length + imageTotalLength + endBoundary.length();
         ByteBuffer buffer = ByteBuffer.allocate(totalLength);
         buffer.put(uidBodyBytes);
         buffer.put(emailBodyBytes);
         buffer.put(lookTextBodyBytes);
         buffer.put(appealBodyBytes);
         buffer.put(appealTagBodyBytes);
         buffer.put(bodyAfterAppealTagContent);

         for(int i = 0; i < allimageData.size(); ++i) {
            buffer.put((byte[])allimageData.get(i));
         }

         buffer.put(endBoundary.getBytes());
         // array() returns the whole backing array, which matches the body exactly because the
         // buffer was sized to it.
         this.setReqBinaryData(buffer.array());
         this.build();
      }

      /**
       * For boundary "B", name "uid" and value "42", the result is "\n--B\nContent-Disposition:
       * form-data; name=\"uid\"\n\n42\n". The value is inserted as given, so callers encode it
       * first.
       */
      public static String buildFormPart(String boundary, String inputName, String value) {
         String partStart = "\n--" + boundary + "\n";
         String header = "Content-Disposition: form-data; name=\"" + inputName + "\"\n\n";
         String body = value + "\n";
         return partStart + header + body;
      }

      public String getBaseUrl() {
         return UrlHelper.buildUrl(new StringBuilder(), "/sns/userAppeal");
      }

      public Map<String, String> getGetTextParam() {
         return null;
      }

      /**
       * uid, email, looktext and appeal are always sent. A non-zero type adds type and score; type
       * 0, as left by the multipart constructor, sends appeal_tag instead.
       */
      public String getPostTextParam() {
         Map<String, String> param = new HashMap();
         param.put("uid", this.uid);
         param.put("email", this.email);
         param.put("looktext", this.lookText);
         param.put("appeal", this.appealText);
         if (this.type != 0) {
            param.put("type", String.valueOf(this.type));
            param.put("score", String.valueOf(this.score));
         } else {
            param.put("appeal_tag", String.valueOf(this.appealTag));
         }

         return ParamEncoder.encode(param);
      }

      /**
       * An empty response gives 2. Otherwise the "appealid" of the "data" object becomes the
       * result. A missing "data" object throws inside the try, is caught by the general catch and
       * also gives 2.
       */
      public int onRawResultContent(String s) {
         try {
            if (s.isEmpty()) {
               return 2;
            } else {
               JSONObject object = new JSONObject(s);
               JSONObject data = object.optJSONObject("data");
               AppealResult result = new AppealResult();
               result.appealId = data.optString("appealid");
               data.optString("lasttime");
               this.setResultObject(result);
               return 1;
            }
         } catch (Exception e) {
            e.printStackTrace();
            return 2;
         }
      }
   }

   /**
    * Fetches the users that "from" follows for an open id and delivers their uids as a list of
    * strings.
    */
   public static class FollowingUsersRequest extends SessionHttpMsg {
      public String from;
      public String openId;

      public FollowingUsersRequest(String from, String openId, ResultCallback callback) {
         super(true);
         this.from = from;
         this.openId = openId;
         this.setCallback(callback);
         this.build();
      }

      public String getBaseUrl() {
         return UrlHelper.buildUrl(new StringBuilder(), "/follow/followingUsers");
      }

      public Map<String, String> getGetTextParam() {
         Map<String, String> params = new HashMap();
         params.put("from", this.from);
         params.put("open_id", this.openId);
         // from is compared as text with "10001". Only that exact string adds source=9; from must
         // be non-null, or equals throws.
         if (this.from.equals(String.valueOf(10001))) {
            params.put("source", "9");
         }

         return params;
      }

      public String getPostTextParam() {
         return null;
      }

      /**
       * The result object is set on both branches. Which uids it holds depends on the "status"
       * value, and a response without an integer "status" throws JSONException and gives 2.
       */
      public int onRawResultContent(String s) {
         List<String> followingUser = new ArrayList();

         try {
            JSONObject object = new JSONObject(s);
            if (object.getInt("status") != 200) {
               JSONArray data = object.optJSONArray("data");
               if (data != null && data.length() > 0) {
                  for(int i = 0; i < data.length(); ++i) {
                     JSONObject info = data.getJSONObject(i);
                     String uid = info.getString("uid");
                     followingUser.add(uid);
                  }
               }

               this.setResultObject(followingUser);
               return 2;
            } else {
               this.setResultObject(followingUser);
               return 1;
            }
         } catch (JSONException e) {
            e.printStackTrace();
            return 2;
         }
      }
   }

   /**
    * Deletes videos of a user through /live/delvideo with a hand-built POST body.
    */
   public static class DeleteVideoRequest extends SessionHttpMsg {
      public String userId;
      public String videoIds;

      public DeleteVideoRequest(String userId, String videoIds, ResultCallback callback) {
         super(false);
         this.userId = userId;
         this.videoIds = videoIds;
         this.setCallback(callback);
         this.build();
      }

      public String getBaseUrl() {
         return UrlHelper.buildUrl(new StringBuilder(), "/live/delvideo");
      }

      /**
       * With videoIds "a,b" and userId "7" the body is "videoids=[a,b]&userid=7". Neither value is
       * URL-encoded, so videoIds must already be a comma-separated list that fits inside the
       * brackets.
       */
      public String getPostTextParam() {
         StringBuilder builder = new StringBuilder();
         builder.append("videoids=[").append(this.videoIds).append("]");
         builder.append("&userid=").append(this.userId).append("");
         return builder.toString();
      }

      public Map<String, String> getGetTextParam() {
         return null;
      }

      /**
       * Returns 1 for any response text and sets no result object.
       */
      public int onRawResultContent(String s) {
         return 1;
      }
   }

   /**
    * Loads a user's profile from /home/getprofile. All four constructors enable batching and the
    * sensors report before build(). They differ only in which of callback, videoId, sceneId and
    * appId they set.
    */
   public static class ProfileRequest extends SessionHttpMsg {
      public String userId;
      public int from;
      public String appId;
      public String sceneId;
      public String videoId;

      public ProfileRequest(String id, String videoId, int type, ResultCallback cb) {
         super(true);
         this.userId = id;
         this.videoId = videoId;
         this.from = type;
         this.setCallback(cb);
         this.setCanBatch(true);
         this.setSenorsReport(true);
         this.build();
      }

      public ProfileRequest(String id, int type, ResultCallback cb) {
         super(true);
         this.userId = id;
         this.from = type;
         this.setCallback(cb);
         this.setCanBatch(true);
         this.setSenorsReport(true);
         this.build();
      }

      public ProfileRequest(String id, int type) {
         super(true);
         this.userId = id;
         this.from = type;
         this.setCanBatch(true);
         this.setSenorsReport(true);
         this.build();
      }

      public ProfileRequest(String id, int type, String sceneId, String appId, ResultCallback cb) {
         super(true);
         this.userId = id;
         this.from = type;
         this.appId = appId;
         this.sceneId = sceneId;
         this.setCallback(cb);
         this.setCanBatch(true);
         this.setSenorsReport(true);
         this.build();
      }

      public String getBaseUrl() {
         return UrlHelper.buildUrl(new StringBuilder(), "/home/getprofile");
      }

      /**
       * userid, from and tuid, the current user's id, are always sent. videoid, scene_id and
       * app_id are added only when non-empty, so constructors that leave them null send none of
       * them.
       */
      public Map<String, String> getGetTextParam() {
         Map<String, String> params = new HashMap();
         params.put("userid", this.userId);
         params.put("from", String.valueOf(this.from));
         params.put("tuid", AccountManager2.INSTANCE.getUserId());
         if (!TextUtils.isEmpty(this.videoId)) {
            params.put("videoid", this.videoId);
         }

         if (!TextUtils.isEmpty(this.sceneId)) {
            params.put("scene_id", this.sceneId);
         }

         if (!TextUtils.isEmpty(this.appId)) {
            params.put("app_id", this.appId);
         }

         return params;
      }

      public String getPostTextParam() {
         return null;
      }

      /**
       * The profile is parsed with mode 2 and always marked with wornBadgeShown and rankIndex 1.
       * The method returns 1 whatever the JSON holds; a parse error only skips the function
       * switch.
       */
      public int onRawResultContent(String s) {
         AccountInfo result = AccountInfo.parseUserInfo(s, 2);
         result.wornBadgeShown = true;
         result.rankIndex = 1;
         this.setResultObject(result);
         if (!TextUtils.isEmpty(s)) {
            try {
               // The switch defaults to 0 when "isshowoff" is absent. It is stored under the
               // current user's id, not under the id of the profile that was requested.
               int funcSwitch = (new JSONObject(s)).getJSONObject("data").optInt("isshowoff", 0);
               PrefsStore.getInstance(AppState.getContext()).setUserFunctionSwitch(AccountManager2.INSTANCE.getUserId(), funcSwitch);
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         // Fills the logged-in account's name from this profile only when that name is still
         // empty, so an existing name is never overwritten.
         if (TextUtils.isEmpty(AccountManager2.INSTANCE.getCurrentAccount().accountName)) {
            AccountManager2.INSTANCE.getCurrentAccount().accountName = result.accountName;
         }

         return 1;
      }
   }

   /**
    * Fetches a page of recommended friends and returns a FriendListResult with the next page, a
    * show count and the friends.
    */
   public static class RecommendFriendsRequest extends SessionHttpMsg {
      public String userId;
      public int page;
      public int pageSize;
      public int type = 1;

      public RecommendFriendsRequest(int type, String id, int page, int pageSize, ResultCallback cb) {
         super(false);
         this.userId = id;
         this.page = page;
         this.pageSize = pageSize;
         this.type = type;
         this.setCallback(cb);
         this.build();
      }

      public String getBaseUrl() {
         return UrlHelper.buildUrl(new StringBuilder(), "/follow/recommendGoodFriends");
      }

      public Map<String, String> getGetTextParam() {
         Map<String, String> param = new HashMap();
         param.put("page", String.valueOf(this.page));
         param.put("pagesize", String.valueOf(this.pageSize));
         param.put("tuid", AccountManager2.INSTANCE.getUserId());
         param.put("userid", this.userId);
         param.put("type", String.valueOf(this.type));
         return param;
      }

      public String getPostTextParam() {
         return null;
      }

      /**
       * Maps one list entry to an AccountInfo. Missing keys fall back to optString's "" or
       * optInt's 0, and level is widened from int to long.
       */
      public AccountInfo parseAccountInfo(JSONObject object) {
         AccountInfo info = new AccountInfo();
         info.uid = object.optString("uid");
         info.nickname = object.optString("nickname");
         info.followerCount = object.optInt("fans");
         info.face = object.optString("face");
         info.level = (long)object.optInt("level");
         // showHidden is true only when "status" is 0, which includes a missing "status" key.
         info.showHidden = object.optInt("status") == 0;
         info.relation = object.optInt("relation");
         info.verifiedState = object.optInt("is_verified");
         return info;
      }

      public int onRawResultContent(String s) {
         try {
            JSONObject object = new JSONObject(s);
            FriendListResult result = new FriendListResult();
            JSONObject data = object.getJSONObject("data");
            if (data != null) {
               result.nextPage = data.optInt("next_page");
               result.showNum = data.optInt("show_num");
               JSONArray array = data.optJSONArray("list");
               List<AnchorFriend> friends = new ArrayList();
               if (array != null) {
                  for(int i = 0; i < array.length(); ++i) {
                     JSONObject one = array.getJSONObject(i);
                     AnchorFriend friend = new AnchorFriend();
                     AccountInfo info = this.parseAccountInfo(one);
                     friend.accountInfo = info;
                     // ship is 1 when AccountInfo.isGameCoverTypeOne accepts the relation value
                     // and 0 otherwise.
                     if (AccountInfo.isGameCoverTypeOne(friend.accountInfo.relation)) {
                        friend.ship = 1;
                     } else {
                        friend.ship = 0;
                     }

                     friends.add(friend);
                  }
               }

               // friends is set even when the list is absent, giving an empty list rather than
               // null.
               result.friends = friends;
            }

            this.setResultObject(result);
            return 1;
         } catch (JSONException e) {
            e.printStackTrace();
            return 2;
         }
      }
   }

   /**
    * Posts the common SDK parameters to /live/getFollowers and returns the followers as
    * AnchorFriend entries with ship 0.
    */
   public static class FollowersRequest extends SessionHttpMsg {
      public FollowersRequest(ResultCallback cb) {
         super(false);
         this.build();
         this.setCallback(cb);
      }

      public String getBaseUrl() {
         return UrlHelper.buildUrl(new StringBuilder(), "/live/getFollowers");
      }

      public Map<String, String> getGetTextParam() {
         return null;
      }

      public String getPostTextParam() {
         Map<String, String> params = CommonsSDK.buildCommonParams();
         return ParamEncoder.encode(params);
      }

      /**
       * uid, uname, uface and is_verified are read with getters that throw when a key is missing.
       * Because the catch sits outside the loop, parsing stops at the first such entry and the
       * entries parsed before it are returned.
       */
      public final List<AnchorFriend> parseFriends(JSONArray array) {
         List<AnchorFriend> anchorFriends = new ArrayList();

         try {
            for(int i = 0; i < array.length(); ++i) {
               JSONObject one = array.getJSONObject(i);
               AnchorFriend friend = new AnchorFriend();
               AccountInfo info = new AccountInfo();
               info.uid = one.getString("uid");
               info.praise = one.optString("likenumber");
               info.nickname = one.getString("uname");
               info.face = one.getString("uface");
               info.videoCount = one.optInt("watchnumber", 0);
               info.verifiedState = one.getInt("is_verified");
               info.level = one.optLong("level");
               info.followerCount = one.optInt("followers_cnt");
               info.signature = one.optString("sign");
               int onLiveStatus = one.optInt("broadcasting", 0);
               // showHidden is true only when "broadcasting" is 1; a missing key counts as 0.
               info.showHidden = onLiveStatus == 1;
               info.anchorLevel = one.optInt("anchor_level");
               info.anchorLevelName = one.optString("anchor_level_name");
               friend.accountInfo = info;
               friend.ship = 0;
               anchorFriends.add(friend);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return anchorFriends;
      }

      /**
       * A non-200 status or a missing "data" array gives 2. Otherwise the possibly shortened list
       * from parseFriends becomes the result.
       */
      public int onRawResultContent(String s) {
         try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getInt("status") != 200) {
               return 2;
            } else {
               JSONArray array = jsonObject.getJSONArray("data");
               List<AnchorFriend> anchorFriends = this.parseFriends(array);
               anchorFriends.size();
               this.setResultObject(anchorFriends);
               return 1;
            }
         } catch (JSONException e) {
            return 2;
         }
      }
   }

   /**
    * Reports the end of an upstream for a user and video and succeeds only on status 200.
    */
   public static class UpstreamEndRequest extends SessionHttpMsg {
      public String userId;
      public String videoId;

      public UpstreamEndRequest(String userId, String videoId, ResultCallback cb) {
         super(false);
         this.userId = userId;
         this.videoId = videoId;
         this.setCallback(cb);
         this.build();
      }

      public String getBaseUrl() {
         return UrlHelper.buildUrl(new StringBuilder(), "/live/upstreamend");
      }

      public Map<String, String> getGetTextParam() {
         Map<String, String> paramMap = new HashMap();
         paramMap.put("userid", this.userId);
         paramMap.put("videoid", this.videoId);
         return paramMap;
      }

      public String getPostTextParam() {
         return null;
      }

      /**
       * Unparsable text or a missing "status" gives 2, as does any status other than 200; no
       * result object is set.
       */
      public int onRawResultContent(String s) {
         int status;
         try {
            JSONObject object = new JSONObject(s);
            status = object.getInt("status");
         } catch (JSONException e) {
            e.printStackTrace();
            return 2;
         }

         if (status != 200) {
            return 2;
         } else {
            return 1;
         }
      }
   }

   /**
    * nextPage and showNum stay 0 and friends stays null until RecommendFriendsRequest fills them.
    */
   public static class FriendListResult {
      public List<AnchorFriend> friends = null;
      public int nextPage = 0;
      public int showNum = 0;
   }

   /**
    * Loads one page of a user's replay videos. The request is signed and may be batched.
    */
   public static class ReplayVideosRequest extends SessionHttpMsg {
      public String userId;
      public int pageIndex;
      public int pageSize;

      public ReplayVideosRequest(String id, int page, int size, ResultCallback cb) {
         super(true);
         this.userId = id;
         this.pageIndex = page;
         this.pageSize = size;
         this.setCallback(cb);
         this.setCanBatch(true);
         this.addSignature();
         this.build();
      }

      public String getBaseUrl() {
         return UrlHelper.buildUrl(new StringBuilder(), "/live/getreplayvideos");
      }

      public Map<String, String> getGetTextParam() {
         Map<String, String> params = new HashMap();
         params.put("userid", this.userId);
         params.put("page_size", String.valueOf(this.pageSize));
         params.put("page_index", String.valueOf(this.pageIndex));
         return params;
      }

      public String getPostTextParam() {
         return null;
      }

      /**
       * parseReplayVideos returns null for a non-200 status or bad data, and that null is stored
       * as the result and gives 2.
       */
      public int onRawResultContent(String s) {
         boolean ret = true;

         ReplayVideosResult result;
         try {
            JSONObject jsonObject = new JSONObject(s);
            result = this.parseReplayVideos(jsonObject);
         } catch (JSONException e) {
            e.printStackTrace();
            return 1;
         }

         this.setResultObject(result);
         if (result == null) {
            ret = false;
         }

         return ret ? 1 : 2;
      }

      /**
       * Returns null when status is not 200 or when "data", its "time" or its "video_info" is
       * missing or of the wrong type.
       */
      public final ReplayVideosResult parseReplayVideos(JSONObject jsonObject) {
         try {
            int status = jsonObject.getInt("status");
            if (status != 200) {
               return null;
            } else {
               JSONObject data = (JSONObject)jsonObject.get("data");
               ReplayVideosResult result = new ReplayVideosResult();
               // recordSaveUserType is read from the top-level object, not from "data", and
               // defaults to 0.
               result.recordSaveUserType = jsonObject.optInt("recordSaveUserType", 0);
               // The server time is synced before the list is read, so it happens even when the
               // list is empty.
               StatsReporter.syncServerTime(data.getLong("time"));
               JSONArray videosJson = (JSONArray)data.get("video_info");
               // videos stays null rather than empty when "video_info" has no items. Items for
               // which VideoDataInfo.fromJson returns null are dropped.
               if (videosJson != null && videosJson.length() > 0) {
                  result.videos = new ArrayList();

                  for(int i = 0; i < videosJson.length(); ++i) {
                     JSONObject item = videosJson.getJSONObject(i);
                     VideoDataInfo info = VideoDataInfo.fromJson(item);
                     if (info != null) {
                        result.videos.add(info);
                     }
                  }
               }

               return result;
            }
         } catch (JSONException e) {
            e.printStackTrace();
            return null;
         }
      }

      public static class ReplayVideosResult {
         public List<VideoDataInfo> videos;
         public int recordSaveUserType;
      }
   }

   /**
    * Pages through the follower or following list for an access token; tuid carries the current
    * user's id.
    */
   public static class FollowListRequest extends SessionHttpMsg {
      public int followType;
      public String accessToken;
      public int pageIndex;
      public int pageSize;

      public FollowListRequest(int followType, String access_token, int pageIndex, int pageSize, ResultCallback cb) {
         super(true);
         this.followType = followType;
         this.accessToken = access_token;
         this.pageIndex = pageIndex;
         this.pageSize = pageSize;
         this.setCallback(cb);
         this.build();
      }

      /**
       * followType 1 gives the base URL plus "/follow/getFollowerListShip" and 2 gives
       * ".../getFollowingListShip". Any other value throws IllegalArgumentException here, after
       * construction has succeeded.
       */
      public String getBaseUrl() {
         String base = UrlHelper.buildUrl(new StringBuilder(), "/follow/");
         String url;
         if (this.followType == 1) {
            url = CommonUtils2.concatTwoStrings(base, "getFollowerListShip");
         } else {
            if (this.followType != 2) {
               throw new IllegalArgumentException("bad type");
            }

            url = CommonUtils2.concatTwoStrings(base, "getFollowingListShip");
         }

         return url;
      }

      public Map<String, String> getGetTextParam() {
         Map<String, String> params = new HashMap();
         params.put("access_token", this.accessToken);
         params.put("page_size", String.valueOf(this.pageSize));
         params.put("page_index", String.valueOf(this.pageIndex));
         params.put("tuid", AccountManager2.INSTANCE.getUserId());
         return params;
      }

      public String getPostTextParam() {
         return null;
      }

      /**
       * A missing "data" array makes getJSONArray throw and gives 2. Entries for which
       * AnchorFriend.fromJson returns null are skipped, so the list can be shorter than the array.
       */
      public int onRawResultContent(String s) {
         try {
            JSONObject object = new JSONObject(s);
            List<AnchorFriend> friends = new ArrayList();
            JSONArray array = object.getJSONArray("data");
            if (array != null) {
               for(int i = 0; i < array.length(); ++i) {
                  JSONObject one = array.getJSONObject(i);
                  AnchorFriend friend = AnchorFriend.fromJson(one);
                  if (friend != null) {
                     friends.add(friend);
                  }
               }
            }

            this.setResultObject(friends);
            return 1;
         } catch (JSONException e) {
            e.printStackTrace();
            return 2;
         }
      }
   }

   public static class AppealResult {
      public String appealId;
   }

   /**
    * text starts as "" and the lists as null until they are filled.
    */
   public static class HomeData {
      public List<ContactItem> contacts;
      public List<TopicItem> topics;
      public List<VideoDataInfo> videos;
      public String text = "";
      public int count;
      public int total;
      public String title;
      public VideoTopicInfo topic;
   }

   public static class TopicItem {
      public String name;
      public String description;
      public String cover;
      public String url;
      public boolean isLive;
      public boolean isPrivate;
      public int likes;
      public int comments;
      public int order;
      public int viewers;
      public int count;
      public int rank;
   }

   public static class ContactItem {
      public String nickname;
      public String avatar;
      public int ranking;
      public String title;
      public String subtitle;
   }
}
