/*
 * Turns a JSON reply into a short toast posted to the main handler: the "notice" field is shown
 * when present and non-empty, and a network-unstable message is shown otherwise. Malformed JSON
 * only prints a stack trace, which leaves the notice empty and leads to that same fallback
 * message.
 */
package app.legion;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.logging.MainHandler;
import app.ui.toast.ToastUtils;

import com.app.live.uicommon.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LegionNoticeHelper {

    public static void showNotice(final Context context, String data) {
        String noticeContent = "";
        try {
            noticeContent = new JSONObject(data).optString("notice");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String finalNoticeContent = noticeContent;
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(finalNoticeContent)) {
                    ToastUtils.showText(context, finalNoticeContent, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showResource(context, R.string.network_unstable, Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
