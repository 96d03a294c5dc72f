package quadelio;

/**
 * The PK state of a game live room, as the room's screen hears it.
 */
public class PkRoomState {

    /** Told when a PK stops, when its tip text comes, and on each update of its scores and users. */
    public interface PkStateListener {
        void onPkStop();

        void onPkTip(String tip);

        void onPkUpdate(int i, int i2, int i3, int i4, int i5, int i6, int i7, String str, String str2,
                        int i8, String str3, long j, int i9);
    }
}
