/*
 * Mutable pairing of an int value with a boolean flag.
 */
package app.live.userlist;

public class StateFlag {
    public int value;
    public boolean flag;

    public StateFlag(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
