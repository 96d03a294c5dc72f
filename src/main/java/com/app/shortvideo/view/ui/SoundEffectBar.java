/*
 * Shows a video timeline: a horizontal strip of ten screenshot thumbnails with a seek bar drawn
 * over it, coloured marks for sound effects, and an optional overlay for reverse playback. init
 * inflates the layout and binds the adapter to screenShotPaths. setScreenShotList later refills
 * that list and sizes the strip, seek bar and thumb according to seekBarType. Sound-effect marks
 * are placed from the thumb position and durationMs, and after each added view the seek bar is
 * brought to the front so it stays on top.
 */
package com.app.shortvideo.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pay.CommonUtils2;
import app.callback.DensityUtil;
import app.resources.ResourceProvider;
import app.context.AppState;
import com.app.live.uicommon.R;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;
import com.ralviria.recordlib.service.model.base.SoundEffectSec;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SoundEffectBar extends FrameLayout
{
    /**
     * Fixed count of thumbnail slots; setScreenShotList stretches or thins any number of input
     * paths to exactly this many.
     */
    private static final int SCREENSHOT_NUMBER = 10; // スクショの数

    public Context context;
    public RecyclerView screenShotList;
    public ScreenShotAdapter adapter;
    public SeekBar seekBar;
    public BaseImageView reverseView;

    /**
     * Selects the layout in setScreenShotList: 1 gives a 7 dp thumb over a strip inset by 13 dp, 2
     * a thumb the size of one screenshot; other values leave the item sizes at 0 and the thumb
     * unchanged.
     */
    public int seekBarType = 1;
    /**
     * Total timeline length used to turn an effect's duration into a width; it defaults to 10
     * seconds, and setDurationMs never sets it to 0.
     */
    public long durationMs = 10000L;
    /**
     * Every mark view added by addSoundEffect, in order of addition.
     */
    public List<BaseImageView> segmentViews = new ArrayList<>();
    public List<String> screenShotPaths = new ArrayList<>();

    public SoundEffectBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public SoundEffectBar(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Each of R, G and B is a random value from 0 to 255 written as upper-case hex, with a leading
     * zero for single digits (10 becomes "0A"). They are passed with the "#7E" prefix to a_2.j,
     * and its result is parsed. If parsing throws, a fixed colour is returned instead.
     */
    private int getRandomColor() {
        Random random = new Random();

        String colorR = Integer.toHexString(random.nextInt(256)).toUpperCase();
        if(colorR.length() == 1) {
            colorR = CommonUtils2.concatTwoStrings("0", colorR);
        }
        String colorG = Integer.toHexString(random.nextInt(256)).toUpperCase();
        if(colorG.length() == 1) {
            colorG =  CommonUtils2.concatTwoStrings("0", colorG);
        }
        String colorB = Integer.toHexString(random.nextInt(256)).toUpperCase();
        if(colorB.length() == 1) {
            colorB = CommonUtils2.concatTwoStrings("0", colorB);
        }
        String color = androidx.constraintlayout.core.widgets.analyzer.a_2.j("#7E",colorR,colorG,colorB);

        int ret;
        try {
            ret = Color.parseColor(color);
        }catch (Exception e){
            e.printStackTrace();
            ret = Color.parseColor("#7EFE3F8A");
        }

        return ret;
    }

    /**
     * Adds one coloured mark over the strip for a sound effect. With isInput true, the geometry is
     * measured now and written back into soundEffectSec, so the same object can later be redrawn
     * through addSoundEffects. With isInput false, the stored width, height, margin and colour are
     * used as they are.
     */
    public void addSoundEffect(SoundEffectSec soundEffectSec, boolean isInput)
    {
        if(isInput)
        {
            // The width is the effect's share of the content width: with 1000 px of content, a
            // 2000 ms effect and a durationMs of 10000, the mark is 200 px wide. Before layout
            // getWidth is 0, which gives a zero-width mark.
            int scrW = getWidth() - getPaddingStart() - getPaddingEnd();
            int width = (int) (scrW * soundEffectSec.duration / durationMs) ;
            int height = screenShotList.getHeight();

            Rect thumbRect = seekBar.getThumb().getBounds();
            // The mark starts at the horizontal centre of the thumb's bounds, where the thumb
            // currently sits.
            int markLeftMargin = (thumbRect.left + thumbRect.right)/2;
            // paddings are read but not added to the margin
            seekBar.getPaddingStart();
            getPaddingStart();
            int color = getRandomColor();

            soundEffectSec.width = width;
            soundEffectSec.height = height;
            soundEffectSec.leftMargin = markLeftMargin;
            soundEffectSec.bgColor = color;
        }

        BaseImageView markView = new BaseImageView(context);
        FrameLayout.LayoutParams vParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vParams.width = soundEffectSec.width;
        vParams.height = soundEffectSec.height;
        vParams.setMarginStart(soundEffectSec.leftMargin);
        vParams.gravity = Gravity.CENTER_VERTICAL;
        markView.setLayoutParams(vParams);
        markView.setBackgroundColor(soundEffectSec.bgColor);

        // Each new child is added above the seek bar, so bringing the seek bar forward again keeps
        // the thumb drawn over the marks.
        addView(markView);

        seekBar.bringToFront();

        segmentViews.add(markView);
    }

    public void addSoundEffects(List<SoundEffectSec> soundEffectSecs)
    {
        // Restores marks in list order. Each section must already carry a width, height, margin
        // and colour from an earlier input call.
        for(SoundEffectSec soundEffectSec: soundEffectSecs)
        {
            addSoundEffect(soundEffectSec, false);
        }
    }

    /**
     * Must run before any other method, since they all use the views and adapter found here. The
     * adapter is given screenShotPaths itself, so refilling that list and notifying the adapter is
     * enough to update the strip.
     */
    public final void init(Context context)
    {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.merge_sound_effect_bar, this);
        this.setMinimumHeight(DensityUtil.dpToPx(50.0F));

        seekBar = findViewById(R.id.seek_bar);
        screenShotList = findViewById(R.id.list_screenshots);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        screenShotList.setLayoutManager(layoutManager);

        adapter = new ScreenShotAdapter(this.context, screenShotPaths);
        screenShotList.setAdapter(adapter);
    }

    public float getPercentage()
    {
        // Progress as a fraction of max, e.g. 25 of 100 gives 0.25. Float division means a max of
        // 0 yields NaN or infinity instead of throwing.
        return (float)seekBar.getProgress() / seekBar.getMax();
    }

    public RecyclerView getScreenShotList() {
        return screenShotList;
    }

    public List<String> getScreenShotPaths() {
        return screenShotPaths;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setDurationMs(long durationMs) {
        // A zero duration is ignored so the width calculation in addSoundEffect never divides by
        // zero.
        if(durationMs == 0)
            return;
        this.durationMs = durationMs;
    }

    /**
     * Shows or hides a tinted overlay across the track. It is created once, 26 dp narrower than
     * the width taken from AppState.launchTime, with the same 13 dp start inset the strip gets in
     * type 1. Later calls only toggle its visibility.
     */
    public void setReverse(boolean isReverse) {
        int scrW = (int) AppState.launchTime;
        if(isReverse) {
            if(reverseView == null) { // 作成
                reverseView = new BaseImageView(this.context);
                LayoutParams vParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                vParams.width = scrW - DensityUtil.dpToPx(26.0F);
                vParams.setMargins(DensityUtil.dpToPx(13.0F),0,0,0);
                vParams.setMarginStart(DensityUtil.dpToPx(13.0F));
                vParams.setMarginEnd(0);
                vParams.gravity = Gravity.CENTER_VERTICAL;
                reverseView.setLayoutParams(vParams);
                reverseView.setBackgroundColor(Color.parseColor("#BB5242FF"));

                addView(reverseView);
                // Keeps the thumb drawn over the new overlay.
                seekBar.bringToFront();

            }else // 表示
            {
                reverseView.setVisibility(VISIBLE);
            }

        }else {
            if(reverseView != null && reverseView.getVisibility() == VISIBLE)
            {
                reverseView.setVisibility(GONE);
            }
        }
    }

    public void setScreenShotList(List<String> paths)
    {
        // Null or empty input leaves the current screenshots and sizes untouched.
        if(paths == null || paths.size() == 0)
            return;

        screenShotPaths.clear();

        String lastVisiblePath = null;
        // Maps each of the ten slots back to a source index. With 4 paths the step is 2.5, and
        // slots 0 to 9 take indices 0,0,0,1,1,2,2,2,3,3. With 20 paths the step is 0.5 and every
        // second path is kept. Slot 0 always takes index 0, so a later slot whose index falls past
        // the end repeats the previous path.
        float screenshotItemStep = (float)SCREENSHOT_NUMBER/(float)paths.size();
        for(int i=0; i < SCREENSHOT_NUMBER ;i++) {
            int idx = (int) (i / screenshotItemStep);
            if (idx < paths.size())
                lastVisiblePath = paths.get(idx);
            screenShotPaths.add(lastVisiblePath);
        }

        if(screenShotPaths != null)
        {
            int itemNumber = screenShotPaths.size();
            // The width taken from AppState.launchTime, less this view's margins and padding, is
            // the space the strip can fill.
            int scrW = (int) AppState.launchTime;

            // Requires this view to be attached with margin-capable layout params, otherwise the
            // cast fails.
            ViewGroup.MarginLayoutParams meParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
            int paddingScrW = scrW - meParams.leftMargin - meParams.rightMargin - getPaddingStart() - getPaddingEnd();
            int itemH = 0;
            int ratio = 0;

            if(seekBarType == 2)
            {
                // Type 2 splits the space evenly: 1000 px over ten items gives 100 px per item and
                // a height of 133 px (4:3, integer division). The 10 dp padding is set after the
                // space is measured, so it only affects the next call.
                ratio = (int)(((float)paddingScrW)/(float)itemNumber);
                itemH = (ratio*4/3);
                this.setPaddingRelative(DensityUtil.dpToPx(10.0F), 0, DensityUtil.dpToPx(10.0F), 0);

                FrameLayout.LayoutParams  soundListRl = (LayoutParams) screenShotList.getLayoutParams();
                soundListRl.height = itemH;
                screenShotList.setLayoutParams(soundListRl);

                ViewGroup.LayoutParams seekBarParams = seekBar.getLayoutParams();
                seekBarParams.height = itemH;
                seekBar.setLayoutParams(seekBarParams);
            } else if(seekBarType == 1)
            {
                // Type 1 gets the item width from twitter4j.a_2.a, passing the 26 dp inset and the
                // item count. The strip is then 26 dp narrower than the space with a 13 dp start
                // margin, and the seek bar spans the full AppState.launchTime width.
                ratio = twitter4j.a_2.a(26.0F, paddingScrW, screenShotPaths.size());
                itemH = ratio * 4/3;

                FrameLayout.LayoutParams soundListRl = (LayoutParams) screenShotList.getLayoutParams();
                soundListRl.height = itemH;
                soundListRl.width = paddingScrW - DensityUtil.dpToPx(26.0F);
                soundListRl.setMargins(DensityUtil.dpToPx(13.0F),0,0,0);
                soundListRl.setMarginStart(DensityUtil.dpToPx(13.0F));
                soundListRl.setMarginEnd(0);
                screenShotList.setLayoutParams(soundListRl);

                ViewGroup.LayoutParams seekBarParams = seekBar.getLayoutParams();
                seekBarParams.height = itemH;
                seekBarParams.width = (int) AppState.launchTime;
                seekBar.setLayoutParams(seekBarParams);
            }

            ResourceProvider res = ResourceProvider.getInstance();
            Drawable dr = null;
            if(seekBarType == 2)
            {
                // The thumb covers exactly one screenshot; the cast requires this drawable
                // resource to be a shape.
                dr = res.getDrawable(R.drawable.sound_thumb_cover);
                ((GradientDrawable) dr).setSize(ratio, itemH);
                seekBar.setThumb(dr);
            }else if(seekBarType == 1) {
                // A 7 dp wide thumb as tall as the strip.
                dr = res.getDrawable(R.drawable.sound_thumb_normal);
                ((GradientDrawable) dr).setSize(DensityUtil.dpToPx(7.0F), itemH);
                seekBar.setThumb(dr);
            }

            // These sizes reach the images only when view holders are created, since the holder
            // constructor reads them and binding does not.
            adapter.thumbW = ratio;
            adapter.thumbH = itemH;
            adapter.notifyDataSetChanged();
        }
    }

    public void setSeekBarType(int type)
    {
        // Takes effect at the next setScreenShotList call; a layout already applied is not
        // recomputed.
        seekBarType = type;
    }

    /**
     * Shows one image per entry in the list it is given, which SoundEffectBar shares. Each image
     * takes the thumbW and thumbH values in place when its holder is created.
     */
    public static class ScreenShotAdapter extends RecyclerView.Adapter
    {
        public List<String> paths = new ArrayList<>();
        public Context context;
        public int thumbW, thumbH;

        public ScreenShotAdapter(Context context, List<String> list)
        {
            this.context = context;
            this.paths = list;

        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ScreenShotViewHolder screenShotViewHolder = (ScreenShotViewHolder) holder;
            LowMemImageView thumbIv = screenShotViewHolder.thumbImage;

            String path = paths.get(position);
            if(!path.startsWith("file:/")) {
                path =  CommonUtils2.concatTwoStrings("file://", path);
            }
            thumbIv.loadImageWithCallback(path, R.drawable.default_bmp, null);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            View v = layoutInflater.inflate(R.layout.item_screenshot, null);
            return new ScreenShotViewHolder(v);
        }

        public class ScreenShotViewHolder extends RecyclerView.ViewHolder
        {
            public LowMemImageView thumbImage;

            public ScreenShotViewHolder(@NonNull View itemView) {
                super(itemView);

                thumbImage = itemView.findViewById(R.id.img_screenshot);
                ViewGroup.LayoutParams params = thumbImage.getLayoutParams();
                params.width = thumbW;
                params.height = thumbH;
                thumbImage.setLayoutParams(params);
            }

        }
    }

}
