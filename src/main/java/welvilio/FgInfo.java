package welvilio;

/**
 * The fan-group row of the live room leaderboard, from the tops reply's "fg_info": the page its
 * tap opens (link) and where the row is placed (pos_type); type names the kind of extra row
 * (GetTopsRequest makes it with 1).
 */
public class FgInfo {
    public final int type;
    public String link;
    public int posType;

    public FgInfo(int type) {
        this.type = type;
    }
}
