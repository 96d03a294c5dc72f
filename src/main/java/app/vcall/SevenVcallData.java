package app.vcall;

import android.content.Context;
import android.graphics.Rect;

import app.api.ResultCallback;

import com.torrovex.video.chat.vcall.host.VCallUser;

/**
 * 連麦の各枠の表示状態を保持するデータ。
 */
public class SevenVcallData {

    public VCallUser vCallUser = new VCallUser();
    public boolean vcallIng = false; // 是否正在视频显示
    public int position = -1; // 所有视频的位置
    public Rect rect;
    public int counter = 0;
    public boolean overflowed = false;
    public boolean started = false;
    public int retryCount = 0;
    public long lastTime = 0;
    public boolean sending = false;
    public boolean enabled = true;
    public int index = 0;
    public boolean pendingFlag = false;
    public boolean cameraClosed;
    public boolean selected = false;
    public boolean localMuted;
    /** Whether a user sits on this seat (an empty seat keeps only index, rect and position). */
    public boolean hasUser = false;
    /** Whether the seat shows the host layout (the seat number is then hidden). */
    public boolean showHostLayout = false;
    /** In free-seat mode, whether an empty seat is closed. */
    public boolean isClosed = false;
    public int seatStyle = 0;
    /** Whether the seat's user is silent (not speaking). */
    public boolean isSilent = true;
    public int score = 0;
    public boolean audioShow = false;
    public boolean muteViewEnable = false;
    /** The seat's link mode; 1 does not wait for a first video frame. */
    public int linkMode = 0;
    /** Whether the seat's user is leaving the call. */
    public boolean leaving = false;


    /**
     * Also copies the value onto vCallUser, if present, so both hold the same mute state.
     */
    public void setLocalMuted(boolean localMuted) {
        this.localMuted = localMuted;

        if (vCallUser != null) {
            vCallUser.muted = localMuted;
        }
    }

    public SevenVcallData() {
    }

    /**
     * フラグを設定し、以前の値と同じだったかを返す。
     */
    public boolean setPendingFlag(boolean flag) {
        // Returns true when the flag did not change, for example setting false while it is already
        // false.
        boolean same = flag == pendingFlag;
        pendingFlag = flag;
        return same;
    }

    /**
     * 10 回ごとに結果を通知する。値が 19 以上なら次回で通知されるようカウンターを進める。
     */
    public void tick(int userId, ResultCallback callback) {
        // On every tenth call (10, 20, ...) onResult(1, userId) runs and overflowed is cleared.
        counter++;
        if (counter % 10 == 0) {
            callback.onResult(
                    1, userId);
            overflowed = false;
        } else if (userId >= 19) {
            overflowed = true;
            counter = 9;
        }
    }

    @Override
    public String toString() {
        return "SevenVcallData{" +
                ", vCallUser=" + vCallUser +
                ", mVcallIng=" + vcallIng +
                ", postion=" + position +
                ", rect=" + this.rect +
                ", isCameraClose=" + cameraClosed +
                '}';
    }

    public SevenVcallData(Context context) {
    }
}
