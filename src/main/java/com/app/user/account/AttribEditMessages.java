/*
 * Builds the HTTP requests that upload JPEG images (to group cover, poster, video cover, face and
 * third-party face paths) and edit text profile fields, and turns the JSON replies into result
 * codes and account updates. The image messages build a multipart body in their constructor from
 * the shared static helpers createBoundary, buildTextPart and buildFilePart, store it with
 * setReqBinaryData and then call build(). Their getBaseUrl, getGetTextParam and getPostTextParam
 * overrides supply the path and any query or post fields. Each upload or cover reply reaches
 * onRawResultContent, which returns 1 once status is 200 and the data parses and 2 otherwise.
 * modifyText sends the text edit and reports through a listener instead.
 */
package com.app.user.account;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.livegift.Base64Util;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;
import com.app.live.utils.StatHttpMsg;
import com.ralviria.recordlib.service.util.LogHelper;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder for the request classes and the static multipart helpers they share; it keeps no state of
 * its own.
 */
public class AttribEditMessages {
    /**
     * Posts the current user's id, session token and a JPEG under the part name face to
     * /group/upcover, and yields data.big_cover from the reply as its result object.
     */
    public static class UploadGroupAvatarMessage extends SessionManager.SessionHttpMsg {

        /**
         * One boundary per message, handed to enableMultipartMode and used to open every part and
         * to close the body.
         */
        public String m_boundary;

        public UploadGroupAvatarMessage(boolean isTimeoutByNet, Bitmap bitmap, byte[] compressedBitmap, ResultCallback callback) {
            super(isTimeoutByNet);
            setCallback(callback);
            m_boundary = createBoundary();
            enableMultipartMode(m_boundary);

            // Values are passed through URLEncoder before going into the part, so they reach the
            // server form-encoded; userid and tuid both carry the logged-in user's id here.
            String textContent = buildTextPart(m_boundary, "userid", URLEncoder.encode(AccountManager2.INSTANCE.getUserId()));
            byte[] strBytes = textContent.getBytes();

            byte[] tokenBytes = buildTextPart(m_boundary, "token", URLEncoder.encode(SessionManager.instance.getToken())).getBytes();

            byte[] tuidBytes = buildTextPart(m_boundary, "tuid", URLEncoder.encode(AccountManager2.INSTANCE.getUserId())).getBytes();

            // The JPEG bytes follow the part header raw; compressedBitmap must be non-null because
            // buildFilePart reads its length.
            byte[] imgBytes = buildFilePart(m_boundary, "face", compressedBitmap, "image/jpeg", "face.jpg");
            // Text parts end in a newline and the next part opens with another, so the two
            // newlines here give the raw image bytes the same spacing before the closing boundary.
            String footer = "\n\n--" + m_boundary + "\n";
            // Capacity is the exact byte count of the parts plus the footer; footer.length()
            // counts chars, which matches its bytes as long as the boundary is ASCII. For example,
            // parts of 60, 80, 58 and 5000 bytes with a 25-char footer give a 5223-byte buffer.
            int totalDataSize = strBytes.length + tokenBytes.length + tuidBytes.length + imgBytes.length;
            int totalBufferSize = footer.length() + totalDataSize;

            ByteBuffer bbs = ByteBuffer.allocate(totalBufferSize);
            bbs.put(strBytes);
            bbs.put(tokenBytes);
            bbs.put(tuidBytes);
            bbs.put(imgBytes);
            bbs.put(footer.getBytes());
            // array() returns the whole backing array, so the capacity above must equal what was
            // put: a larger one would send trailing zero bytes and a smaller one makes a put throw
            // BufferOverflowException.
            byte[] dataBytes = bbs.array();
            setReqBinaryData(dataBytes);
            LogHelper.d("AttribEditHelper", "UploadGroupAvatarMessage: " + "binaryData.length = " + dataBytes.length);

            // build() runs only after the body and callback are set.
            build();
        }

        @Override
        public String getBaseUrl() {
            StringBuilder builder = new StringBuilder();
            return StringUtils.appendWithKey(builder, "/group/upcover");
        }

        @Override
        public Map<String, String> getGetTextParam() {
            // No query fields; the ids and token travel in the multipart body.
            return null;
        }

        @Override
        public String getPostTextParam() {
            return null;
        }

        /**
         * Returns 2 unless the body is non-empty JSON whose status reads as 200; then it parses
         * again and returns 1 with data.big_cover as the result object.
         */
        @Override
        public int onRawResultContent(String content) {
            LogHelper.d("AttribEditHelper", "UploadGroupAvatarMessage onRawResultContent = " + content);

            // First pass: optString turns a numeric status 200 into "200", so both number and
            // string forms pass, and a JSON parse failure counts as failure.
            boolean isSuc = !TextUtils.isEmpty(content);
            if (isSuc) {
                try {
                    JSONObject respObj = new JSONObject(content);
                    String status = respObj.optString("status");
                    isSuc = status.equals("200");
                } catch (JSONException e) {
                    isSuc = false;
                    e.printStackTrace();
                }
            }

            if (!isSuc) {
                return 2;
            }

            int status = 0;
            String faceUrl = "";

            // Parsed a second time because the first pass kept only a flag; a missing big_cover
            // gives an empty string as the result object.
            try {
                JSONObject respObj = new JSONObject(content);
                status = respObj.optInt("status");
                faceUrl = respObj.optJSONObject("data").optString("big_cover");

                if (status != 200) {
                    return 2;
                } else {
                    setResultObject(faceUrl);

                    return 1;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                return 2;
            }
        }
    }

    /**
     * Same multipart upload as the group cover message but with the image under poster, posted to
     * /home/upposter, and the reply turns into the user's list of PosterItem objects.
     */
    public static class UploadPosterMessage extends SessionManager.SessionHttpMsg {

        public String m_boundary;

        public UploadPosterMessage(boolean isTimeoutByNet, Bitmap bitmap, byte[] compressedBitmap, ResultCallback callback) {
            super(isTimeoutByNet);
            setWrapToImCon(false);
            setCallback(callback);
            m_boundary = createBoundary();
            enableMultipartMode(m_boundary);

            String textContent = buildTextPart(m_boundary, "userid", URLEncoder.encode(AccountManager2.INSTANCE.getUserId()));
            byte[] strBytes = textContent.getBytes();

            byte[] tokenBytes = buildTextPart(m_boundary, "token", URLEncoder.encode(SessionManager.instance.getToken())).getBytes();

            byte[] tuidBytes = buildTextPart(m_boundary, "tuid", URLEncoder.encode(AccountManager2.INSTANCE.getUserId())).getBytes();

            // Part name poster, while the file name stays face.jpg as in the other uploads.
            byte[] imgBytes = buildFilePart(m_boundary, "poster", compressedBitmap, "image/jpeg", "face.jpg");
            String footer = "\n\n--" + m_boundary + "\n";
            int totalDataSize = strBytes.length + tokenBytes.length + tuidBytes.length + imgBytes.length;
            int totalBufferSize = footer.length() + totalDataSize;

            ByteBuffer bbs = ByteBuffer.allocate(totalBufferSize);
            bbs.put(strBytes);
            bbs.put(tokenBytes);
            bbs.put(tuidBytes);
            bbs.put(imgBytes);
            bbs.put(footer.getBytes());
            byte[] dataBytes = bbs.array();
            setReqBinaryData(dataBytes);
            LogHelper.d("AttribEditHelper", "UploadPosterMessage: " + "binaryData.length = " + dataBytes.length);

            build();
        }

        @Override
        public String getBaseUrl() {
            StringBuilder builder = new StringBuilder();
            return StringUtils.appendWithKey(builder, "/home/upposter");
        }

        @Override
        public Map<String, String> getGetTextParam() {
            // tuid goes both into this query map and into the body as a part.
            Map<String, String> m = new HashMap<>();
            m.put("tuid", AccountManager2.INSTANCE.getUserId());
            return m;
        }

        @Override
        public String getPostTextParam() {
            return null;
        }

        @Override
        public int onRawResultContent(String content) {
            LogHelper.d("AttribEditHelper", "UploadPosterMessage onRawResultContent = " + content);

            boolean isSuc = !TextUtils.isEmpty(content);
            if (isSuc) {
                try {
                    JSONObject respObj = new JSONObject(content);
                    String status = respObj.optString("status");
                    isSuc = status.equals("200");
                } catch (JSONException e) {
                    isSuc = false;
                    e.printStackTrace();
                }
            }

            if (!isSuc) {
                return 2;
            }

            try {
                JSONObject respObj = new JSONObject(content);
                int status = respObj.optInt("status");
                if (status != 200) {
                    return 2;
                }

                // data is read as an array of poster objects; each becomes a PosterItem from
                // poster, big_poster, an empty string and is_violation, which optInt makes 0 when
                // absent. An empty array still returns 1 with an empty list.
                JSONArray array = respObj.optJSONArray("data");
                ArrayList<AccountInfo.PosterItem> posterList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    String poster = array.optJSONObject(i).optString("poster");
                    String bigPoster = array.optJSONObject(i).optString("big_poster");
                    int isReview = array.optJSONObject(i).optInt("is_violation");
                    posterList.add(new AccountInfo.PosterItem(poster, bigPoster, "", isReview));
                }
                // The built list is the result object passed on for the callback.
                setResultObject(posterList);

                return 1;
            } catch (JSONException e) {
                e.printStackTrace();
                return 2;
            }
        }
    }

    /**
     * Request with no body that asks /user/videocover to switch the game cover to type 2, then
     * clears the game cover URLs of the local account on success.
     */
    public static class UseGameScreenCoverMessage extends SessionManager.SessionHttpMsg {

        /**
         * Sent as vtype; assigned before build() so getGetTextParam has it.
         */
        public int m_coverType;

        public UseGameScreenCoverMessage(boolean isTimeoutByNet, int coverType, ResultCallback callback) {
            super(isTimeoutByNet);
            m_coverType = coverType;
            setCallback(callback);

            build();
        }

        @Override
        public String getBaseUrl() {
            StringBuilder builder = new StringBuilder();
            return StringUtils.appendWithKey(builder, "/user/videocover");
        }

        @Override
        public Map<String, String> getGetTextParam() {
            Map<String, String> m = new HashMap<>();
            m.put("vtype", this.m_coverType + "");
            // Fixed at 2 here, where UploadCoverMessage sends 1 to the same path.
            m.put("gamecover_type", "2");

            return m;
        }

        @Override
        public int onRawResultContent(String content) {
            LogHelper.d("AttribEditHelper", "UseGameScreenCoverMessage onRawResultContent = " + content);

            boolean isSuc = !TextUtils.isEmpty(content);
            if (isSuc) {
                try {
                    JSONObject respObj = new JSONObject(content);
                    String status = respObj.optString("status");
                    isSuc = status.equals("200");
                } catch (JSONException e) {
                    isSuc = false;
                    e.printStackTrace();
                }
            }

            if (!isSuc) {
                return 2;
            }

            // On success the fields are set on the clone of the current account, which then goes
            // to updateAccount; the reply body beyond its status is not read.
            AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
            info = info.clone();

            info.gameCover = "";
            info.bigGameCover = "";
            info.gameCoverType = 2;
            AccountManager2.INSTANCE.updateAccount(info);

            return 1;
        }

        @Override
        public String getPostTextParam() {
            return null;
        }
    }

    /**
     * Uploads a JPEG under face to /user/videocover with vtype and gamecover_type 1, then copies
     * the returned cover URLs into the account; m_coverType picks which fields.
     */
    public static class UploadCoverMessage extends SessionManager.SessionHttpMsg {

        /**
         * Drives both the vtype query field and the branch in onRawResultContent: 2 selects the
         * game cover fields, any other value the plain cover fields.
         */
        public int m_coverType;
        public String m_boundary;

        public UploadCoverMessage(boolean isTimeoutByNet, Bitmap bitmap, byte[] compressedBitmap, int coverType, ResultCallback callback) {
            super(isTimeoutByNet);

            m_coverType = coverType;

            setCallback(callback);
            m_boundary = createBoundary();
            enableMultipartMode(m_boundary);

            String textContent = buildTextPart(m_boundary, "userid", URLEncoder.encode(AccountManager2.INSTANCE.getUserId()));
            byte[] strBytes = textContent.getBytes();

            byte[] tokenBytes = buildTextPart(m_boundary, "token", URLEncoder.encode(SessionManager.instance.getToken())).getBytes();

            byte[] tuidBytes = buildTextPart(m_boundary, "tuid", URLEncoder.encode(AccountManager2.INSTANCE.getUserId())).getBytes();

            byte[] imgBytes = buildFilePart(m_boundary, "face", compressedBitmap, "image/jpeg", "face.jpg");
            String footer = "\n\n--" + m_boundary + "\n";
            int totalDataSize = strBytes.length + tokenBytes.length + tuidBytes.length + imgBytes.length;
            int totalBufferSize = footer.length() + totalDataSize;

            ByteBuffer bbs = ByteBuffer.allocate(totalBufferSize);
            bbs.put(strBytes);
            bbs.put(tokenBytes);
            bbs.put(tuidBytes);
            bbs.put(imgBytes);
            bbs.put(footer.getBytes());
            byte[] dataBytes = bbs.array();
            setReqBinaryData(dataBytes);
            LogHelper.d("AttribEditHelper", "UploadCoverMessage: " + "binaryData.length = " + dataBytes.length);

            build();
        }

        @Override
        public String getBaseUrl() {
            StringBuilder builder = new StringBuilder();
            return StringUtils.appendWithKey(builder, "/user/videocover");
        }

        @Override
        public Map<String, String> getGetTextParam() {
            Map<String, String> m = new HashMap<>();
            m.put("vtype", m_coverType + "");
            m.put("gamecover_type", "1");

            return m;
        }

        @Override
        public String getPostTextParam() {
            return null;
        }

        @Override
        public int onRawResultContent(String content) {
            LogHelper.d("AttribEditHelper", "UploadCoverMessage onRawResultContent = " + content);

            boolean isSuc = !TextUtils.isEmpty(content);
            if (isSuc) {
                try {
                    JSONObject respObj = new JSONObject(content);
                    String status = respObj.optString("status");
                    isSuc = status.equals("200");
                } catch (JSONException e) {
                    isSuc = false;
                    e.printStackTrace();
                }
            }

            if (!isSuc) {
                return 2;
            }

            try {
                JSONObject respObj = new JSONObject(content);
                // getJSONObject throws JSONException when data or data.user is missing, which is
                // caught below and returns 2 before the account changes; optString instead yields
                // empty strings for missing URLs.
                JSONObject userObj = respObj.getJSONObject("data").getJSONObject("user");
                AccountInfo oldAccount = AccountManager2.INSTANCE.getCurrentAccount();
                AccountInfo accountInfo = oldAccount.clone();

                // Example: coverType 1 copies user.cover and user.big_cover into cover and
                // bigCover; coverType 2 copies game_cover and big_game_cover and sets
                // gameCoverType 1, the value this class sends as gamecover_type.
                if (m_coverType != 2) {
                    String faceUrl = userObj.optString("cover");
                    String image = userObj.optString("big_cover");
                    accountInfo.cover = faceUrl;
                    accountInfo.bigCover = image;
                } else {
                    String faceUrl = userObj.optString("game_cover");
                    String image = userObj.optString("big_game_cover");
                    accountInfo.gameCover = faceUrl;
                    accountInfo.bigGameCover = image;
                    accountInfo.gameCoverType = 1;
                }

                AccountManager2.INSTANCE.updateAccount(accountInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                return 2;
            }
            return 1;
        }
    }

    /**
     * Uploads the face image for the given account to /user/uploadface, with vid as a post field
     * when present, and stores the returned face and big_face URLs on the current account.
     */
    public static class UploadFaceMessage extends SessionManager.SessionHttpMsg {
        /**
         * Account whose uid fills the userid part; tuid still comes from the logged-in user, so
         * the two ids can differ.
         */
        public AccountInfo accountInfo;
        public String m_boundary;
        /**
         * Sent by getPostTextParam as the only post field, and only when non-empty.
         */
        public String vid;

        public UploadFaceMessage(boolean isTimeoutByNet,String vid, AccountInfo info, Bitmap bitmap, Bitmap compressedBitmap, byte[] compressedBitmapBuffer, ResultCallback callback) {
            super(isTimeoutByNet);
            accountInfo = info;
            setCallback(callback);
            m_boundary = createBoundary();
            enableMultipartMode(m_boundary);

            String textContent = buildTextPart(m_boundary, "userid", URLEncoder.encode(accountInfo.uid));
            byte[] strBytes = textContent.getBytes();

            byte[] tokenBytes = buildTextPart(m_boundary, "token", URLEncoder.encode(SessionManager.instance.getToken())).getBytes();

            byte[] tuidBytes = buildTextPart(m_boundary, "tuid", URLEncoder.encode(AccountManager2.INSTANCE.getUserId())).getBytes();

            // Only the byte buffer goes into the body; it must be non-null since buildFilePart
            // reads its length.
            byte[] imgBytes = buildFilePart(m_boundary, "face", compressedBitmapBuffer, "image/jpeg", "face.jpg");
            String footer = "\n\n--" + m_boundary + "\n";
            int totalDataSize = strBytes.length + tokenBytes.length + tuidBytes.length + imgBytes.length;
            int totalBufferSize = footer.length() + totalDataSize;

            ByteBuffer bbs = ByteBuffer.allocate(totalBufferSize);
            bbs.put(strBytes);
            bbs.put(tokenBytes);
            bbs.put(tuidBytes);
            bbs.put(imgBytes);
            bbs.put(footer.getBytes());
            byte[] dataBytes = bbs.array();
            setReqBinaryData(dataBytes);
            LogHelper.d("AttribEditHelper", "UploadFaceMessage: " + "binaryData.length = " + dataBytes.length);

            build();
            this.vid = vid;
        }



        @Override
        public String getPostTextParam() {
            // A null or empty vid sends no post text; otherwise a one-entry map is encoded through
            // ParamEncoder.
            if (!TextUtils.isEmpty(vid)) {
                Map<String, String> m = new HashMap<String, String>();
                m.put("vid", vid);
                String s = ParamEncoder.encode(m);
                return s;
            }
            return null;
        }

        @Override
        public String getBaseUrl() {
            StringBuilder builder = new StringBuilder();
            return StringUtils.appendWithKey(builder, "/user/uploadface");
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        @Override
        public int onRawResultContent(String content) {
            LogHelper.d("AttribEditHelper", "UploadFaceMessage onRawResultContent = " + content);

            boolean isSuc = !TextUtils.isEmpty(content);
            if (isSuc) {
                try {
                    JSONObject respObj = new JSONObject(content);
                    String status = respObj.optString("status");
                    isSuc = status.equals("200");
                } catch (JSONException e) {
                    isSuc = false;
                    e.printStackTrace();
                }
            }

            if (!isSuc) {
                return 2;
            }

            try {
                JSONObject respObj = new JSONObject(content);
                // A missing data or data.user throws JSONException and returns 2, leaving the
                // account unchanged.
                JSONObject userObj = respObj.getJSONObject("data").getJSONObject("user");
                String faceUrl = userObj.optString("face");
                String image = userObj.optString("big_face");

                // This local accountInfo hides the field of the same name, so the update is built
                // from the current account, not from the info passed to the constructor.
                AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
                accountInfo = accountInfo.clone();
                accountInfo.face = faceUrl;
                accountInfo.bigFace = image;

                AccountManager2.INSTANCE.updateAccount(accountInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                return 2;
            }

            return 1;
        }

    }

    /**
     * Sends the profile text fields as a multipart form to /user/editnew; it sets no callback and
     * is sent through modifyText, whose listener reports the result.
     */
    public static class TextAttribMessage extends SessionManager.SessionHttpMsg {

        public String m_boundary;
        public String inviteCode;

        public TextAttribMessage(AccountInfo info,String inviteCode) {
            // The timeout flag that the other messages take from their caller is fixed to false
            // here.
            super(false);
            this.inviteCode = inviteCode;
            m_boundary = createBoundary();
            enableMultipartMode(m_boundary);
            // Text-only body, so parts are joined as a String and turned into bytes once at the
            // end instead of through a ByteBuffer.
            StringBuilder postData = new StringBuilder();

            String textContent = buildTextPart(m_boundary, "userid", URLEncoder.encode(info.uid));
            postData.append(textContent);
            // nickname, birthday and invite_code go in only when non-empty; sex and usign are
            // always sent.
            if (!TextUtils.isEmpty(info.nickname)) {
                postData.append(buildTextPart(m_boundary, "nickname", URLEncoder.encode(info.nickname)));
            }
            postData.append(buildTextPart(m_boundary, "sex", URLEncoder.encode(info.sex)));
            postData.append(buildTextPart(m_boundary, "usign", URLEncoder.encode(info.signature)));
            if (!TextUtils.isEmpty(info.birthday)) {
                postData.append(buildTextPart(m_boundary, "birthday", URLEncoder.encode(info.birthday)));
            }
            if (!TextUtils.isEmpty(this.inviteCode)) {
                postData.append(buildTextPart(m_boundary, "invite_code", URLEncoder.encode(this.inviteCode)));
            }

            postData.append(buildTextPart(m_boundary, "tuid", URLEncoder.encode(AccountManager2.INSTANCE.getUserId())));
            postData.append(buildTextPart(m_boundary, "token", URLEncoder.encode(SessionManager.instance.getToken())));

            // One leading newline, because the last text part already ends in one.
            String footer = "\n--" + m_boundary + "\n";
            postData.append(footer);

            // getBytes() uses the default charset; URLEncoder output is ASCII, so the values are
            // unaffected by it.
            byte[] dataBytes = postData.toString().getBytes();
            setReqBinaryData(dataBytes);
            LogHelper.d("AttribEditHelper", "TextAttribMessage: " + "binaryData.length = " + dataBytes.length);
            build();
        }

        @Override
        public String getBaseUrl() {
            StringBuilder builder = new StringBuilder();
            return StringUtils.appendWithKey(builder, "/user/editnew");
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        @Override
        public String getPostTextParam() {
            return null;
        }


        @Override
        public int onRawResultContent(String content) {
            LogHelper.d("AttribEditHelper", "TextAttribMessage onRawResultContent = " + content);

            // Only logs; the reply status is read by the listener in modifyText.
            return 0;
        }
    }

    /**
     * Same face upload as the group cover message but to /user/uploadthirdface, and on success it
     * updates only face on the current account, leaving bigFace as it was.
     */
    public static class UploadThirdAvatarMessage extends SessionManager.SessionHttpMsg {
        public String m_boundary;

        public UploadThirdAvatarMessage(boolean isTimeoutByNet, Bitmap bitmap, byte[] compressedBitmap, ResultCallback callback) {
            super(isTimeoutByNet);
            setCallback(callback);
            m_boundary = createBoundary();
            enableMultipartMode(m_boundary);

            String textContent = buildTextPart(m_boundary, "userid", URLEncoder.encode(AccountManager2.INSTANCE.getUserId()));
            byte[] strBytes = textContent.getBytes();

            byte[] tokenBytes = buildTextPart(m_boundary, "token", URLEncoder.encode(SessionManager.instance.getToken())).getBytes();

            byte[] tuidBytes = buildTextPart(m_boundary, "tuid", URLEncoder.encode(AccountManager2.INSTANCE.getUserId())).getBytes();

            byte[] imgBytes = buildFilePart(m_boundary, "face", compressedBitmap, "image/jpeg", "face.jpg");
            String footer = "\n\n--" + m_boundary + "\n";
            int totalDataSize = strBytes.length + tokenBytes.length + tuidBytes.length + imgBytes.length;
            int totalBufferSize = footer.length() + totalDataSize;

            ByteBuffer bbs = ByteBuffer.allocate(totalBufferSize);
            bbs.put(strBytes);
            bbs.put(tokenBytes);
            bbs.put(tuidBytes);
            bbs.put(imgBytes);
            bbs.put(footer.getBytes());
            byte[] dataBytes = bbs.array();
            setReqBinaryData(dataBytes);
            LogHelper.d("AttribEditHelper", "UploadThirdAvatarMessage: " + "binaryData.length = " + dataBytes.length);

            build();
        }

        @Override
        public String getPostTextParam() {
            return null;
        }

        @Override
        public String getBaseUrl() {
            StringBuilder builder = new StringBuilder();
            return StringUtils.appendWithKey(builder, "/user/uploadthirdface");
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        @Override
        public int onRawResultContent(String content) {
            LogHelper.d("AttribEditHelper", "UploadThirdAvatarMessage onRawResultContent = " + content);

            boolean isSuc = !TextUtils.isEmpty(content);
            if (isSuc) {
                try {
                    JSONObject respObj = new JSONObject(content);
                    String status = respObj.optString("status");
                    isSuc = status.equals("200");
                } catch (JSONException e) {
                    isSuc = false;
                    e.printStackTrace();
                }
            }

            if (!isSuc) {
                return 2;
            }

            try {
                JSONObject respObj = new JSONObject(content);
                // A missing data or data.user throws JSONException and returns 2; a missing face
                // becomes an empty string.
                JSONObject userObj = respObj.getJSONObject("data").getJSONObject("user");
                String faceUrl = userObj.optString("face");

                AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
                accountInfo = accountInfo.clone();
                accountInfo.face = faceUrl;

                AccountManager2.INSTANCE.updateAccount(accountInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                return 2;
            }
            return 1;
        }
    }

    /**
     * Boundary is "----" followed by the Base64 of "abc" plus the current time in milliseconds, so
     * two messages built in the same millisecond share a boundary.
     */
    public static String createBoundary() {
        long now = System.currentTimeMillis();
        String s = new StringBuilder("abc").append(now).toString();
        String base64Result = Base64Util.encode(s.getBytes());
        return new StringBuilder("----").append(base64Result).toString();
    }

    /**
     * Each part opens with its own delimiter line and ends with a newline, so parts concatenate
     * directly. Example: boundary ----B, name tuid, value 42 gives
     * "\n------B\nContent-Disposition: form-data; name="tuid"\n\n42\n".
     */
    public static String buildTextPart(String boundary, String partName, String partValue) {
        String result = "\n--" + boundary + "\n";
        result += "Content-Disposition: form-data; name=\"" + partName + "\"\n\n";
        result += partValue + "\n";
        return result;
    }

    /**
     * Returns the header text followed by the raw file bytes in one array sized exactly to both;
     * partValue must be non-null because its length sets the size.
     */
    public static byte[] buildFilePart(String boundary, String partName, byte[] partValue, String mimeType, String fileName) {
        String result = "\n--" + boundary + "\n";
        StringBuilder builder = new StringBuilder();
        builder.append("Content-Disposition: form-data; name=\"").append(partName).append("\"; filename=\"");
        StringBuilder sb = builder.append(fileName);
        sb.append("\"\n");
        result += sb.toString();
        result += "Content-Type: " + mimeType + "\n\n";
        byte[] strBytes = result.getBytes();
        ByteBuffer bbs = ByteBuffer.allocate(strBytes.length + partValue.length);
        bbs.put(strBytes);
        bbs.put(partValue);
        return bbs.array();
    }

    /**
     * A null bitmap gives an empty array; otherwise the bitmap is compressed at JPEG quality 100,
     * the highest setting.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapBuffer = baos.toByteArray();
        return bitmapBuffer;
    }

    /**
     * Builds a TextAttribMessage, attaches a listener that maps the HTTP outcome onto callback as
     * 1 or 2, and hands the message to HttpManager.
     */
    public static void modifyText(AccountInfo newInfo, String inviteCode, final ResultCallback callback) {
        StatHttpMsg httpMsg = new TextAttribMessage(newInfo,inviteCode);

        httpMsg.setListener(new HttpMsg.ListenerAdapter() {
            @Override
            public void onFinally() {

            }

            @Override
            public void onException(Exception e) {
                LogHelper.d("AttribEditHelper", "modifyText " + "Exception = " + e);
                // Exceptions report 2 with no data.
                callback.onResult(2, null);
            }

            @Override
            public void onHeaderStart() {

            }

            @Override
            public void onHeaderEnd() {

            }

            @Override
            public void onTextResponse(int responseCode, HashMap<String, String> headers, int errorType, String respData, int actionType) {
                LogHelper.d("AttribEditHelper", "modifyText " + "responseCode = " + responseCode + ", respData = " + respData);
                // status 200 reports 1 with the raw body; any other status, a body that fails to
                // parse, or a missing status (getInt throws) reports 2 with the body.
                if (!TextUtils.isEmpty(respData)) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(respData);
                        int code = obj.getInt("status");
                        if (code == 200) {
                            callback.onResult(1, respData);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(2, respData);
                }
            }

            @Override
            public void onStreamEnd() {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onError(Exception e) {
                LogHelper.d("AttribEditHelper", "modifyText " + "HttpException = " + e.toString());
                String err = e.toString();
                // Errors report 2 with null, the same as onException.
                callback.onResult(2, null);
            }
        });
        HttpManager.getInstance().sendMessage(httpMsg);

    }

}
