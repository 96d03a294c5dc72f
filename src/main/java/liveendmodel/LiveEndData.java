/*
 * Turns the JSON text of the live end page into one flat object: parse reads each key at the top
 * level of the given text into the field of the same name, and readList appends string arrays to
 * the lists the object already holds. Missing keys leave defaults in place, so a partial reply
 * still yields an object; only text that is not a JSON object gives null.
 */
package liveendmodel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of the host's live end page (/live/liveEndPage): the show's counts and rates, the tips
 * under each count, the rank and the host level.
 */
public class LiveEndData {
    /**
     * Each number below is read with optInt or optLong, so a missing or non-numeric key leaves 0.
     */
    public int state;
    public boolean firstShow;
    /** The larger page set (one more page). */
    public boolean large;
    /** Grade of the show: 1 S, 2 A+, 3 A, ... */
    public int grade;
    public long duration;

    /**
     * Each metric comes as a count, a rate and a list of tip strings; the lists start empty and
     * are never null, even when the reply has no array.
     */
    public int diamondCount;
    public int diamondRate;
    public List<String> diamondList = new ArrayList<>();
    public long liveSeconds;
    public int liveRate;
    public List<String> liveList = new ArrayList<>();
    public int contentCount;
    public int contentRate;
    public List<String> contentList = new ArrayList<>();
    public int commentCount;
    public int commentRate;
    public List<String> commentList = new ArrayList<>();
    public int coverCount;
    public int coverRate;
    public List<String> coverList = new ArrayList<>();
    public int fansCount;
    public int fansRate;
    public List<String> fansList = new ArrayList<>();

    public int tipInfoCount;
    public String tipInfoFirstValue;
    public String tipInfoSecondValue;

    public int rank;
    public long rankScore;
    public int totalRate;

    public String levelUpFlag;
    public long level;
    public long nextLevel;
    public long currentExp;
    public long remainingExp;
    /** In seconds. */
    public long nextBroadcastTime;

    /**
     * Reads the "data" object of the response; null when it is not a JSON object.
     */
    public static LiveEndData parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            LiveEndData d = new LiveEndData();
            d.state = o.optInt("state");
            // A flag is true only for the number 1: {"firstShow":1} gives true, while 0, 2 or no
            // key give false.
            d.firstShow = o.optInt("firstShow") == 1;
            d.large = o.optInt("large") == 1;
            d.grade = o.optInt("grade");
            d.duration = o.optLong("duration");
            d.diamondCount = o.optInt("diamondCount");
            d.diamondRate = o.optInt("diamondRate");
            // readList adds to the list made at construction, so each list holds the array's
            // elements in order, e.g. ["a","b"] gives two entries.
            readList(o.optJSONArray("diamondList"), d.diamondList);
            d.liveSeconds = o.optLong("liveSeconds");
            d.liveRate = o.optInt("liveRate");
            readList(o.optJSONArray("liveList"), d.liveList);
            d.contentCount = o.optInt("contentCount");
            d.contentRate = o.optInt("contentRate");
            readList(o.optJSONArray("contentList"), d.contentList);
            d.commentCount = o.optInt("commentCount");
            d.commentRate = o.optInt("commentRate");
            readList(o.optJSONArray("commentList"), d.commentList);
            d.coverCount = o.optInt("coverCount");
            d.coverRate = o.optInt("coverRate");
            readList(o.optJSONArray("coverList"), d.coverList);
            d.fansCount = o.optInt("fansCount");
            d.fansRate = o.optInt("fansRate");
            readList(o.optJSONArray("fansList"), d.fansList);
            d.tipInfoCount = o.optInt("tipInfoCount");
            // optString gives an empty string, not null, for a missing key, so the text fields are
            // never null after parse.
            d.tipInfoFirstValue = o.optString("tipInfoFirstValue");
            d.tipInfoSecondValue = o.optString("tipInfoSecondValue");
            d.rank = o.optInt("rank");
            d.rankScore = o.optLong("rankScore");
            d.totalRate = o.optInt("totalRate");
            d.levelUpFlag = o.optString("levelUpFlag");
            d.level = o.optLong("level");
            d.nextLevel = o.optLong("nextLevel");
            d.currentExp = o.optLong("currentExp");
            d.remainingExp = o.optLong("remainingExp");
            d.nextBroadcastTime = o.optLong("nextBroadcastTime");
            return d;
        } catch (Exception e) {
            // Any failure, such as text that starts with [ instead of {, ends here and gives null;
            // the local object is dropped, so no half-filled result escapes.
            e.printStackTrace();
            return null;
        }
    }

    private static void readList(JSONArray array, List<String> out) {
        // A missing or non-array key leaves the list empty.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            // optString turns non-string elements such as numbers into their text form.
            out.add(array.optString(i));
        }
    }
}
