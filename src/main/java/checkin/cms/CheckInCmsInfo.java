package checkin.cms;

/**
 * One day's check-in push as the CMS gives it (kept under "CHECK_IN_MSG_CMS"): the day of the week
 * it is for (1 Monday ... 7 Sunday), the notification's title and text, a second image for type-2
 * pushes, and the time of day to push at as "HH:mm". A blank one has no texts and no time.
 */
public class CheckInCmsInfo {
    public int day;
    public String title;
    public String content;
    public String imageUrl;
    public int pushType;
    public String pushTime;

    /** The hour of pushTime; 0 when pushTime is missing or not "HH:mm". */
    public int getPushHour() {
        return timePart(0);
    }

    /** The minute of pushTime; 0 when pushTime is missing or not "HH:mm". */
    public int getPushMinute() {
        return timePart(1);
    }

    private int timePart(int index) {
        if (pushTime == null) {
            return 0;
        }
        String[] parts = pushTime.trim().split(":");
        if (parts.length != 2) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "CheckInCmsInfo{day=" + day + ", title='" + title + "', content='" + content
                + "', imageUrl='" + imageUrl + "', pushType=" + pushType + ", pushTime='" + pushTime + "'}";
    }
}
