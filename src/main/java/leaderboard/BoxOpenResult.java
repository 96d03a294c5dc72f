/*
 * Holds the values parsed from an open-box response for the grab dialog.
 */
package leaderboard;

public class BoxOpenResult {
   public int diamondNum;
   public String link;
   public int remainGold;
   public String boxId;
   public String sponsorNickname;
   public String sponsorLink;
}
