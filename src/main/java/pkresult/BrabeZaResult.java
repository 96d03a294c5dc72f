package pkresult;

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
}
