/*
 * Builds the HTTP requests for social-account binding: fetching an account's bind list, editing a
 * bind, requesting and checking a mail verification code, and reporting bind details. Each request
 * class stores its fields, registers its callback and then calls build(). Its overrides supply the
 * base URL and either a form-encoded POST body or a GET parameter map, with the unused one
 * returning null. Each hands the raw response to parseResultCode, which reduces it to 1 for
 * success or 2 for failure. GetRequestMsg is a plain GET message whose outcome is reported through
 * BindResponseListener instead.
 */
package app.account.bind;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.common.http.HttpMsg;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.user.account.social.presenter.util.SnsCodeConverter;
import com.app.user.account.social.view.BO.SnsAccountBO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindApi {
    /**
     * Plain GET message for any URL; its callback field is what BindResponseListener reports to.
     */
    public static class GetRequestMsg extends HttpMsg {
        public String url;
        public ResultCallback callback;

        public GetRequestMsg(String url, ResultCallback callback) {
            this.url = url;
            this.callback = callback;
            // TextUtils.isEmpty is true for both null and "", so either value throws here before
            // any URL, method or listener is set.
            if (TextUtils.isEmpty(this.url)) {
                throw new NullPointerException("empty url");
            } else {
                setUrl(this.url);
                setMethod(HttpMsg.Method.GET);
                setListener(new BindResponseListener(this));
            }
        }
    }

    // Returns 1 when the response status is 200, otherwise 2.
    public synchronized static int parseResultCode(String rawContent) {
        // Reads status as a string and parses it as an int, so {"status":"200"} gives 1 and
        // {"status":"403"} gives 2; a malformed body or a missing status key raises JSONException
        // instead.
        try {
            JSONObject jObject = new JSONObject(rawContent);
            int resultCode = Integer.parseInt(jObject.getString("status"));
            return resultCode == 200 ? 1 : 2;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so an unparseable body counts as failure rather than
        // propagating to the caller.
        return 2;

    }

    /**
     * 获取账号的三方绑定信息列表
     * 
     */
    public static class GetBindRequest extends SessionManager.SessionHttpMsg {

        /**
         * Only its uid is used, URL-encoded into the POST body.
         */
        public AccountInfo accountInfo = null;

        public GetBindRequest(boolean isRetry, @NonNull AccountInfo accountInfo, @NonNull ResultCallback cb) {
            // isRetry goes to SessionHttpMsg unchanged; this request is marked batchable, which
            // EditBindRequest does not do.
            super(isRetry);
            this.accountInfo = accountInfo;
            setCallback(cb);
            setCanBatch(true);
            // build() is called last, after the account and callback are assigned.
            build();
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.appendBaseUrl(new StringBuilder(), "/bind/get");
        }

        @Override
        public String getPostTextParam() {
            // Produces uid=<encoded>; for example a uid of "a b" becomes uid=a+b, because
            // URLEncoder turns spaces into +. If UTF-8 were reported unsupported the body would be
            // empty.
            StringBuilder paramBuilder = new StringBuilder();
            try {
                String uid = URLEncoder.encode(accountInfo.uid, "UTF-8");
                paramBuilder.append("uid=" + uid);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
            return paramBuilder.toString().trim();
        }

        @Override
        public Map<String, String> getGetTextParam() {
            // Null means no query parameters; all data for this request travels in the POST body.
            return null;
        }

        @Override
        public int onRawResultContent(String rawContent) {
            // Delegates to the shared status check, so this request succeeds only on status 200.
            return parseResultCode(rawContent);
        }

    }

    /**
     * 编辑绑定状态
     * 
     */
    public static class EditBindRequest extends SessionManager.SessionHttpMsg {
        /**
         * Sent in the body as isshow.
         */
        public String showFlag;
        /**
         * Sent in the body as bind_status.
         */
        public String bindStatus;
        /**
         * Supplies bind_type (after SnsCodeConverter maps snsType), bind_uid and bind_token.
         */
        public SnsAccountBO snsAccount = null;

        public EditBindRequest(boolean isRetry, @NonNull String showFlag, @NonNull String bindStatus,
                        @NonNull SnsAccountBO snsAccount, @NonNull ResultCallback cb) {
            super(isRetry);
            this.showFlag = showFlag;
            this.bindStatus = bindStatus;
            this.snsAccount = snsAccount;
            setCallback(cb);
            build();
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.appendBaseUrl(new StringBuilder(), "/bind/edit");
        }

        @Override
        public String getPostTextParam() {
            // Five pairs joined by &, in the fixed order bind_type, bind_uid, bind_token, isshow,
            // bind_status; only the last has no trailing &. An encoding failure drops the partial
            // builder and returns an empty body.
            StringBuilder paramBuilder = new StringBuilder();
            try {

                paramBuilder.append("bind_type=" + URLEncoder.encode(SnsCodeConverter.toSnsCode(snsAccount.snsType), "UTF-8") + "&");
                paramBuilder.append("bind_uid=" + URLEncoder.encode(snsAccount.snsUid, "UTF-8") + "&");
                paramBuilder.append("bind_token=" + URLEncoder.encode(snsAccount.token, "UTF-8") + "&");

                paramBuilder.append("isshow=" + URLEncoder.encode(showFlag, "UTF-8") + "&");
                paramBuilder.append("bind_status=" + URLEncoder.encode(bindStatus, "UTF-8"));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
            return paramBuilder.toString().trim();
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        @Override
        public int onRawResultContent(String rawContent) {
            return parseResultCode(rawContent);
        }

    }

    /**
     * 获取验证码
     *
     */
    public static class GetCodeRequest extends SessionManager.SessionHttpMsg {
        /**
         * Mail address sent together with the current user's id to ask for a code.
         */
        public String mail;

        public GetCodeRequest(String mail, ResultCallback cb) {
            super(false);
            this.mail = mail;
            // Assigns mCb directly rather than through setCallback as the bind requests do.
            this.mCb = cb;
            build();
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.appendBaseUrl(new StringBuilder(), "/bind/getcode");
        }

        @Override
        public String getPostTextParam() {
            // No POST text; this request's data goes out as query parameters from getGetTextParam.
            return null;
        }

        @Override
        public Map<String, String> getGetTextParam() {
            // tuid comes from the logged-in user id in AccountManager2; values are put as they
            // are, with no URLEncoder call here, unlike the POST bodies above.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("tuid", AccountManager2.INSTANCE.getUserId());
            params.put("mail", mail);
            return params;
        }

        @Override
        public int onRawResultContent(String rawContent) {
            return parseResultCode(rawContent);
        }

    }

    /**
     * 验证验证码
     *
     */
    public static class CheckCodeRequest extends SessionManager.SessionHttpMsg {
        public String mail;
        /**
         * Code the user entered, sent alongside mail and tuid.
         */
        public String code;

        public CheckCodeRequest(String mail, String code, ResultCallback callback) {
            super(false);
            this.mail = mail;
            this.code = code;
            this.mCb = callback;
            build();
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.appendBaseUrl(new StringBuilder(), "/bind/checkcode");
        }

        @Override
        public String getPostTextParam() {
            return null;
        }

        @Override
        public Map<String, String> getGetTextParam() {
            // Same tuid and mail as GetCodeRequest, plus the code to verify.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("tuid", AccountManager2.INSTANCE.getUserId());
            params.put("mail", mail);
            params.put("code", code);
            return params;
        }

        @Override
        public int onRawResultContent(String rawContent) {
            return parseResultCode(rawContent);
        }

    }

    /**
     * 上报绑定信息
     *
     */
    public static class ReportBindRequest extends SessionManager.SessionHttpMsg {
        /**
         * Source of all eight fields in the report body; if it is null, getPostTextParam returns
         * an empty body.
         */
        public SnsAccountBO snsAccount = null;

        public ReportBindRequest(boolean isRetry, @NonNull AccountInfo accountInfo, @NonNull SnsAccountBO snsAccount,
                          @NonNull ResultCallback cb) {
            super(isRetry);
            this.snsAccount = snsAccount;
            setCallback(cb);
            // Marked batchable, like GetBindRequest.
            setCanBatch(true);
            build();
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.appendBaseUrl(new StringBuilder(), "/bind/report");
        }

        @Override
        public String getPostTextParam() {
            StringBuilder paramBuilder = new StringBuilder();
            // Checked before any field is read, so a null account yields an empty body instead of
            // an exception.
            if(snsAccount == null){
                return "";
            }
            try {
                // Order is bind_uid, bind_uname, bind_type, bind_url, bind_token, work, school,
                // interest, each but interest followed by &. Example: snsUid "7" and snsName "A B"
                // start the body as bind_uid=7&bind_uname=A+B&.
                paramBuilder.append("bind_uid=" + URLEncoder.encode(snsAccount.snsUid, "UTF-8") + "&");
                paramBuilder.append("bind_uname=" + URLEncoder.encode(snsAccount.snsName, "UTF-8") + "&");
                paramBuilder.append("bind_type=" + URLEncoder.encode(SnsCodeConverter.toSnsCode(snsAccount.snsType), "UTF-8") + "&");
                String url = snsAccount.url;
                paramBuilder.append("bind_url=" + URLEncoder.encode(url, "UTF-8") + "&");
                paramBuilder.append("bind_token=" + URLEncoder.encode(snsAccount.token, "UTF-8") + "&");

                paramBuilder.append("work=" + URLEncoder.encode(snsAccount.work, "UTF-8") + "&");
                paramBuilder.append("school=" + URLEncoder.encode(snsAccount.school, "UTF-8") + "&");
                paramBuilder.append("interest=" + URLEncoder.encode(snsAccount.interest, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
            return paramBuilder.toString().trim();
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        @Override
        public int onRawResultContent(String rawContent) {
            return parseResultCode(rawContent);
        }

    }
}
