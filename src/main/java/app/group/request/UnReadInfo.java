/*
 * Holds two public, mutable counters, unReadNum and unDisturbNum, set by the constructor and both
 * printed by toString.
 */
package app.group.request;

public class UnReadInfo {
    public int unReadNum;
    public int unDisturbNum;

    public UnReadInfo(int unReadNum, int unDisturbNum) {
        this.unReadNum = unReadNum;
        this.unDisturbNum = unDisturbNum;
    }

    @Override
    public String toString() {
        return "UnReadInfo{" +
                "unReadNum=" + unReadNum +
                ", unDisturbNum=" + unDisturbNum +
                '}';
    }
}
