package app.live.zego;

import com.zego.zegoliveroom.ZegoLiveRoom;

public class ZegoRoomManager {

    public static ZegoRoomManager instance = null;

    public ZegoLiveRoom liveRoom = null;
    public boolean audioEnabled = false;
    public boolean videoEnabled = true;
    public boolean beautyEnabled = false;
    public boolean echoEnabled = true;
    /** Points the SDK at its test environment (set before init). */
    public boolean testEnv = false;
    /** Hardware encoding; turned off at init on the brands and models that fail with it. */
    public boolean hardwareEncode = true;
    public boolean hardwareDecode = false;
    /** Rate control; not used together with hardware encoding. */
    public boolean rateControl = false;

    public CaptureFactory captureFactory = null;

    /**
     * Double-checked lazy singleton. The field is not volatile, and it is public, so it can also
     * be replaced directly.
     */
    public static ZegoRoomManager getInstance() {
        if (instance == null) {
            synchronized (ZegoRoomManager.class) {
                if (instance == null) {
                    instance = new ZegoRoomManager();

                }
            }
        }
        return instance;
    }

    /**
     * Every instance builds its own ZegoLiveRoom, including instances made outside getInstance.
     */
    public ZegoRoomManager() {
        liveRoom = new ZegoLiveRoom();
    }

    /**
     * Null until a CaptureFactory is assigned and has created a device, and null again after
     * destroy.
     */
    public CaptureDevice getCaptureDevice() {

        if ( captureFactory != null ) {
            return captureFactory.device;
        }
        return null;
    }
}
