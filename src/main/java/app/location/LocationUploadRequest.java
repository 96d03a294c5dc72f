/*
 * Session HTTP message that uploads one coordinate and its address text to the /init/up path as a
 * form-encoded POST body. It carries the caller's callback, is marked batchable, sends no query
 * parameters, and returns 0 for any raw response without parsing it.
 */
package app.location;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;

import app.global.UrlHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class LocationUploadRequest extends SessionManager.SessionHttpMsg {
    public double latitude;
    public double longitude;
    public String address;

    public LocationUploadRequest(double lat, double lon, String addr, ResultCallback callback) {
        super(false);
        this.latitude = lat;
        this.longitude = lon;
        this.address = addr;
        setCallback(callback);
        setCanBatch(true);
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.appendWithKey(new StringBuilder(), "/init/up");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        StringBuilder params = new StringBuilder();
        try {
            // Each value is turned into text and then URL-encoded as UTF-8, e.g.
            // lon=-3.7&lat=40.42&addr=Spain%2CMadrid.
            params.append("lon").append("=").append(URLEncoder.encode("" + this.longitude, "UTF-8"));
            params.append("&lat").append("=").append(URLEncoder.encode("" + this.latitude, "UTF-8"));
            params.append("&addr").append("=").append(URLEncoder.encode("" + this.address, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    public int onRawResultContent(String output) {
        return 0;
    }
}
