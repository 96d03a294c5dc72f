/*
 * Holds a raw video frame: pixel bytes and timestamp live in the base Frame, with the stream type
 * fixed to VIDEO. This class adds size, a pixel format code, per-plane strides, a semi-planar
 * flag, rotation, an id, an index and a beam type. Setting the width derives default strides, and
 * copy(other) carries every field across.
 */
package com.ralviria.recordlib.service.model.frame;

import com.ralviria.recordlib.service.model.base.Frame;

public class I420Frame extends Frame {
	/**
	 * Serves as a shared end-of-stream marker with no data; because it is static, every user sees
	 * this same object.
	 */
	public static final I420Frame EOS = new I420Frame();
	public static final int PIXEL_FORMAT_I420 = 1;
	public static final int PIXEL_FORMAT_NV12 = 2;
	public static final int PIXEL_FORMAT_NV21 = 3;
	public static final int PIXEL_FORMAT_RGBA = 4;

	private int beamType;
    private int mHeight;
    private String mId;
    private int mIndex = -1;
	private int mFormat = PIXEL_FORMAT_I420;
	private boolean mSemiPlanar;
	private int mRotationDegrees;
    private int mWidth;
    private int mYStride;
    private int mUStride;
    private int mVStride;
    private int mUVStride;

	public I420Frame() {
		this(null, 0, 0, false, 0, 0L);
	}

	/**
	 * The width is set through width(), which also fills in the default strides.
	 */
	public I420Frame(byte[] byteBuff, int mWidth, int mHeight, boolean mSemiPlanar, int mRotationDegrees, long timeStamp) {
		super(byteBuff, timeStamp, StreamType.VIDEO);
		width(mWidth);
		height(mHeight);
		this.mSemiPlanar = mSemiPlanar;
		this.mRotationDegrees = mRotationDegrees;
	}

	/**
	 * Width is assigned straight to the field instead of through width(), so the source's strides
	 * are copied as they are rather than recomputed.
	 */
	public void copy(I420Frame other) {
        super.copy(other);
        this.mWidth = other.mWidth;
        this.mHeight = other.mHeight;
		this.mSemiPlanar = other.mSemiPlanar;
		this.mRotationDegrees = other.mRotationDegrees;
		this.mFormat = other.format();
		this.beamType=other.getBeamType();
        this.yStride(other.mYStride);
        this.uStride(other.mUStride);
        this.vStride(other.mVStride);
        this.uvStride(other.mUVStride);
		this.mId = other.mId;
        this.mIndex = other.mIndex;
    }

	public void format(int format) {
		mFormat = format;
	}

	public int getBeamType() {
		return beamType;
	}

	public int height() {
		return mHeight;
	}

	public void id(String id) {
		mId = id;
	}

	public void index(int index) {
		mIndex = index;
	}

	/**
	 * Sizes the buffer for a full Y plane plus quarter-size U and V planes, without storing width
	 * or height. Example: 640 by 480 gives 460800 bytes.
	 */
	public void realloc(int width, int height) {
		realloc(width * height * 3 / 2);
	}

	public int rotationDegrees() {
		return mRotationDegrees;
	}

	public boolean semiPlanar() {
		return mSemiPlanar;
	}

	public void setBeamType(int beamType) {
		this.beamType = beamType;
	}

	public int uStride() {
		return mUStride;
	}

    public int uvStride() {
        return mUVStride;
    }

    public int vStride() {
        return mVStride;
    }

    public int width() {
        return mWidth;
    }

    public int yStride() {
        return mYStride;
    }

	public int format() {
		return mFormat;
	}

	public void height(int height) {
		mHeight = height;
	}

	public String id() {
		return mId;
	}

	public int index() {
		return mIndex;
	}

	public void rotationDegrees(int degree) {
		mRotationDegrees = degree;
	}

	public void semiPlanar(boolean value) {
		mSemiPlanar = value;
	}

	public void uStride(int strude) {
		mUStride = strude;
	}

    public void uvStride(int strude) {
        mUVStride = strude;
    }

    public void vStride(int strude) {
        mVStride = strude;
    }

    /**
     * Overwrites all four strides: Y and UV get the width, and U and V get half of it with integer
     * division, so 641 gives 320. Custom strides must be set after the width.
     */
    public void width(int width) {
        mWidth = width;
        yStride(mWidth);
        uStride(mWidth / 2);
        vStride(mWidth / 2);
        uvStride(mWidth);
    }

    public void yStride(int strude) {
        mYStride = strude;
    }

}
