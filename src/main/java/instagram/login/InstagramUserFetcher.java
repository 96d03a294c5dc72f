/*
 * Fetches the signed-in user's profile on whatever thread runs it and reports the outcome to the
 * owner's handler. It builds the request from the id saved in owner.sessionStore and from
 * owner.accessToken, reads the body with InstagramAuth.readStream, and parses the JSON. Any
 * exception leaves the code at 1. Exactly one message is sent either way, with arg1 set to 2.
 */
package instagram.login;

import com.app.live.login.instagram.InstagramAuth;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Gets user details once you have an access token.
 * 
 */
public class InstagramUserFetcher implements Runnable
{

	public final InstagramAuth owner;

	public InstagramUserFetcher(final InstagramAuth owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// 1 on failure, 0 once the user details were read
		int what = 1;
		try
		{
			// If no id was saved, string concatenation puts the text null into the path.
			final URL url = new URL("https://api.instagram.com/v1/users/" + owner.sessionStore.helper.mmkv.getString("id", null) + "/?access_token=" + owner.accessToken);
			url.toString();
			final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoInput(true);
			urlConnection.connect();
			String response = InstagramAuth.readStream(owner, urlConnection.getInputStream());
			// convert the string to a json object
			JSONObject jsonObj = (JSONObject) new JSONTokener(response).nextValue();
			// getJSONObject and getString throw JSONException when data, full_name or bio is
			// missing, so such a response counts as a failure.
			String fullName = jsonObj.getJSONObject("data").getString("full_name"), bio = jsonObj.getJSONObject("data").getString("bio");
			what = 0;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
        // This is outside the try, so it runs on success and failure alike.
        owner.handler.sendMessage(owner.handler.obtainMessage(what, 2, 0));
	}
}
