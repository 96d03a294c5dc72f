package imconfig;

import java.util.ArrayList;
import java.util.List;

import imserver.ImServerParser;

/**
 * The IM servers of the last server list: how many it held, and the ones not in use - a whole
 * copy kept as backup and a list that the fallbacks are taken from.
 */
public final class ImServerPool {

    public static final class Holder {
        public static final ImServerPool INSTANCE = new ImServerPool();
    }

    public int totalCount;
    public List<ImServerParser.ImServer> backupServers = new ArrayList<>();
    public List<ImServerParser.ImServer> pendingServers = new ArrayList<>();

    private ImServerPool() {
    }
}
