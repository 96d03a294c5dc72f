/*
 * Holds a text sticker on top of the bitmap handling in WrapBitmap, keeping the text, color and
 * size beside the rendered bitmap. Instances are compared and hashed by those three values, and
 * they are written to a Parcel after the parent's state. updateBitmap swaps in a newly rendered
 * bitmap, scales it by the last scale, centers it on the old center, and then recomputes the frame
 * and touch rectangles.
 */
package com.ralviria.recordlib.service.model.base;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Parcel;

import com.app.common.resource.LMBitmapHelper;

public class WrapText extends WrapBitmap {

	private String text;
	private int color;
	private int size;

	/**
	 * Inherited bitmap and position state is not compared, so two instances with the same text,
	 * color and size are equal even when they are placed or drawn differently.
	 */
	@Override
	public boolean equals(Object thatObject) {
		if (this == thatObject)
			return true;
		if (!(thatObject instanceof WrapText))
			return false;

		WrapText souWrapText = (WrapText) thatObject;
		if (this.color != souWrapText.color)
			return false;
		if (this.size != souWrapText.size)
			return false;
		return this.text.equals(souWrapText.text);
	}

	public int getColor() {
		return color;
	}

	public int getSize() {
		return size;
	}

	public String getText() {
		return text;
	}

	/**
	 * Uses the same three fields as equals, so equal objects get equal hashes.
	 */
	@Override
	public int hashCode() {
		int result = text.hashCode();
		result = 31 * result + color;
		result = 31 * result + size;
		return result;
	}

	/**
	 * Reads in the same order writeToParcel writes: parent state first, then text, color and size.
	 * Changing the order on only one side misreads every later field.
	 */
	public WrapText(Parcel in) {
		super(in);
		text = in.readString();
		color = in.readInt();
		size = in.readInt();
	}

	public WrapText(String text, int color, int size, Bitmap bitmap) {
		super(bitmap);
		this.text = text;
		this.color = color;
		this.size = size;
		setFromText(true);
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Takes ownership of front, which is recycled after scaling, and also recycles the previously
	 * held bitmap. Example: with old center (200, 100) and a scaled bitmap of 80 by 40, the frame
	 * rectangle becomes (160, 80, 240, 120).
	 */
	public WrapText updateBitmap(Bitmap front) {
		Rect mRectFrame = getLoc();
		float originRotate = getOldCenterX();
		float originScale = getOldCenterY();
		float lastRotate = getLastScale();
		Matrix matrix = new Matrix();
		matrix.postScale(lastRotate, lastRotate);
		Bitmap resize_bitmap = LMBitmapHelper.resizeBitmap(front,
				front.getWidth(), front.getHeight(), matrix, true);
		front.recycle();
		if (this.getBitmap() != null && !this.getBitmap().isRecycled()) {
			this.getBitmap().recycle();
		}
		this.setBitmap(resize_bitmap);
		matrix.reset();
		int bitmapLeft = (int) (originRotate - resize_bitmap.getWidth() / 2);
		int bitmapTop = (int) (originScale - resize_bitmap.getHeight() / 2);
		mRectFrame.set(bitmapLeft, bitmapTop, bitmapLeft
				+ this.getBitmap().getWidth(), bitmapTop
				+ this.getBitmap().getHeight());
		// The rotated copy exists only so its width and height can size the touch rectangle, which
		// is grown by mPlus on every side; the copy is recycled right after.
		matrix.postRotate(getRotate());
		Bitmap mTempBitmap = LMBitmapHelper.resizeBitmap(resize_bitmap,
				resize_bitmap.getWidth(), resize_bitmap.getHeight(), matrix,
				true);
		Rect touchLoc = new Rect((int) (originRotate - mTempBitmap.getWidth()
				/ 2)
				- mPlus,
				(int) (originScale - mTempBitmap.getHeight() / 2) - mPlus,
				(int) (originRotate + mTempBitmap.getWidth() / 2) + mPlus,
				(int) (originScale + mTempBitmap.getHeight() / 2) + mPlus);
		setTouchLoc(touchLoc);
		mTempBitmap.recycle();
		return this;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(text);
		dest.writeInt(color);
		dest.writeInt(size);
	}
}
