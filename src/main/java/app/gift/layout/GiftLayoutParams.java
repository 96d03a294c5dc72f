package app.gift.layout;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import app.common.helper.AppHelper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The logo layers of a video gift, read from its vvgift.cfg (JSON): the video and logo sizes and,
 * per layer, its key, type and placement matrix (the three lists run in parallel).
 */
public class GiftLayoutParams {
    public int videoWidth;
    public int videoHeight;
    public int logoWidth;
    public int logoHeight;
    public ArrayList<String> keys = new ArrayList<>();
    public ArrayList<Integer> logoTypes = new ArrayList<>();
    public ArrayList<float[]> logoMatrices = new ArrayList<>();

    /** Returns 0 when the file was read and parsed, -1 for a missing file, -2 for a read or parse error. */
    public int parse(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return -1;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            JSONObject root = new JSONObject(new String(data, 0, read, "UTF-8"));
            this.videoWidth = root.optInt("videoWidth");
            this.videoHeight = root.optInt("videoHeight");
            this.logoWidth = root.optInt("logoWidth");
            this.logoHeight = root.optInt("logoHeight");
            JSONArray logos = root.optJSONArray("logos");
            if (logos != null) {
                for (int i = 0; i < logos.length(); i++) {
                    JSONObject logo = logos.getJSONObject(i);
                    JSONArray matrix = logo.optJSONArray("matrix");
                    float[] values = new float[matrix == null ? 0 : matrix.length()];
                    for (int j = 0; j < values.length; j++) {
                        values[j] = (float) matrix.getDouble(j);
                    }
                    this.keys.add(logo.optString("key"));
                    this.logoTypes.add(logo.optInt("type"));
                    this.logoMatrices.add(values);
                }
            }
            return 0;
        } catch (Exception e) {
            AppHelper.logException("GiftLayoutParams", e);
            return -2;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
