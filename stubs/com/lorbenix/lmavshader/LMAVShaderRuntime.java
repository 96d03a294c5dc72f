/*
 * Stand-in for the native beauty-shader engine (a GL renderer shipped as a native library, which no
 * registry here serves): it never starts, so the camera frames pass through without a beauty effect.
 */
package com.lorbenix.lmavshader;

public class LMAVShaderRuntime {
    private boolean initialized;

    /** Starts the engine on the calling GL thread; 0 when it runs. The stand-in has no engine: -1. */
    public int initialize() {
        initialized = false;
        return -1;
    }

    /** True while the engine cannot draw (never started, or released). */
    public boolean invalid() {
        return !initialized;
    }

    public void release() {
        initialized = false;
    }

    /** Sets the strength of one beauty node (1 skin smoothing, 2 skin tone, 3 face slimming, 4 eye enlarging); no engine here to tell. */
    public void updateComposerNodeIntensity(int node, float level) {
    }

    /** Draws the beauty pass over texture texId and answers the output texture; unchanged here. */
    public int processTexture(int texId, int width, int height, int faceCount, float[][] landmarks) {
        return texId;
    }
}
