/*
 * Saves login credentials in the MmkvStore named Instagram_Preferences. The constructor opens the
 * store and keeps one editor, which saveCredentials reuses to write all four values.
 */
package instagram.login;

import android.content.Context;
import android.content.SharedPreferences;

import app.storage.MmkvStore;

public class InstagramPrefs 
{
	public MmkvStore helper = null;
	public SharedPreferences.Editor mEditor = null;
	
	public InstagramPrefs(Context context)
	{
		helper = MmkvStore.fromName(context, "Instagram_Preferences");
		mEditor = helper.edit();
	}
	
	/**
	 * Saves the token as shared prefs.
	 */
	public void saveCredentials(String accessToken, String id,
			String userName, String fullName) 
	{
		mEditor.putString("id", id);
		mEditor.putString("name", fullName);
		mEditor.putString("access_token", accessToken);
		mEditor.putString("username", userName);
		// apply is called once after all four puts, so the values are written together.
		mEditor.apply();
	}
}
