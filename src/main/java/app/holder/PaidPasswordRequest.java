/*
 * Builds a signed session request that posts a video id to the password endpoint and turns the
 * JSON reply into a PaidPasswordResult. The constructor sets vid and the callback, then adds the
 * signature and builds. onRawResultContent reads the numeric status first. For status 801 it makes
 * a gold-not-enough result; for any other status it parses the data object. It then stores the
 * result as the request's result object.
 */
package app.holder;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.user.callbacks.UiHelper;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.pay.CommonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaidPasswordRequest extends SessionManager.SessionHttpMsg {
    public String vid;

    public PaidPasswordRequest(String vid, ResultCallback resultCallback) {
        super(true);
        this.vid = vid;
        setCallback(resultCallback);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl() {
        // /live/getPwd
        return StringUtils.appendWithKey(new StringBuilder(), "/live/getPwd");
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            int status;
            // A missing status gives an empty string, and that or any non-numeric text makes
            // Integer.valueOf throw NumberFormatException, which ends in 2 below.
            status = Integer.valueOf(jsonObject.optString("status"));
            PaidPasswordResult result;
            if (status == 801) {
                // 金币不足
                result = parseResult(null, status);
            } else {
                // Any status other than 801 needs a data object; without one, getJSONObject throws
                // and the method returns 2.
                result = parseResult(jsonObject.getJSONObject("data"), status);
            }
            if (result != null) {
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.toString();
        } catch (NumberFormatException e) {
            e.toString();
        }
        return 2;
    }

    /**
     * Status 801 takes precedence over json, so the data object is never read for it. The result
     * carries only isGoldNotEnough, with zero gold fields and a null password.
     */
    public final PaidPasswordResult parseResult(JSONObject json, int status) {
        if (status == 801) {
            PaidPasswordResult result = new PaidPasswordResult();
            result.isGoldNotEnough = true;
            return result;
        } else if (json == null) {
            return null;
        } else {
            // Here gold becomes remainGold and pgold becomes paidGold, and empty fields stay 0.
            // {"gold":"120","pgold":"30"} gives remainGold 120, paidGold 30 and videoType 0. A
            // non-numeric value throws NumberFormatException back to onRawResultContent.
            PaidPasswordResult result = new PaidPasswordResult();
            result.password = json.optString("passwd");
            String gold = json.optString("gold");
            String pgold = json.optString("pgold");
            String ispvt = json.optString("ispvt");
            if (!TextUtils.isEmpty(gold)) {
                result.remainGold = Integer.valueOf(gold);
            }
            if (!TextUtils.isEmpty(pgold)) {
                result.paidGold = Integer.valueOf(pgold);
            }
            if (!TextUtils.isEmpty(ispvt)) {
                result.videoType = Integer.valueOf(ispvt);
            }
            return result;
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        // The video id is the only POST field.
        HashMap hashMap = new HashMap();
        hashMap.put("vid", this.vid);
        return ParamEncoder.encode(hashMap);
    }

    public final static class PaidPasswordResult {
        public int remainGold;
        public int paidGold;
        public String password;
        public int videoType;
        public boolean isGoldNotEnough = false;

        @Override
        public String toString() {
            StringBuilder sb = CommonUtils2.newBuilderWith("Result{mRemainGold=");
            sb.append(remainGold);
            sb.append(", mPaidGold=");
            sb.append(paidGold);
            sb.append(", mPassword='");
            UiHelper.appendCharJoin(sb, password, '\'', ", mVideoType=");
            return androidx.constraintlayout.core.widgets.analyzer.a_2.q(sb.append(videoType).append(", mIsGoldNotEnough="),
                    isGoldNotEnough, '}');
        }
    }
}
