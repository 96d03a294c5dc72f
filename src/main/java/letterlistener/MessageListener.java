/*
 * Contract for message observers: an enabled check, a start hook, user updates and status
 * callbacks.
 */
package letterlistener;

import androidx.annotation.Nullable;

import com.app.letter.data.UserInfo;

public interface MessageListener {

	public boolean isEnabled();

	public void onStart();

	public void onUserUpdated(UserInfo userInfo, boolean exist);

	public void onMessage(int status, boolean send, @Nullable UserInfo userInfo);
}
