package com.torrovex.video.chat.pet;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;

import app.callback.DensityUtil;
import app.dialog.bind.MultiCallbackDispatcher;

/**
 * The pet pendant in a room: the pet's picture (child 0, tagged "pet_tag"), its speech bubble with the
 * description (child 1, tagged "tips_tag") and a small close icon on the picture's corner.
 * PetDragLayout drags it by its valid rect and reads the picture and bubble widths from it.
 */
public class PetView extends FrameLayout {

    /** The listener behind the close icon (a MultiCallbackDispatcher holding the click listener). */
    public PetViewListener clickCallback;

    public final FrescoImageWarpper petImage;
    public final TextView bubbleView;
    public final ImageView closeIcon;
    public final String name;

    private final int petSize = DensityUtil.dpToPx(70f);
    private final RectF validRect = new RectF();

    public PetView(Context context, String name, String url, String description, AttributeSet attrs) {
        super(context, attrs);
        this.name = name;
        petImage = new FrescoImageWarpper(context);
        petImage.setTag("pet_tag");
        petImage.setContentDescription(name);
        petImage.displayImage(url, R.drawable.pet_icon);
        addView(petImage, new LayoutParams(petSize, petSize, Gravity.START | Gravity.BOTTOM));

        bubbleView = new TextView(context);
        bubbleView.setTag("tips_tag");
        bubbleView.setText(description);
        bubbleView.setTextSize(12f);
        bubbleView.setTextColor(0xFFFFFFFF);
        bubbleView.setMaxLines(2);
        bubbleView.setBackgroundResource(R.drawable.bg_pet_text);
        LayoutParams bubbleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.TOP);
        bubbleParams.leftMargin = petSize;
        addView(bubbleView, bubbleParams);

        closeIcon = new ImageView(context);
        closeIcon.setImageResource(R.drawable.pet_pendant_close);
        int closeSize = DensityUtil.dpToPx(16f);
        LayoutParams closeParams = new LayoutParams(closeSize, closeSize, Gravity.START | Gravity.TOP);
        closeParams.leftMargin = petSize - closeSize;
        addView(closeIcon, closeParams);
        closeIcon.setOnClickListener(v -> {
            // The close click goes to the listener the dispatcher holds, with the icon as its source.
            if (clickCallback instanceof MultiCallbackDispatcher) {
                View.OnClickListener real = (View.OnClickListener) ((MultiCallbackDispatcher) clickCallback).target;
                if (real != null) {
                    real.onClick(closeIcon);
                }
            }
        });
    }

    public void setPetPendantCloseListener(PetViewListener listener) {
        this.clickCallback = listener;
    }

    /** Width of the pet's picture. */
    public float getPetWidth() {
        int width = petImage.getWidth();
        return width > 0 ? width : petSize;
    }

    /** Width the bubble needs for its text, padding included. */
    public float measureBubbleWidth(TextView bubble) {
        Paint paint = bubble.getPaint();
        CharSequence text = bubble.getText();
        float textWidth = text == null ? 0f : paint.measureText(text, 0, text.length());
        return textWidth + bubble.getPaddingLeft() + bubble.getPaddingRight();
    }

    /** The pet's picture in the parent's coordinates, translation included: where a touch picks the pet. */
    public RectF getValidRect() {
        float left = getLeft() + getTranslationX() + petImage.getLeft();
        float top = getTop() + getTranslationY() + petImage.getTop();
        validRect.set(left, top, left + getPetWidth(), top + (petImage.getHeight() > 0 ? petImage.getHeight() : petSize));
        return validRect;
    }

    /** What MultiCallbackDispatcher stands for when it carries the pendant's close click. */
    public interface PetViewListener {
    }
}
