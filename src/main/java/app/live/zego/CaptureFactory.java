/*
 * Creates a new CaptureDevice for every create call, passing on the flip setting, and keeps the
 * latest one in device, which ZegoRoomManager.getCaptureDevice returns.
 */
package app.live.zego;

import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;

public class CaptureFactory extends ZegoVideoCaptureFactory
{

    public CaptureDevice device = null;
    public Boolean flipMode = false;

    /**
     * 构造函数
     *
     */
    public CaptureFactory(boolean flipMode) {
        this.flipMode = flipMode;
    }


    @Override
    public ZegoVideoCaptureDevice create(String deviceID) {

            device = new CaptureDevice(this.flipMode);
            return device;
    }

    @Override
    public void destroy(ZegoVideoCaptureDevice captureDevice) {
        // Clears the reference whichever device is passed in.
        device = null;
    }
}
