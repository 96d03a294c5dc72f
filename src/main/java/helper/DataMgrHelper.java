package helper;

import com.app.homepage.presenter.HomePageDataMgr;

/**
 * Reads the saved list position of a channel; the channel key is the id followed by suffix.
 */
public final class DataMgrHelper {

    private DataMgrHelper() {
    }

    public static int getIndexForKey(StringBuilder sb, int id, String suffix, HomePageDataMgr dataMgr) {
        sb.append(id).append(suffix);
        return dataMgr.getPosition(sb.toString());
    }

    public static int getMaxInfoId(StringBuilder sb, int id, String suffix, HomePageDataMgr dataMgr) {
        return getIndexForKey(sb, id, suffix, dataMgr);
    }
}
