/*
 * Mutable record for one game entry; the constructor sets code to -1, visible to true, every
 * string to "" and the other numbers and flags to zero or false.
 */
package app.livegame;

public class GameInfo {
    public String name;
    public int status;//0代表未开启 , 1代表开启
    public int code;
    public int anchorLevel;//主播等级
    public int level;//游戏等级
    public boolean visible;
    public String iconFile;
    public String title;
    public boolean showRedPoint;

    public GameInfo() {
        name = "";
        status = 0;
        code = -1;
        anchorLevel = 0;
        level = 0;
        visible = true;
        iconFile = "";
        title = "";
        showRedPoint = false;
    }

    /**
     * Prints only name, status, code, anchorLevel and level; the other fields are left out.
     */
    public String toString () {
        return new StringBuilder()
                .append(" name = ").append(name)
                .append(" status = ").append(status)
                .append(" code = ").append(code)
                .append(" anchorLevel = ").append(anchorLevel)
                .append(" level = ").append(level)
                .toString();
    }
}
