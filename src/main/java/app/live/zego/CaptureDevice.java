/*
 * A Zego external video capture device that captures nothing itself. It keeps the Client the SDK
 * passes to allocateAndStart, optionally sets its flip mode, and destroys it in stopAndDeAllocate.
 * Every capture, preview and camera control method returns 0 without doing anything.
 */
package app.live.zego;

import android.view.View;

import com.zego.zegoavkit2.ZegoVideoCaptureDevice;

public class CaptureDevice extends ZegoVideoCaptureDevice {

    public Client client = null;
    public boolean flipped = false;

    // 初始化
    public CaptureDevice(boolean flipped) {
        this.flipped = flipped;
    }


    @Override
    public void allocateAndStart(Client client) {

        this.client = client;

        // Flip mode is set only when the device was constructed with flipped true.
        if(this.flipped) {
            this.client.setFlipMode(0);
        }
    }

    @Override
    public void stopAndDeAllocate() {
        // Destroys the client and drops the reference; a prior allocateAndStart is needed so that
        // client is not null.
        this.client.destroy();
        this.client = null;
    }

    @Override
    public int supportBufferType() {

        // The reported buffer type depends only on flipped: 8 when flipped, 1 otherwise.
        if ( this.flipped ) {

            return 8;
        }

        return 1;
    }

    @Override
    public int startCapture() {
        return 0;
    }

    @Override
    public int stopCapture() {
        return 0;
    }

    @Override
    public int enableTorch(boolean enable) {
        return 0;
    }

    @Override
    public int takeSnapshot() {
        return 0;
    }

    @Override
    public int setFrontCam(int cam) {
        return 0;
    }

    @Override
    public int setViewRotation(int rotation) {
        return 0;
    }

    @Override
    public int setCaptureRotation(int rotation) {
        return 0;
    }

    @Override
    public int startPreview() {
        return 0;
    }

    @Override
    public int stopPreview() {
        return 0;
    }

    @Override
    public int setViewMode(int mode) {
        return 0;
    }

    @Override
    public int setView(View view) {
        return 0;
    }

    @Override
    public int setFrameRate(int rate) {
        return 0;
    }

    @Override
    public int setResolution(int width, int height) {
        return 0;
    }

    @Override
    public int setPowerlineFreq(int freq) {
        return 0;
    }
}
