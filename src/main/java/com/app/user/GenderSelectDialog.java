/*
 * A dialog that lets the user pick one of three gender filters (all, male or female) and reports
 * the choice to a listener. The constructor stores the starting choice. onCreate inflates the
 * layout, wires the three rows to onClick, positions the window and then marks the starting
 * choice. Each tap marks the new choice, notifies the listener and dismisses the dialog, and
 * updateSelection keeps exactly one choice in the selected state.
 */
package com.app.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog3.MemoryDialog;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.view.BaseImageView;

/**
 * Acts as the click listener for its own three rows.
 */
public class GenderSelectDialog extends MemoryDialog implements View.OnClickListener {

    public enum GENDER {
        ALL,
        MALE,
        FEMALE
    }

    /**
     * Called once per tap with the chosen value; it is not called when the dialog is cancelled.
     */
    public interface GenderSelectListener {
        void onSelected(GENDER gender);
    }

    public LinearLayout allLayout, maleLayout, femaleLayout;
    public TextView allTextView, maleTextView, femaleTextView;
    public BaseImageView maleIcon, femaleIcon;
    /**
     * Starting choice; it is pushed to the views at the end of onCreate, and taps do not update
     * this field.
     */
    public GENDER gender = GENDER.ALL;
    /**
     * May stay null, in which case a tap only updates the rows and dismisses.
     */
    public GenderSelectListener listener;

    public GenderSelectDialog(@NonNull Context context, GENDER g) {
        super(context, R.style.GenderSelectDialog);
        this.gender = g;
    }

    /**
     * Sets the selected state on all three rows, their labels and the two icons so that only the
     * given choice is selected; ALL has no icon, so both icons are cleared. It needs the views
     * found in onCreate, and a null choice changes nothing.
     */
    public final void updateSelection(GENDER g) {
        if (g == null) {
            return;
        }

        switch (g) {
        case ALL:
            allLayout.setSelected(true);
            maleLayout.setSelected(false);
            femaleLayout.setSelected(false);

            allTextView.setSelected(true);
            maleTextView.setSelected(false);
            femaleTextView.setSelected(false);

            maleIcon.setSelected(false);
            femaleIcon.setSelected(false);
            break;
        case MALE:
            allLayout.setSelected(false);
            maleLayout.setSelected(true);
            femaleLayout.setSelected(false);

            allTextView.setSelected(false);
            maleTextView.setSelected(true);
            femaleTextView.setSelected(false);

            maleIcon.setSelected(true);
            femaleIcon.setSelected(false);
            break;
        case FEMALE:
            allLayout.setSelected(false);
            maleLayout.setSelected(false);
            femaleLayout.setSelected(true);

            allTextView.setSelected(false);
            maleTextView.setSelected(false);
            femaleTextView.setSelected(true);

            maleIcon.setSelected(false);
            femaleIcon.setSelected(true);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch updates the rows before notifying and then dismisses; dismiss does not fire
        // the cancel listener, so a pick never reaches GenderSelectCancelListener.
        if (id == R.id.layout_gender_all) {
            updateSelection(GENDER.ALL);
            if (listener != null) {
                listener.onSelected(GENDER.ALL);
            }
            dismiss();
        } else if (id == R.id.layout_gender_male) {
            updateSelection(GENDER.MALE);
            if (listener != null) {
                listener.onSelected(GENDER.MALE);
            }
            dismiss();
        } else if (id == R.id.layout_gender_female) {
            updateSelection(GENDER.FEMALE);
            if (listener != null) {
                listener.onSelected(GENDER.FEMALE);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_gender);
        allLayout = findViewById(R.id.layout_gender_all);
        allLayout.setOnClickListener(this);
        maleLayout = findViewById(R.id.layout_gender_male);
        maleLayout.setOnClickListener(this);
        femaleLayout = findViewById(R.id.layout_gender_female);
        femaleLayout.setOnClickListener(this);

        allTextView = findViewById(R.id.tv_gender_all);
        maleTextView = findViewById(R.id.tv_gender_male);
        femaleTextView = findViewById(R.id.tv_gender_female);
        maleIcon = findViewById(R.id.icon_gender_male);
        femaleIcon = findViewById(R.id.icon_gender_female);

        if (!TextUtils.isEmpty(null)) {
            allTextView.setText(null);
        }
        // Both the back key and a tap outside the dialog cancel it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Cancelling by back or an outside tap goes to GenderSelectCancelListener, not to the selection
        // listener.
        setOnCancelListener(new GenderSelectCancelListener(this));

        Window window = getWindow();
        if (window != null) {
            // Gravity value 48 is Gravity.TOP and 80 is Gravity.BOTTOM, so the flag places the
            // dialog at the top or the bottom, each with its own animation.
            boolean showAtTop = CommonsSDK.isTopDialogStyle();
            window.setGravity(showAtTop ? 48 : 80);
            window.setWindowAnimations(showAtTop ? R.style.match_gender_dialog_anim : R.style.live_choice_dialog_anim);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog spans the full width and is only as tall as its content.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Runs last, after every view above has been found, because updateSelection dereferences
        // them.
        updateSelection(this.gender);
    }
}
