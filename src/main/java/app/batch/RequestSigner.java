/*
 * Produces an MD5 signature over request parameters using an app id and secret chosen by
 * UrlConfig.useTestNetwork. signParams sorts the keys, joins each key with its value, URL-decodes
 * the result, and passes it to sign together with the lm_s_ts value. Both methods are synchronized
 * on the class.
 */
package app.batch;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import app.config2.UrlConfig;
import app.ui.toast.Md5Utils;

import com.app.common.util.NetworkUtil;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.net.URLDecoder;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * 新签名功能集成
 */
public class RequestSigner {
    // 生产/测试环境的AppID和AppSecret
    public static final String appId;
    public static final String appSecret;
    static {
        // Read once when the class loads, so a later change to useTestNetwork does not switch the
        // values.
        if (UrlConfig.useTestNetwork) {
            // 测试环境
            appId = "YOUR_APP_ID";
            appSecret = "YOUR_TEST_APP_SECRET";
        } else {
            // 生产环境
            appId = "YOUR_APP_ID";
            appSecret = "YOUR_APP_SECRET";
        }
    }

    /**
     * doc:
     * 对请求参数进行签名
     * <p>
     * 参数：
     * o - 请求对象（可以是Map或Bundle类型）
     * 返回值：
     * 返回签名字符串和签名数据
     * <p>
     * 注意：
     * 该方法是签名的核心实现
     */
    public static synchronized Pair<String, String> signParams(Object o) {
        // 检查参数类型
        if (!(o instanceof Map) && !(o instanceof Bundle)) {
            // Any other argument type gives a pair of empty strings.
            return new Pair<>("", "");
        }

        // 获取参数名集合
        Set<String> a = null;
        if (o instanceof Map) {
            a = NetworkUtil.sortSet(((Map) o).keySet());
        } else if (o instanceof Bundle) {
            a = NetworkUtil.sortSet(((Bundle) o).keySet());
        }

        // 构建签名字符串
        String s = "";
        StringBuilder builder = new StringBuilder();
        for (String key : a) {
            if (TextUtils.isEmpty(key)) continue;
            Object value = null;
            if (o instanceof Map) {
                value = ((Map) o).get(key);
            } else if (o instanceof Bundle) {
                value = ((Bundle) o).get(key);
            }

            // 检查参数值类型是否需要参与签名
            boolean canSign = (value instanceof String) || (value instanceof Boolean) || (value instanceof Number) ||
                    (value instanceof Date) || (value instanceof Character);
            // Null values and types other than String, Boolean, Number, Date or Character are left
            // out of the signed string.
            if (value == null || !canSign) {
                continue;
            }

            // 提取时间戳参数
            if (key.equalsIgnoreCase("lm_s_ts") && TextUtils.isEmpty(s)) {
                s = (String) value;
            }
            // Key and value are joined with no separator, in the order sortSet returns; for
            // example, keys a then b with values 1 and x give a1bx.
            builder.append(key);
            builder.append(value.toString());
        }

        String paramString = URLDecoder.decode(builder.toString());
        String sign = sign(paramString, s);  // 生成签名

        // The second element joins the decoded string, app id, timestamp and secret with ::
        // between them.
        return new Pair<>(sign, paramString + "::" + appId + "::" + s + "::" + appSecret);
    }

    /**
     * doc:
     * 生成签名
     * <p>
     * 参数：
     * parametersString - 参数字符串
     * timestamp - 时间戳
     * 返回值：
     * MD5签名结果
     */
    public static synchronized String sign(String parametersString, String timestamp) {
        if (TextUtils.isEmpty(parametersString)) {
            try {
                KewlLiveLogger.log("NEW_SIGparametersString is NULL");
            } catch (Exception e) {
            }
        }
        // The string is followed directly by the app id, timestamp and secret; an empty input is
        // only logged, not rejected.
        return Md5Utils.md5Text(parametersString + appId + timestamp + appSecret);
    }
}
