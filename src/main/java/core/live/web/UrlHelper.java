package core.live.web;

/**
 * The room games' H5 pages. The game rank page's address is named nowhere in the tree, so there is
 * none ("") - its entry stays hidden while FeatureToggle.isGameRankEnabled() is off.
 */
public class UrlHelper {

    public static String getRankUrl(String hostUid) {
        return "";
    }
}
