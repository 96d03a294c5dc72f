/*
 * Turns one user object from a JSON response into a LetterUser, reading every field with optString
 * or optInt so a missing key gives a default instead of throwing.
 */
package app.letter;

import org.json.JSONObject;

public class LetterUser
{
  public String avatar;
  public String gender;
  public boolean hasNft;
  public int isNewUser;
  public int isUnpaid;
  public int lastTime;
  public String nickname;
  /**
   * Starts at 2, the same fallback fromJson uses when the status key is absent.
   */
  public int status = 2;
  public String userId;
  public String videoId;
  
  public LetterUser() {}
  
  public static LetterUser fromJson(JSONObject paramJSONObject)
  {
    // A null input returns null rather than an empty user, so callers must check the result.
    if (paramJSONObject != null)
    {
      LetterUser localLetterUser = new LetterUser();
      localLetterUser.userId = paramJSONObject.optString("uid");
      localLetterUser.nickname = paramJSONObject.optString("nickname");
      localLetterUser.avatar = paramJSONObject.optString("face");
      localLetterUser.gender = paramJSONObject.optString("sex");
      localLetterUser.status = paramJSONObject.optInt("status", 2);
      localLetterUser.lastTime = paramJSONObject.optInt("lastTime", 0);
      localLetterUser.videoId = paramJSONObject.optString("vid");
      localLetterUser.isNewUser = paramJSONObject.optInt("is_new_user", 0);
      localLetterUser.isUnpaid = paramJSONObject.optInt("is_unpaid", 0);
      // Only an is_nft value of exactly 1 counts as true; a missing key reads as 0 and gives
      // false.
      localLetterUser.hasNft = paramJSONObject.optInt("is_nft") == 1;
      return localLetterUser;
    }
    return null;
  }
}
