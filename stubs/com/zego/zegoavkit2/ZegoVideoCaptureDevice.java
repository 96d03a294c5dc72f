/*
 * Stand-in for the Zego live-streaming SDK (zegoliveroom / zegoavkit2), which no registry here serves: a
 * plain stand-in that lets the code run without the native engine. It streams nothing, reaches no server
 * and calls back no events; calls that would start something answer false (not started).
 */
package com.zego.zegoavkit2;

import android.view.View;

import java.nio.ByteBuffer;

/** An external video source: the app gives frames to the engine through its Client. */
public abstract class ZegoVideoCaptureDevice {

    public static class VideoCaptureFormat {
        public int width;
        public int height;
        public int[] strides = new int[4];
        public int rotation;
        public int pixel_format;
    }

    /** The engine side of an external source; the stand-in drops the frames. */
    public static class Client {
        public void destroy() {
        }

        public void setFlipMode(int mode) {
        }

        public void onTextureCaptured(int textureId, int width, int height, double timestampMs) {
        }

        public void onByteBufferFrameCaptured(byte[] data, int size, VideoCaptureFormat format, long referenceTime, int referenceTimeScale) {
        }

        public void onByteBufferFrameCaptured(ByteBuffer data, int size, VideoCaptureFormat format, long referenceTime, int referenceTimeScale) {
        }
    }

    protected abstract void allocateAndStart(Client client);
    protected abstract void stopAndDeAllocate();
    protected abstract int startCapture();
    protected abstract int stopCapture();
    protected abstract int supportBufferType();
    protected abstract int setFrameRate(int frameRate);
    protected abstract int setResolution(int width, int height);
    protected abstract int setFrontCam(int front);
    protected abstract int setView(View view);
    protected abstract int setViewMode(int mode);
    protected abstract int setViewRotation(int rotation);
    protected abstract int setCaptureRotation(int rotation);
    protected abstract int startPreview();
    protected abstract int stopPreview();
    protected abstract int enableTorch(boolean enable);
    protected abstract int takeSnapshot();
    protected abstract int setPowerlineFreq(int freq);
}
