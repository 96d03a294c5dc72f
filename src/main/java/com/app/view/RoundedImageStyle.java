package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.device.DeviceInfo;
import app.global.StringUtils;
import app.letter.chat.StatsReporter;

/**
 * The type Rounded image style.
 */
public class RoundedImageStyle {

    /**
     * The Bounds.
     */
    public RectF bounds;
    /**
     * The Context.
     */
    public Context context;
    /**
     * The Rotate animation.
     */
    public RotateAnimation rotateAnimation;
    /**
     * The Frame rect.
     */
    public Rect frameRect;
    /**
     * The Paint.
     */
    public Paint paint;
    /**
     * The Border thickness.
     */
    public int borderThickness = 0, borderOutsideColor = 0, borderInsideColor = 0;
    /**
     * The Normal alpha.
     */
    public int normalAlpha;
    /**
     * The Press alpha.
     */
    public int pressAlpha;
    /**
     * The Selected alpha.
     */
    public float selectedAlpha;
    /**
     * The Un selected alpha.
     */
    public float unselectedAlpha;
    /**
     * The Need press change alpha.
     */
    public boolean needPressChangeAlpha;
    /**
     * The Content rotate.
     */
    public boolean contentRotate;
    /**
     * The Use rotate animation.
     */
    public boolean useRotateAnimation;
    /**
     * The Round.
     */
    public boolean round;
    /**
     * The Round rect.
     */
    public boolean roundRect;
    /**
     * The Round rect with content center.
     */
    public boolean roundRectWithContentCenter;

    /**
     * The Hexagon.
     */
    public boolean hexagon;
    /**
     * The Round radius.
     */
    public float roundRadius;
    /**
     * The Left top radius.
     */
    public float leftTopRadius;
    /**
     * The Left bottom radius.
     */
    public float leftBottomRadius;
    /**
     * The Right top radius.
     */
    public float rightTopRadius;
    /**
     * The Right bottom radius.
     */
    public float rightBottomRadius;
    /**
     * The Rotate degrees.
     */
    public float rotateDegrees = 720;
    /**
     * The Pivot x.
     */
    public float pivotX = 0.5f;
    /**
     * The Pivot y.
     */
    public float pivotY = 0.5f;
    /**
     * The Rotate duration.
     */
    public int rotateDuration = 1200;

    /**
     * The Attached show.
     */
    public boolean attachedShow;
    /**
     * The Rotate direction type.
     * rotate direction
     */
    public int rotateDirectionType;
    /**
     * The Auto recycle.
     */
    public boolean autoRecycle;
    /**
     * The Base url.
     */
// Determine whether to use user-set URL
    public String baseUrl = StatsReporter.getDefaultBaseUrl();
    /**
     * The Old cms url.
     */
    public boolean oldCmsUrl;

    /**
     * Tag string read from the LMImageTag attribute; null when the attribute is absent or when the
     * single-argument constructor is used.
     */
    public String imageTag;
    public int imageWidth;

    /**
     * Instantiates a new Rounded image style.
     *
     * @param context the context
     */
    public RoundedImageStyle(Context context) {
        // The shape flags and radii are all left at their defaults here, so only the per-corner
        // copy in init is skipped (roundRadius is 0).
        init(context);
    }

    /**
     * Gets base url.
     *
     * @return the base url
     */
    public String getBaseUrl() {
        // A null or empty value counts as unset, which covers an XML layout that supplies no
        // LMBaseUrl and makes getString return null.
        if (TextUtils.isEmpty(baseUrl)) {
            if (this.oldCmsUrl) {
                // The computed URL is written back into baseUrl, so later calls return it
                // directly; changing oldCmsUrl after the first call has no effect.
                baseUrl = StringUtils.appendBaseUrl(new StringBuilder(), "/liveglb/live/cloudres/");
            } else {
                baseUrl = StatsReporter.getDefaultBaseUrl();
            }
        }

        return baseUrl;
    }

    /**
     * Init.
     *
     * @param context the context
     */
    public final void init(Context context) {
        // This runs at the end of both constructors, so every field assigned below overwrites
        // whatever the XML attributes set earlier.
        this.context = context;
        bounds = new RectF();
        frameRect = new Rect();
        new Matrix();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        // The animation reads rotateDegrees, pivotX, pivotY and rotateDuration only once, here.
        // Changing those fields after construction does not change the running animation.
        rotateAnimation = new RotateAnimation(0f, rotateDegrees, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(rotateDuration);
        // The animation repeats with no end, restarting from 0 each cycle; the caller has to
        // cancel it.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        // This resets imageWidth to 11dp even when the XML constructor already read image_width,
        // because init runs after the attribute parsing.
        imageWidth = DeviceInfo.dp2px(11.0F);
        DeviceInfo.dp2px(11.0F);

        // A nonzero uniform radius overrides all four per-corner radii. With a radius of 0 the
        // per-corner values read from XML are kept.
        if (this.roundRadius != 0) {
            leftTopRadius = roundRadius;
            leftBottomRadius = roundRadius;
            rightTopRadius = roundRadius;
            rightBottomRadius = roundRadius;
        }
    }

    /**
     * Instantiates a new Rounded image style.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public RoundedImageStyle(Context context, AttributeSet attrs) {
        // roundRadius, and the corner radii below, come from getDimension, so they are already in
        // pixels as floats.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LMCommonImageView);
        ta.getDrawable(R.styleable.LMCommonImageView_LMNormalSrc);
        ta.getDrawable(R.styleable.LMCommonImageView_LMPressSrc);
        normalAlpha = ta.getInteger(R.styleable.LMCommonImageView_LMNormalAlpha, 255);
        pressAlpha = ta.getInteger(R.styleable.LMCommonImageView_LMPressAlpha, 128);
        selectedAlpha = ta.getFloat(R.styleable.LMCommonImageView_LMSelectedAlpha, 1f);
        unselectedAlpha = ta.getFloat(R.styleable.LMCommonImageView_LMunSelectedAlpha, 0.3f);
        contentRotate = ta.getBoolean(R.styleable.LMCommonImageView_LMContentRotate, false);
        useRotateAnimation = ta.getBoolean(R.styleable.LMCommonImageView_LMUseRotateAnimation, false);
        round = ta.getBoolean(R.styleable.LMCommonImageView_LMRound, false);
        roundRect = ta.getBoolean(R.styleable.LMCommonImageView_LMRoundRect, false);
        needPressChangeAlpha = ta.getBoolean(R.styleable.LMCommonImageView_LMNeedPressChangeAlphaValue, false);
        roundRadius = ta.getDimension(R.styleable.LMCommonImageView_LMRoundRadius, 0);

        leftTopRadius = ta.getDimension(R.styleable.LMCommonImageView_LMLeftTopRadius, 0);
        leftBottomRadius = ta.getDimension(R.styleable.LMCommonImageView_LMLeftBottomRadius, 0);
        rightTopRadius = ta.getDimension(R.styleable.LMCommonImageView_LMRightTopRadius, 0);
        rightBottomRadius = ta.getDimension(R.styleable.LMCommonImageView_LMRightBottomRadius, 0);
        attachedShow = ta.getBoolean(R.styleable.LMCommonImageView_LMAttachedShow, false);
        rotateDirectionType = ta.getInt(R.styleable.LMCommonImageView_LMRotateDirectionType, 0);
        autoRecycle = ta.getBoolean(R.styleable.LMCommonImageView_LMAutoRecycle, false);
        // This may set baseUrl to null, which replaces the field initializer's default; getBaseUrl
        // then fills it in lazily.
        baseUrl = ta.getString(R.styleable.LMCommonImageView_LMBaseUrl);
        imageTag = ta.getString(R.styleable.LMCommonImageView_LMImageTag);
        oldCmsUrl = ta.getBoolean(R.styleable.LMCommonImageView_LMOldCmsUrl, false);
        roundRectWithContentCenter = ta.getBoolean(R.styleable.LMCommonImageView_LMRoundRectWithContentCenter, false);
        hexagon = ta.getBoolean(R.styleable.LMCommonImageView_LMHexagon, false);
        // Border attributes are read from a separate styleable. Thickness is a rounded pixel size,
        // and the colors default to 0, which is fully transparent.
        TypedArray borderArray = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
        this.borderThickness = borderArray.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
        this.borderOutsideColor = borderArray.getColor(R.styleable.roundedimageview_border_outside_color, 0);
        this.borderInsideColor = borderArray.getColor(R.styleable.roundedimageview_border_inside_color, 0);
        borderArray.getColor(R.styleable.roundedimageview_content_background, 0);
        TypedArray emojiArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.EmojiTextView,
                0, 0);
        imageWidth = emojiArray.getDimensionPixelSize(R.styleable.EmojiTextView_image_width, DeviceInfo.dp2px(11.0F));
        emojiArray.getDimensionPixelSize(R.styleable.EmojiTextView_image_height, DeviceInfo.dp2px(11.0F));
        emojiArray.recycle();

        // All three TypedArrays are recycled before init, so none of them is read after this
        // point.
        borderArray.recycle();
        ta.recycle();
        init(context);
    }
}
