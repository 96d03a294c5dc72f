package helper;

import com.app.homepage.presenter.HomePageDataMgr;

/** The paging position of a video list channel, kept by the home page data (channel = type + suffix). */
public final class PositionHelper {

    private PositionHelper() {
    }

    public static int getPosition(StringBuilder builder, int listType, String suffix, HomePageDataMgr data) {
        String channel = builder.append(listType).append(suffix == null ? "" : suffix).toString();
        return data.getPosition(channel);
    }
}
