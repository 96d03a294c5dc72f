/*
 * A warning conversation row whose user type depends on its kind: kind 1 gives -10, and any other
 * kind gives -7.
 */
package app.letter;

import com.app.letter.data.UserInfo;

import app.conversation2.ConversationItem;

public class WarnLetter
  extends ConversationItem
{
  public int kind;
  public String message;
  
  public WarnLetter(int paramInt)
  {
    UserInfo localUserInfo = convInfo;
    localUserInfo.userId = "-5";
    localUserInfo.userType = paramInt == 1 ? -10 : -7;
    priority = 100002;
    kind = paramInt;
  }
}
