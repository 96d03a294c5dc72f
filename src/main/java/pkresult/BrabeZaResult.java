package pkresult;

import com.app.game.pk.rendabex_team.BrabeZaInfoData;

/**
 * The end result of a team (two against two) PK as the game end dialog shows it: the four
 * players' avatars, each team's diamond total, the outcome for this side and the ids its
 * supporter list is asked for with.
 */
public class BrabeZaResult {
    /** The players' avatar urls: 0-1 the left team, 2-3 the right team. */
    public String[] avatars;
    /** The left team's diamond total. */
    public long leftDiamonds;
    /** The right team's diamond total. */
    public long rightDiamonds;
    /** 0 a loss, 1 a win, 2 a tie. */
    public int result;
    /** The group (team) the supporter list is asked for. */
    public String group;
    /** The PK the supporter list belongs to. */
    public String pkId;

    /**
     * The result of an ended battle, its teams arranged around this side: the players in the battle's order, each
     * team's score (as the battle's bar showed it), this side's outcome, its group and the battle as the PK.
     */
    public static BrabeZaResult of(BrabeZaInfoData data) {
        BrabeZaResult result = new BrabeZaResult();
        BrabeZaInfoData.TeamUserInfo[] users = data.getAllUsers();
        result.avatars = new String[users.length];
        for (int i = 0; i < users.length; i++) {
            result.avatars[i] = users[i].avatar;
        }
        result.leftDiamonds = data.teamAScore;
        result.rightDiamonds = data.teamBScore;
        result.result = data.getTeamAResultStatus();
        result.group = data.teamInfos[0].teamName;
        result.pkId = data.battleId;
        return result;
    }
}
