/*
 * Draws a circular progress indicator: an outer ring, an optional background bitmap or fill
 * colour, a centred label, and a progress arc whose shape depends on style. The constructor reads
 * XML attributes once. onSizeChanged then decodes the background bitmap, builds the typeface and
 * computes the vertical text offset, and onDraw uses all three. setProgress clamps the value and
 * schedules a redraw from any thread, while the colour and text setters only store values that
 * appear at the next draw. One Paint is reused and reconfigured step by step while drawing, so its
 * state carries over between steps and frames.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.pay.CommonUtils2;

import com.app.chatview.R;
import com.app.common.resource.LMBitmapHelper;

public class ChatRoundProgressBar extends View{
	public Paint paint;

	public int roundColor;
	public int roundProgressColor;
	public int progress2Color;
	public float roundWidth;

	public String textStr;
	public int textColor;
	public float textSize;
	public int textStyle;

	public int max;
	/**
	 * Threshold compared with the computed percent, not the raw progress; at or below it the arc
	 * uses roundProgressColor, above it progress2Color.
	 */
	public int stepMax;
	public int progress;
	public boolean textIsDisplayable;

	// 风格: 0 圆环, 1 扇形填充, 2 反向圆环
	public int style;
	/**
	 * Start angle in degrees for every arc; the default of -90 starts at twelve o'clock, because
	 * Canvas angles run clockwise from three o'clock.
	 */
	public int startAngle;

	public int backColor;
	public Bitmap backBitmap;
	public int backId;
	public int[] gradientColors;

	public Typeface typeface;
	/**
	 * Half of ascent plus descent, normally negative, so subtracting it from the centre moves the
	 * baseline down and centres the glyphs vertically.
	 */
	public float textOffset;

	public ChatRoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChatRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ChatRoundProgressBar);

		//获取自定义属性和默认值
		roundColor = mTypedArray.getColor(R.styleable.ChatRoundProgressBar_chatroundColor,
				Color.RED);
		roundProgressColor = mTypedArray.getColor(R.styleable.ChatRoundProgressBar_chatround1ProgressColor,
				Color.GREEN);
		progress2Color = mTypedArray.getColor(R.styleable.ChatRoundProgressBar_chatround2ProgressColor,
				Color.GREEN);
		textColor = mTypedArray.getColor(R.styleable.ChatRoundProgressBar_chattextProgressColor,
				Color.GREEN);
		textSize = mTypedArray.getDimension(R.styleable.ChatRoundProgressBar_chattextProgressSize, 20);
		textStyle = mTypedArray.getInt(R.styleable.ChatRoundProgressBar_chattextStyle, 0);
		roundWidth = mTypedArray.getDimension(R.styleable.ChatRoundProgressBar_chatroundWidth, 5);
		max = mTypedArray.getInteger(R.styleable.ChatRoundProgressBar_chatmax, 100);
		// The default is the already-resolved max, so this read has to come after max is read.
		stepMax = mTypedArray.getInteger(R.styleable.ChatRoundProgressBar_chatstepMax, max);
		textIsDisplayable = mTypedArray.getBoolean(
				R.styleable.ChatRoundProgressBar_chattextIsDisplayable, true);
		style = mTypedArray.getInt(R.styleable.ChatRoundProgressBar_chatstyle, 0);
		startAngle = mTypedArray.getInt(R.styleable.ChatRoundProgressBar_chatstartAngle,-90);

		//背景填充
		backColor = mTypedArray.getColor(R.styleable.ChatRoundProgressBar_chatbackColor, 0);
		// Only the resource id is kept here; the bitmap itself is decoded in onSizeChanged.
		backId = mTypedArray.getResourceId(R.styleable.ChatRoundProgressBar_chatbackDrawable,0);

		mTypedArray.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// 内环的圆心
		int centre = getWidth() / 2; 
		// 半径(减去半个画笔宽度,否则圆环画不完整)
		int radius = (int) (centre - roundWidth / 2);

		// 画外圆环
		paint.setColor(roundColor); 
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(roundWidth); 
		paint.setAntiAlias(true);
		// Both coordinates use the width-based centre, so in a view taller than it is wide the
		// ring sits in the top square.
		canvas.drawCircle(centre, centre, radius, paint); 

		// 背景图片
		if (backBitmap != null) {
			// 图片半径比外径小一个画笔宽度,再加1像素
			int innerRadius = (int) (centre - roundWidth + 1);
			// Example: centre 50 and roundWidth 6 give a ring stroke spanning radii 44 to 50 and
			// innerRadius 45, so the image overlaps the ring's inner edge by one pixel.
			RectF rectF = new RectF(centre - innerRadius, centre- innerRadius, centre + innerRadius,
									centre + innerRadius);
			// The white paint only supplies an opaque alpha for the bitmap; roundColor is restored
			// afterwards.
			paint.setColor(Color.WHITE);
			canvas.drawBitmap(backBitmap, null, rectF, paint);
			paint.setColor(roundColor);
		} else if (backColor != 0) {
			// 背景颜色填充
			paint.setAntiAlias(true);
			paint.setColor(backColor);
			paint.setStyle(Style.FILL);
			// The fill uses the stroke's centre radius and is drawn after the ring, so it covers
			// the inner half of the ring's width.
			canvas.drawCircle(centre, centre, radius, paint);
		}


		// Text is drawn with a hairline stroke and FILL style, unlike the ring strokes.
		paint.setStrokeWidth(0);
		paint.setColor(textColor);

		paint.setTextSize(textSize);
		paint.setStyle(Style.FILL);

		// 显示进度百分比，可以修改成显示进度值
		int percent = (int) (((float) progress / (float) max) * 100);
		if (typeface != null) {
			paint.setTypeface(typeface);
		}
		// With no custom text the label is the truncated percent, e.g. progress 37 of max 150
		// gives 24.67, shown as "24%".
		String text = textStr;
		if (TextUtils.isEmpty(text)) {
			text = CommonUtils2.concatIntString(percent, "%");
		}
		float textWidth = paint.measureText(text);
		// The label is drawn only for the ring styles 0 and 2; the filled sector style 1 has none.
		if (textIsDisplayable && percent >= 0) {
			if (style == 0||style == 2) {
				canvas.drawText(text, centre - textWidth / 2, centre - textOffset, paint);
			}
		}

		// 画进度圆环
		paint.setStrokeWidth(roundWidth);
		// Colour is chosen on the percent before the arc is drawn, e.g. with stepMax 80, percent
		// 81 switches to progress2Color.
		if (percent <= stepMax) {
			paint.setColor(roundProgressColor);
		} else {
			paint.setColor(progress2Color);
		}

		// Same radius as the outer ring, so the progress arc lies exactly on top of it.
		RectF oval = new RectF(centre - radius, centre - radius, centre+ radius, centre + radius);

		switch (style) {
			case 0:{
				paint.setStyle(Style.STROKE);
				float arcLength = this.progress * 360f / max;
				// Sweeps of 356 degrees or more snap to a full circle, e.g. progress 99 of max 100
				// gives 356.4 and is drawn as 360.
				if (arcLength >= 356) {
					arcLength = 360f;
				}
				canvas.drawArc(oval, startAngle, arcLength, false, paint);
				break;
			}
			case 1:{
				paint.setStyle(Style.FILL_AND_STROKE);
				// Sector style uses integer arithmetic and useCenter true for a pie slice, e.g.
				// progress 1 of max 7 sweeps 51 degrees; zero progress draws nothing.
				if(progress !=0)
					canvas.drawArc(oval, startAngle, 360 * progress / max, true, paint);
				break;
			}
			case 2:{
				paint.setStyle(Style.STROKE);
				float arcLength = this.progress * 360f / max;
				if (arcLength >= 356) {
					arcLength = 360f;
				}
				// A negative sweep draws counter-clockwise from startAngle.
				canvas.drawArc(oval, startAngle, -arcLength, false, paint);
				break;
			}
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		gradientColors = new int[] {Color.BLACK,Color.WHITE};
		Shader mShader = new SweepGradient(w / 2, h / 2, gradientColors, null);
		new LinearGradient(0, 0, w, h, gradientColors,null,Shader.TileMode.CLAMP);
		// Round caps stay on the shared paint and onDraw never resets them, so every arc drawn
		// afterwards has rounded ends.
		paint.setStrokeCap(Cap.ROUND);

		// The bitmap is decoded again on each size change from the id read in the constructor.
		backBitmap = LMBitmapHelper.decodeResource(backId);

		typeface = Typeface.create(Typeface.DEFAULT, textStyle);

		paint.setStrokeWidth(0);
		paint.setTextSize(textSize);
		if (typeface != null) {
			paint.setTypeface(typeface);
		}
		FontMetrics fontMetrics = paint.getFontMetrics();
		// Example: ascent -15 and descent 4 give an offset of -5.5, so the baseline is drawn 5.5
		// px below the centre.
		textOffset = (fontMetrics.ascent + fontMetrics.descent)/2;
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 * @param max
	 */
	public synchronized void setMax(int max) {
		// Only negative values are rejected, and progress already stored is not clamped again to
		// the new max.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 获取进度.需要同步
	 * @return
	 */
	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * @param progress
	 */
	public synchronized void setProgress(int progress) {
		// Negative values throw, and values above max are clamped, e.g. max 100 and
		// setProgress(150) stores 100.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			// postInvalidate queues the redraw on the UI thread, so this can be called from a
			// worker thread.
			postInvalidate();
		}

	}

	public int getCircleColor() {
		return roundColor;
	}

	/**
	 * Like the other colour and text setters, this does not invalidate; the change shows at the
	 * next redraw.
	 */
	public void setCircleColor(int cricleColor) {
		this.roundColor = cricleColor;
	}

	public int getCircle1ProgressColor() {
		return roundProgressColor;
	}

	public void setCircle1ProgressColor(int cricleProgressColor) {
		this.roundProgressColor = cricleProgressColor;
	}

	public int getCircle2ProgressColor() {
		return progress2Color;
	}

	public void setCircle2ProgressColor(int color) {
		this.progress2Color = color;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * A non-empty string replaces the percent label; null or empty brings the percent back.
	 */
	public void setTextStr(String text){
		this.textStr = text;
	}
}
