package rank;

/**
 * The broadcaster room's rank list reply (UpliveObserver: a result with code 0 marks the rank as
 * loaded and refreshes the rank entry). No parser for it stands in the tree, so it is a plain holder
 * its request fills.
 */
public class RankListData {

    public static class RankListResult {
        /** 0 when the rank list came back. */
        public int code;
    }
}
