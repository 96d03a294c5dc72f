/*
 * Combines a horizontal ProgressBar and a time hint label, inflated from layout_rec_progress into
 * this frame, with colours and sizes for separator lines read from resources. setProgress shows
 * the hint while progress is at or below the threshold and hides it above. separators and
 * separatorPositions hold the separator views and their positions, and currentSeparator is the one
 * removeCurrentSeparator takes off the layout.
 */
package com.app.shortvideo.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentFrameLayout;

import com.app.live.uicommon.R;
import com.app.view.BaseImageView;

import java.util.ArrayList;

import app.resources.ResourceProvider;

/**
 * 包含分隔线的可定制样式的进度条
 */
public class RecProgressBar extends PercentFrameLayout {

	public Context context;
	public ProgressBar progressBar;
	public ViewGroup container;
	public TextView timeHintText;
	public ArrayList<BaseImageView> separators = new ArrayList<BaseImageView>();
	public ArrayList<Integer> separatorPositions = new ArrayList<Integer>();
	/**
	 * threshold stays 0 until setThreshold is called, and until then the hint only shows at
	 * progress 0 or below.
	 */
	public int partColor, partWidth, delColor, padding, progressHeight, topMargin, threshold;
	public BaseImageView currentSeparator;

	public RecProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public final void init(Context context) {
		this.context = context;
		// inflate with this as the root attaches the layout's children here and returns this view
		// itself, so container is the bar.
		container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_rec_progress, this);
		progressBar = (ProgressBar) container.findViewById(R.id.horizontal_progressbar);
		progressBar.setProgressDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.rec_progress));
		timeHintText = (TextView) container.findViewById(R.id.txt_time_hint);

		partColor = ResourceProvider.getInstance().getColor(R.color.short_top_partline);
		delColor = ResourceProvider.getInstance().getColor(R.color.short_top_delline);
		partWidth = (int) ResourceProvider.getInstance().getDimension(R.dimen.short_partline_width);
		padding = (int) ResourceProvider.getInstance().getDimension(R.dimen.shortprogess_padding);
		progressHeight = (int) ResourceProvider.getInstance().getDimension(R.dimen.short_progess_height);

		topMargin = (int) ResourceProvider.getInstance().getDimension(R.dimen.short_progess_topmargin);
		// Only horizontal padding is applied; top and bottom are zero.
		setPadding(padding, 0, padding, 0);
	}

	public RecProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public int getMaxProgress() {
		return progressBar.getMax();
	}

	public int getProgress() {
		return progressBar.getProgress();
	}

	public int getSeparatorViewNum() {
		return separators.size();
	}

	public void setProgress(int progress) {
		progressBar.setProgress(progress);
		// With a threshold of 300, progress 120 shows the hint and 301 hides it; INVISIBLE keeps
		// the label's space in the layout.
		if (progress <= threshold) {
			timeHintText.setVisibility(VISIBLE);
		} else {
			timeHintText.setVisibility(INVISIBLE);
		}
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	/**
	 * Only the view is removed; the separators list is left unchanged, so getSeparatorViewNum
	 * still counts this separator.
	 */
	public void removeCurrentSeparator() {
		if (currentSeparator != null) {
			removeView(currentSeparator);
			currentSeparator = null;
		}
	}

}
