/*
 * Wraps a bitmap with its on-screen placement, a touch rectangle padded by mPlus on each side, and
 * scale and rotation state. New instances are centered on the screen. copy rebuilds the bitmap
 * from PNG bytes and carries over most of the transform fields. The parcel write and read list the
 * fields in the same order, and that order must be kept.
 */
package com.ralviria.recordlib.service.model.base;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.app.common.resource.LMBitmapHelper;
import com.ralviria.recordlib.service.util.DimenUtils;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import app.context.AppState;

/**
 * 封装 位图信息
 */

public class WrapBitmap implements Parcelable, Serializable {

	private Bitmap bitmap;
	private Rect loc;
	private Rect oldLoc;
	private Rect touchRec;
	private String url;
    private int index;
	/**
	 * Sets minWidth and minHeight to half the bitmap's size at construction.
	 */
	private static final float DEFAULT_MIN_SCALE = 0.5f;
	private int minWidth;
	private int minHeight;

	private float scale = 1;
	private float rotate = 0;
	private float minScale = 1;
	private float lastRotate = 0;
	private float lastScale = 1;
	private float oldCenterX;
	private float oldCenterY;
	private boolean isFromText;
	private boolean isUpdate = false;
	/**
	 * A 30dp margin, converted to pixels. It is also parceled, so a restored instance keeps the
	 * sender's value.
	 */
	public int mPlus = (int) DimenUtils.dp2px(AppState.getContext(), 30);
	public static final Parcelable.Creator<WrapBitmap> CREATOR = new Parcelable.Creator() {

		@Override
		public Object createFromParcel(Parcel source) {
			return new WrapBitmap(source);
		}

		@Override
		public Object[] newArray(int size) {
			return new WrapBitmap[size];
		}
	};

	/**
	 * The bitmap must be non-null. For example, on a 1080x1920 screen a 200x100 bitmap gets loc
	 * (440, 910, 640, 1010), and touchRec is that rectangle grown by mPlus on every side.
	 */
	public WrapBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		minScale = DEFAULT_MIN_SCALE;
		minWidth = (int) (this.bitmap.getWidth() * minScale);
		minHeight = (int) (this.bitmap.getHeight() * minScale);
		int screenWidth = DimenUtils.getScreenWidth(AppState.getContext());
		int screenHeight = DimenUtils.getScreenHeight(AppState.getContext());
		int x = screenWidth / 2 - this.bitmap.getWidth() / 2;
		int y = screenHeight / 2 - this.bitmap.getHeight() / 2;
		loc = new Rect(x, y, x + this.bitmap.getWidth(),
				y + this.bitmap.getHeight());
		touchRec = new Rect(loc.left - mPlus, loc.top - mPlus, loc.right
				+ mPlus, loc.bottom + mPlus);

	}

	/**
	 * The PNG bytes are decoded again through LMBitmapHelper. setLoc copies the coordinates into
	 * the new instance's own loc. setTouchLoc stores the same Rect object, so both instances then
	 * hold one touch rectangle. setLastScale multiplies, and since the new value starts at 1, the
	 * copy's lastScale equals this one's. oldLoc is not carried over.
	 */
	public WrapBitmap copy() {
		Bitmap bitmp = getBitmap();
		int flag = LMBitmapHelper.ZERO_FLAG;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArray = baos.toByteArray();

		Bitmap bitmap = LMBitmapHelper.decodeByteArray(byteArray);
		WrapBitmap warpBitmap = new WrapBitmap(bitmap);
		warpBitmap.setLoc(getLoc());
		warpBitmap.setTouchLoc(getTouchLoc());
		warpBitmap.setLastScale(getLastScale());
		warpBitmap.setLastRotate(getLastRotate());
		warpBitmap.setOldCenterX(oldCenterX);
		warpBitmap.setOldCenterY(oldCenterY);
		warpBitmap.setFromText(isFromText);
		warpBitmap.setUpdate(isUpdate);
		warpBitmap.setUrl(url);
		warpBitmap.setScale(scale);
		warpBitmap.setRotate(rotate);
        warpBitmap.setIndex(index);
		return warpBitmap;
	}
    /**
     * Same PNG round trip as copy, returning only the decoded bitmap.
     */
    public Bitmap copyBitmap() {
        Bitmap bitmp = getBitmap();
        int flag = LMBitmapHelper.ZERO_FLAG;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();

        Bitmap bitmap = LMBitmapHelper.decodeByteArray(byteArray);
        return bitmap;
    }


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (!(o instanceof WrapBitmap))
			return false;

		WrapBitmap w = (WrapBitmap) o;

		if (bitmap != null ? !bitmap.equals(w.bitmap) : w.bitmap != null)
			return false;

		if (loc != null ? !loc.equals(w.loc) : w.loc != null)
			return false;

		return url != null ? url.equals(w.url) : w.url == null;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public float getCenterX() {
		// Uses the bitmap's size, not loc's, and divides as integers. A width of 201 with loc.left
		// 440 gives 540.
		return loc.left + getBitmap().getWidth() / 2;
	}

	public float getCenterY() {
		return loc.top + getBitmap().getHeight() / 2;
	}

	public int getIndex() {
        return index;
    }

    public float getLastRotate() {
		return lastRotate;
	}

	public float getLastScale() {
		return lastScale;
	}

	public Rect getLoc() {
		return loc;
	}

	public int getMinHeight() {
		return minHeight;
	}

	public int getMinWidth() {
		return minWidth;
	}

	public float getOldCenterX() {
		return oldCenterX;
	}

	public float getOldCenterY() {
		return oldCenterY;
	}

	public Rect getOldLoc() {
		return oldLoc;
	}

	public float getRotate() {
		return rotate;
	}

	public float getScale() {
		return scale;
	}

	public Rect getTouchLoc() {
		return touchRec;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int hashCode() {
		int result = bitmap != null ? bitmap.hashCode() : 0;
		result = 31 * result + (loc != null ? loc.hashCode() : 0);
		result = 31 * result + (url != null ? url.hashCode() : 0);
		return result;
	}

	public boolean isFromText() {
		return isFromText;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	/**
	 * After this, bitmap is null, so getBitmap returns null and the center getters throw.
	 */
	public void recycle() {
		bitmap.recycle();
		bitmap = null;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setFromText(boolean fromText) {
		isFromText = fromText;
	}

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLastRotate(float lastRotate) {
		this.lastRotate = lastRotate;
	}

	/**
	 * Multiplies into the stored value instead of replacing it. Starting from 1, calls with 2 and
	 * then 0.5 leave 1.
	 */
	public void setLastScale(float lastScale) {
		this.lastScale = this.lastScale * lastScale;
	}

	/**
	 * Copies into an existing loc, so Rects already handed out by getLoc see the move. touchRec is
	 * recomputed from the new bounds plus mPlus. A null argument throws.
	 */
	public void setLoc(Rect loc) {
		if (this.loc == null) {
			this.loc = loc;
		} else {
			this.loc.left = loc.left;
			this.loc.top = loc.top;
			this.loc.right = loc.right;
			this.loc.bottom = loc.bottom;
		}

		if (this.touchRec == null) {
			touchRec = new Rect(loc.left - mPlus, loc.top - mPlus, loc.right
					+ mPlus, loc.bottom + mPlus);
		} else {
			this.touchRec.left = loc.left - mPlus;
			this.touchRec.top = loc.top - mPlus;
			this.touchRec.right = loc.right + mPlus;
			this.touchRec.bottom = loc.bottom + mPlus;
		}

	}

	public void setOldCenterX(float oldCenterX) {
		this.oldCenterX = oldCenterX;
	}

	public void setOldCenterY(float oldCenterY) {
		this.oldCenterY = oldCenterY;
	}

	/**
	 * Always copies into a Rect owned by this instance.
	 */
	public void setOldLoc(Rect oldLoc) {
		if (this.oldLoc == null) {
			this.oldLoc = new Rect();
		}
		this.oldLoc.left = oldLoc.left;
		this.oldLoc.right = oldLoc.right;
		this.oldLoc.top = oldLoc.top;
		this.oldLoc.bottom = oldLoc.bottom;
	}

	public void setRotate(float rotate) {
		this.rotate = rotate;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setTouchLoc(Rect touchLoc) {
		this.touchRec = touchLoc;
	}

	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes must match the reads in WrapBitmap(Parcel). Booleans are
		// written as 1 or 0.
		dest.writeParcelable(bitmap, flags);
		dest.writeParcelable(loc, flags);
		dest.writeParcelable(oldLoc, flags);
		dest.writeParcelable(touchRec, flags);
		dest.writeString(url);
		dest.writeInt(index);
		dest.writeInt(minWidth);
		dest.writeInt(minHeight);

		dest.writeFloat(scale);
		dest.writeFloat(rotate);
		dest.writeFloat(minScale);
		dest.writeFloat(lastRotate);
		dest.writeFloat(lastScale);
		dest.writeFloat(oldCenterX);
		dest.writeFloat(oldCenterY);
		dest.writeInt(isFromText ? 1 : 0);
		dest.writeInt(isUpdate ? 1 : 0);
		dest.writeInt(mPlus);
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Any value other than 1 reads as
	 * false.
	 */
	public WrapBitmap(Parcel in) {
		bitmap = (Bitmap) in.readParcelable(Bitmap.class.getClassLoader());
		loc = (Rect) in.readParcelable(Rect.class.getClassLoader());
		oldLoc = (Rect) in.readParcelable(Rect.class.getClassLoader());
		touchRec = (Rect) in.readParcelable(Rect.class.getClassLoader());
		url = in.readString();
        index =in.readInt();
		minWidth = in.readInt();
		minHeight = in.readInt();

		scale = in.readFloat();
		rotate = in.readFloat();
		minScale = in.readFloat();
		lastRotate = in.readFloat();
		lastScale = in.readFloat();
		oldCenterX = in.readFloat();
		oldCenterY = in.readFloat();
		isFromText = in.readInt() == 1 ? true : false;
		isUpdate = in.readInt() == 1 ? true : false;
		mPlus = in.readInt();
	}
}
