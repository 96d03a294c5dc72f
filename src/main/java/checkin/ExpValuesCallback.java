/*
 * Parses the level-to-experience list from a JSON response and hands it to the next callback as a
 * SparseArray keyed by level. Parse problems don't change the result code: a success response that
 * can't be parsed still reports code 1, but with a null list.
 */
package checkin;

import android.text.TextUtils;
import android.util.SparseArray;

import app.api.ResultCallback;

import com.ralviria.recordlib.service.util.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析升级所需经验值
 */
public class ExpValuesCallback implements ResultCallback {

    public final CheckInPresenter presenter;
    public final ResultCallback callback;

    public ExpValuesCallback(CheckInPresenter presenter, ResultCallback listener) {
        this.presenter = presenter;
        this.callback = listener;
    }

    @Override
    public void onResult(int x, Object objParam) {
        if (1 == x) {
            SparseArray<String> expValues = null;
            String response = (String) objParam;
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        String expList = data.optString("explist");
                        SparseArray<String> parsed = new SparseArray<>(7);
                        String[] levels = expList.split(",");
                        // The list must have exactly seven comma-separated entries of the form
                        // level:value; for example "1:a,2:b,3:c,4:d,5:e,6:f,7:g" gives keys 1 to
                        // 7.
                        if (levels != null && levels.length == 7) {
                            int index = 0;
                            while (true) {
                                if (index >= levels.length) {
                                    // Reached with a full map only when all seven entries matched
                                    // their order; anything less leaves expValues null.
                                    if (parsed.size() == 7) {
                                        expValues = parsed;
                                    }
                                    break;
                                }
                                String[] pair = levels[index].split(":");
                                String level = pair[0];
                                // The index is raised before the check, so entry 0 must be level
                                // "1", entry 1 level "2", and so on; a list starting with "2:b"
                                // fails at once.
                                index++;
                                // 序号须从 1 开始连续，否则视为格式错误
                                if (!TextUtils.equals(level, "" + index)) {
                                    new Exception("server return : " + json.toString());
                                    break;
                                }
                                // An entry without exactly one colon is skipped, so the size test
                                // at the end rejects the whole list.
                                if (pair.length == 2) {
                                    parsed.put(Integer.parseInt(pair[0]), pair[1]);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON also ends with a null list sent under code 1.
                    e.printStackTrace();
                }
            }
            callback.onResult(1, expValues);
        } else if (2 == x) {
            callback.onResult(2, null);
            LogHelper.d("CheckInPresenter", "getExpValues result = " + x + ", objParam = " + objParam);
        }
    }
}
