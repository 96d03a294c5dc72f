/*
 * A conversation row that carries a list of LetterUser entries, marked by fixed conversation
 * values set in its constructor.
 */
package app.letter;

import com.app.letter.data.UserInfo;

import java.util.ArrayList;

import app.conversation2.ConversationItem;

public class UserListLetter
  extends ConversationItem
{
  public ArrayList<LetterUser> users;
  
  public UserListLetter()
  {
    UserInfo localUserInfo = convInfo;
    localUserInfo.userId = "-4";
    localUserInfo.userType = -6;
    priority = 10001;
  }
}
