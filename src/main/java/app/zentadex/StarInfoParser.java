package app.zentadex;

import org.json.JSONObject;

public class StarInfoParser {

    public static StarInfo parseStarInfo(JSONObject data) {
        // A null object gives null, not an empty StarInfo.
        if (data == null) {return null;}
        StarInfo result = new StarInfo();
        result.leftTime = data.optInt("leftTime");
        result.curLife = data.optInt("curLife");
        result.curLevel = data.optInt("curLevel");
        // True only when hasActive is exactly 1. A missing key counts as not taking part.
        result.hasActive = data.optInt("hasActive", 0) == 1;
        // Defaults to -1, which means no rank. Other missing ints default to 0, and missing
        // strings to "".
        result.anchorRank = data.optInt("anchorRank", -1);
        result.anchorTotal = data.optInt("anchorTotal", 0);
        result.starLeftTime = data.optInt("starLeftTime");
        result.topOneGold = data.optInt("topOneGold", 0);
        result.myGold = data.optInt("myGold", 0);
        result.starId = data.optString("starId");
        result.starName = data.optString("starName");
        result.starLogo = data.optString("starLogo");
        // The JSON key is lowercase "activeid".
        result.activeId = data.optString("activeid");
        result.sort = data.optInt("sort");
        result.showTime = data.optInt("show_time");
        return result;
    }

    public static class StarInfo {
        public int leftTime;
        public int curLife; //当前血
        public int curLevel; //当前级别

        public boolean hasActive; //是否参与了活动
        public int anchorRank; //主播排名(可能没有，-1表示没有)
        public int anchorTotal; //主播总数
        public int starLeftTime;

        public int topOneGold; //榜一的金额
        public int myGold;

        //星id,活动id
        public String starId;
        public String starName;
        public String starLogo; //星光logo
        public String activeId; //活动id

        public int sort; //排序

        public int showTime;
    }

    /**
     * The level game's state for one stream, as LevelTempletGame's handler reads it (messages 2
     * and 8): whether the game runs, the stage numbers and wait shown before it starts, and the
     * star, life, rank and gold values it starts from.
     */
    public static class GameStateInfo {
        public boolean enabled;
        /** The stream (vid) the game runs in. */
        public String vid;
        public int leftTime;
        public int maxHints;
        /** Seconds left before the game starts playing; 0 = no wait. */
        public int waitSeconds;
        public int timerSeconds;
        public int curLife;
        public int curLevel;
        public int anchorRank;
        public int rankTotal;
        public int topOneGold;
        public int myGold;
        public String starId;
        public String starName;
        public String starLogo;
    }

}
