package action;

/**
 * Outcome of one gift animation run, handed from the players to their listeners.
 * errType 0 = played fine; else the failing step (1 files missing, 2 init failed, 3 play failed,
 * 5 native error, 6 player error, -1 no bean / device not supported). errCode is the player's own
 * error code (-2 = device rejected), stage the sub-step, and retryType the animation type to queue
 * the gift again with (0 = none).
 */
public class ActionRequest {

    public int errType;
    public int errCode;
    public int stage;
    public int retryType;

    /** Play status a finished view reports with its result (0 = ended normally). */
    public int status;

    public ActionRequest(int errType) {
        this(errType, -1, -1, 0);
    }

    public ActionRequest(int errType, int errCode, int stage, int retryType) {
        this.errType = errType;
        this.errCode = errCode;
        this.stage = stage;
        this.retryType = retryType;
    }

}
