package scene;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import session.SessionData;

/**
 * The session data the application sets on SessionManager at start: the scene the app was opened
 * from (reported with the active length) and the session token that POST requests carry.
 */
public class SceneInfo implements SessionData {
    /** Scene the app was opened in; 0 while no scene is known. */
    public static byte sScene = 0;

    /** The outcome of the last stat request to each url (true = answered), as StatHttpMsg records it. */
    public final Map<String, Boolean> requestResults = Collections.synchronizedMap(new HashMap<String, Boolean>());

    @Override
    public String getPostData() {
        String token = SessionManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        try {
            return "token=" + URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "token=" + token;
        }
    }

    @Override
    public void recordRequest(String url, boolean success) {
        requestResults.put(url, success);
    }
}
