/*
 * Single-method contract returning a UserInfo for a position and a PushConverseDataRequest.
 */
package app.letter.chat;

import com.app.letter.data.UserInfo;

import app.group.request.PushConverseDataRequest;

public interface UserInfoProvider {

    UserInfo getUserInfo(int pos, PushConverseDataRequest request);
}
