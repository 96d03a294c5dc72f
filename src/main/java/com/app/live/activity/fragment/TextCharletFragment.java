/*
 * Editor for a coloured text overlay on the video: the user types, picks one of seven colours, and
 * the result is rendered to a bitmap and handed to the host activity. onResume fills the editor
 * from a WrapText passed as the "data" argument or from defaults, and then restores the text and
 * colour saved by onStop. onDestroyView commits the text when the user pressed publish, creating a
 * new item (publishState 2) or updating the passed one (publishState 1). It then adds the item to
 * the activity's ChartletController and resets the editor. KeyboardCursorListener shows the cursor
 * only while the soft keyboard is up.
 */
package com.app.live.activity.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import com.app.view.ChartletController;
import com.ralviria.recordlib.service.model.base.WrapText;

import app.live.listener.CharletTextWatcher;
import app.letter.listener2.LetterViewUtils;
import app.callback.DensityUtil;

public class TextCharletFragment extends EditBaseFra implements View.OnClickListener {

    public View rootView;
    public EditText editText;
    public View backButton;
    public View publishButton;
    /**
     * Item being edited: the one from the arguments, or one created on publish; cleared at the end
     * of onDestroyView.
     */
    public WrapText textItem;
    /**
     * Set only by the publish button and cleared in onResume; onDestroyView commits text only when
     * it is true.
     */
    public boolean publishing;
    public TextEditCallback callback;
    /**
     * Index-aligned with colorChecks and colors, which all hold seven entries in the same order.
     */
    public View[] colorRows;
    public View[] colorChecks;
    /**
     * Result of onDestroyView: 0 means nothing published, 1 an existing item updated, 2 a new item
     * created.
     */
    public int publishState;
    public int colorIndex;
    public int[] colors;
    public TextView previewText;
    public String lastText;
    /**
     * Text captured in onStop; once set, it overrides what onResume would otherwise show.
     */
    public String savedText;
    public int savedColorIndex;
    public float defaultTextSize = 40.005f;



    /**
     * Snapshots the preview text view through its drawing cache. The bitmap is copied before the
     * cache is destroyed so the result outlives the cache. When an item with a location and bitmap
     * exists, its old centre is recorded as location plus half the bitmap size; left 100 with
     * width 200 gives x 200.
     */
    public final Bitmap renderBitmap() {
        previewText.setDrawingCacheEnabled(true);
        Bitmap drawingCache = LMBitmapHelper.copyBitmap(previewText.getDrawingCache());
        previewText.destroyDrawingCache();
        previewText.setDrawingCacheEnabled(false);

        if (textItem != null && textItem.getLoc() != null && textItem.getBitmap() != null) {

            textItem.setOldCenterX(textItem.getLoc().left + textItem.getBitmap().getWidth() / 2);
            textItem.setOldCenterY(textItem.getLoc().top + textItem.getBitmap().getHeight() / 2);
            int offsetX = textItem.getLoc().left + textItem.getBitmap().getWidth() / 2;
            int offsetY = textItem.getLoc().top + textItem.getBitmap().getHeight() / 2;
            int newX = textItem.getLoc().left;
            textItem.getBitmap().getWidth();
        }
        return drawingCache;
    }

    public final void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),
                                         0);
    }

    /**
     * Index must lie in 0..6, since it indexes colorChecks and colors directly. Only the chosen
     * check mark is shown, and the colour is applied to both the input and the preview so the
     * rendered bitmap matches.
     */
    public final void selectColor(int colorIndex) {

        this.colorIndex = colorIndex;

        this.colorIndex = colorIndex;
        for (int i = 0; i < colorChecks.length; i++) {
            if (i == colorIndex) {
                colorChecks[i].setVisibility(View.VISIBLE);
            } else {
                colorChecks[i].setVisibility(View.INVISIBLE);
            }
        }
        editText.setTextColor(colors[this.colorIndex]);
        previewText.setTextColor(colors[this.colorIndex]);
    }

    /**
     * Hides the soft keyboard after closing so it does not stay over the host screen.
     */
    @Override
    public void finish() {
        super.finish();
        hideKeyboard();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the background toggles the soft keyboard.
        if (id == R.id.rl_root) {
            {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_publish) {
            // Marks the exit as a publish before finishing, so onDestroyView commits the text and
            // does not discard it.
            publishing = true;
            finish();
        } else if (id == R.id.rl_white) {
            // Each colour tile passes its index into colors, in the order the array is built in
            // onCreateView.
            selectColor(0);
        } else if (id == R.id.rl_red) {
            selectColor(1);
        } else if (id == R.id.rl_yellow) {
            selectColor(2);
        } else if (id == R.id.rl_green) {
            selectColor(3);
        } else if (id == R.id.rl_blue) {
            selectColor(4);
        } else if (id == R.id.rl_purple) {
            selectColor(5);
        } else if (id == R.id.rl_pink) {
            selectColor(6);
        }
    }
    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_video_edit_text, container, false);

        // Colour order here fixes the meaning of every colour index in this class, and also in
        // onResume's reverse lookup of an item's colour.
        colors = new int[]{Color.parseColor("#FFFFFFFF"),
                           Color.parseColor("#FFFF2B00"),
                           Color.parseColor("#FFFFC900"),
                           Color.parseColor("#FF22CF84"),
                           Color.parseColor("#FF0A9BEB"),
                           Color.parseColor("#FF7D21D9"),
                           Color.parseColor("#FFFE3F8A")
        };
        editText = ((EditText) rootView.findViewById(R.id.et_text));
        backButton = rootView.findViewById(R.id.img_back);
        publishButton = rootView.findViewById(R.id.img_publish);
        previewText = ((TextView) rootView.findViewById(R.id.tv_final_text));
        editText.addTextChangedListener(new CharletTextWatcher(this));

        colorRows = new View[7];
        colorChecks = new View[7];

        colorRows[0] = rootView.findViewById(R.id.color_white);
        colorChecks[0] = rootView.findViewById(R.id.v_color_white);
        colorRows[1] = rootView.findViewById(R.id.color_red);
        colorChecks[1] = rootView.findViewById(R.id.v_color_red);
        colorRows[2] = rootView.findViewById(R.id.color_yellow);
        colorChecks[2] = rootView.findViewById(R.id.v_color_yellow);
        colorRows[3] = rootView.findViewById(R.id.color_green);
        colorChecks[3] = rootView.findViewById(R.id.v_color_green);
        colorRows[4] = rootView.findViewById(R.id.color_blue);
        colorChecks[4] = rootView.findViewById(R.id.v_color_blue);
        colorRows[5] = rootView.findViewById(R.id.color_purple);
        colorChecks[5] = rootView.findViewById(R.id.v_color_purple);
        colorRows[6] = rootView.findViewById(R.id.color_pink);
        colorChecks[6] = rootView.findViewById(R.id.v_color_pink);

        rootView.setOnClickListener(this);

        backButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);

        rootView.findViewById(R.id.rl_white).setOnClickListener(this);
        rootView.findViewById(R.id.rl_red).setOnClickListener(this);
        rootView.findViewById(R.id.rl_yellow).setOnClickListener(this);
        rootView.findViewById(R.id.rl_green).setOnClickListener(this);
        rootView.findViewById(R.id.rl_blue).setOnClickListener(this);
        rootView.findViewById(R.id.rl_purple).setOnClickListener(this);
        rootView.findViewById(R.id.rl_pink).setOnClickListener(this);
        // Watches the root's bottom edge to detect the keyboard opening or closing.
        rootView.addOnLayoutChangeListener(new KeyboardCursorListener());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leading and trailing whitespace is ignored, so publishing blank text counts as no
        // publish.
        String trimmedText = LetterViewUtils.getTrimmedText(editText);
        if (publishing && !TextUtils.isEmpty(trimmedText)) {
            if (textItem == null) {
                // New items take the editor's current text size in pixels, while updated items
                // below get the default size converted from sp.
                textItem = new WrapText(trimmedText, colors[colorIndex],
                                            (int) editText.getTextSize(),
                                            renderBitmap());

                publishState = 2;
            } else {
                publishState = 1;
                textItem.setUpdate(true);
                textItem.setText(trimmedText);
                textItem.setColor(colors[colorIndex]);
                textItem.setSize(DensityUtil.spToPx(defaultTextSize));
                textItem.setBitmap(renderBitmap());
            }
        } else {
            publishState = 0;
        }
        if (callback != null) {
            // The callback must be the VideoEditActivity itself, because it is cast directly.
            VideoEditActivity activity = (VideoEditActivity) callback;
            if (!activity.isDestroyed() && !activity.isFinishing() && textItem != null
                    && !TextUtils.isEmpty(textItem.getText())) {
                // Only state 2 takes this branch. States 0 and 1 share the other branch, so an
                // item loaded from the arguments is also added to the controller when not
                // published.
                if (publishState != 0 && publishState != 1) {
                    if (publishState == 2 && activity.chartletController != null) {
                        // centre the new text over the video view
                        int left = activity.previewSurface.getLeft()
                                + (activity.previewSurface.getWidth() / 2 - textItem.getBitmap().getWidth() / 2);
                        int top = activity.previewSurface.getTop()
                                + (activity.previewSurface.getHeight() / 2 - textItem.getBitmap().getHeight() / 2);
                        textItem.setLoc(new Rect(left, top, textItem.getBitmap().getWidth() + left,
                                                 textItem.getBitmap().getHeight() + top));
                        activity.chartletController.addBitmap(textItem);
                    }
                } else {
                    ChartletController controller = activity.chartletController;
                    if (controller != null) {
                        controller.addBitmap(textItem);
                    }
                    // An updated item rebuilds its bitmap and the preview is redrawn so the change
                    // shows.
                    if (textItem.isUpdate()) {
                        textItem.updateBitmap(textItem.getBitmap());
                        activity.previewView.invalidate();
                    }
                }
            }
        }
        // Resets the editor so the next opening does not carry over this item or colour, and shows
        // the activity's container again.
        colorIndex = 0;
        textItem = null;
        editText.setText("");
        ((VideoEditActivity) getActivity()).allContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        editText.setFocusable(true);
        editText.requestFocus();
        // Clears any earlier publish so that reopening does not commit again without a new press.
        publishing = false;
        Bundle arguments = getArguments();
        WrapText data;
        if (arguments != null && (data = arguments.getParcelable("data")) != null
                && !TextUtils.isEmpty(data.getText())) {
            editText.setText(data.getText());
            // The item stores its size in pixels, so it is converted back to sp for the EditText.
            editText.setTextSize(DensityUtil.pxToSp(data.getSize()));
            editText.setSelection(editText.getText().length());
            int color = data.getColor();
            // Finds the stored colour in the palette. If it matches none, the selection stays as
            // it was.
            int newColorIndex = -1;
            for (int i = 0; i < colors.length; i++) {
                if (color == colors[i]) {
                    newColorIndex = i;
                    break;
                }
            }
            if (newColorIndex != -1) {
                selectColor(newColorIndex);
            }
            textItem = data;
        } else {
            editText.setText("");
            colorIndex = 0;
            editText.setTextColor(colors[0]);
            previewText.setTextColor(colors[colorIndex]);
            editText.setTextSize(defaultTextSize);
            selectColor(0);
        }
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, 0);
        editText.performClick();
        // Runs last, so text and colour saved in onStop override both the arguments and the
        // defaults.
        if (savedText != null) {
            editText.setText(savedText);
            editText.setSelection(editText.getText().length());
            selectColor(savedColorIndex);
        }
    }

    @Override
    public void onStop() {
        // Saves the current text and colour for onResume, since onDestroyView clears the EditText
        // afterwards.
        super.onStop();
        if (editText != null) {
            savedText = editText.getText().toString();
            savedColorIndex = colorIndex;
        }
    }

    /**
     * No members; onDestroyView casts any callback to VideoEditActivity.
     */
    public interface TextEditCallback {

    }
    /**
     * Treats a change of more than 100 px in the root's bottom edge as the keyboard opening
     * (shrink) or closing (growth). Layouts with a zero old or new bottom, such as the first pass,
     * are ignored.
     */
    public class KeyboardCursorListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // when keyboard started
            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > 100) ) {
                if (editText != null) {
                    editText.setCursorVisible(true);

                }
                // when keyboard closed
            } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > 100) ) {
                if (editText != null) {
                    editText.setCursorVisible(false);
                }
            }
        }
    }

}
