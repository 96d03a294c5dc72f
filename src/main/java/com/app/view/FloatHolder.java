package com.app.view;

/**
 * Positions one floating bubble goes through, captured while its animation runs: the zoom phase
 * (scale*), the move to a random point (stay*) and the final drift (float*). 0 means not captured
 * yet.
 */
public class FloatHolder {
    public int scaleStartX;
    public int scaleOffsetX;
    public int scaleStartY;
    public int scaleEndY;
    public int scaleRiseY;

    public int stayStartX;
    public int stayStartY;
    public int stayEndX;
    public int stayEndY;
    public int stayDeltaX;
    public int stayDeltaY;

    public int floatDeltaX;
    public int floatDeltaY;
}
