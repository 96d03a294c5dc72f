/*
 * Lets the user pick male, female or neither by tapping two text labels, with an icon that mirrors
 * the choice. The selection is kept only in the tags of maleText and femaleText, each holding a
 * STATUS. getGender reads those tags, and setGender rewrites them along with backgrounds, text
 * colours and the icon. The style field picks between two sets of unchecked drawables and icons,
 * so set it before calling setGender to get the matching look. Every setGender call, from a tap or
 * from outside code, ends by notifying onGenderClickListener.
 */
package com.app.user.login.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.BaseImageView;

import app.letter.listener2.LetterViewUtils;
import app.resources.ResourceProvider;

public class GenderSelectLayout extends LinearLayout {

    /**
     * Shows the icon for the current gender in the current style; it starts as the secret icon
     * from the gray set.
     */
    public BaseImageView genderIcon;

    public TextView maleText;
    public TextView femaleText;

    /**
     * Chooses the WHITE or GRAY resources for unchecked labels and the icon; a checked label uses
     * the same drawable and colour in both styles.
     */
    public STYLE style = STYLE.GRAY;

    public OnGenderClickListener onGenderClickListener;

    /**
     * SECRET means neither label is checked, which is also the state right after construction.
     */
    public static enum GENDER {
        MALE,
        FEMALE,
        SECRET,
        ;
    }

    public static enum STYLE {
        WHITE,
        GRAY,
        ;
    }

    /**
     * Stored as view tags on the two labels; a label counts as selected only when its tag is
     * CHECKED.
     */
    public static enum STATUS {
        CHECKED,
        UNCHECKED,
        ;
    }

    public GenderSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GenderSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with no parent, so the root's XML layout parameters are dropped; new ones are
        // set before addView.
        View view = LayoutInflater.from(context).inflate( R.layout.layout_select_gender, null);
        genderIcon = (BaseImageView) view.findViewById(R.id.img_gender);
        // This initial look matches setGender(SECRET) in GRAY style, but no listener call is made
        // here.
        genderIcon.setImageResource(R.drawable.sign_gender_secret);

        int normalRes = R.drawable.bg_txt_gender_normal;
        femaleText = (TextView) view.findViewById(R.id.txt_female);
        femaleText.setBackgroundResource(normalRes);
        femaleText.setTextColor( ResourceProvider.getInstance().getColor(R.color.B3B4B3));
        // With both labels tagged UNCHECKED, getGender returns SECRET until a tap or a setGender
        // call.
        femaleText.setTag(STATUS.UNCHECKED);

        maleText = (TextView) view.findViewById(R.id.txt_male);
        maleText.setBackgroundResource(normalRes);
        LetterViewUtils.setTextColorRes(R.color.B3B4B3, maleText);
        maleText.setTag(STATUS.UNCHECKED);

        // Fills this layout's width and wraps its height.
        view.setLayoutParams( new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) );
        addView(view);

        femaleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a label that is already checked clears it: female checked plus a female
                // tap gives SECRET. Any other tap selects FEMALE and unchecks male.
                if( femaleText.getTag() != null && femaleText.getTag() instanceof STATUS ) {
                    STATUS status = (STATUS) femaleText.getTag();
                    if( status == STATUS.CHECKED ) {
                        setGender(GENDER.SECRET);
                        return;
                    }
                }
                setGender(GENDER.FEMALE);
            }
        });
        maleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the female label: a second tap on a checked male label falls back
                // to SECRET.
                if( maleText.getTag() != null && maleText.getTag() instanceof STATUS ) {
                    STATUS status = (STATUS) maleText.getTag();
                    if( status == STATUS.CHECKED ) {
                        setGender(GENDER.SECRET);
                        return;
                    }
                }
                setGender(GENDER.MALE);
            }
        });
    }

    public GENDER getGender(){
        // Female is tested first, so if both tags were ever CHECKED (the fields are public),
        // FEMALE wins; setGender itself never leaves both checked.
        if( femaleText.getTag() != null && femaleText.getTag() instanceof STATUS ) {
            STATUS status = (STATUS) femaleText.getTag();
            if( status == STATUS.CHECKED ) {
                return GENDER.FEMALE;
            }
        }
        if( maleText.getTag() != null && maleText.getTag() instanceof STATUS ) {
            STATUS status = (STATUS) maleText.getTag();
            if( status == STATUS.CHECKED ) {
                return GENDER.MALE;
            }
        }
        return GENDER.SECRET;
    }

    /**
     * Repaints both labels and the icon so that one or neither is checked, then fires the
     * listener. A null gender matches no branch and changes nothing, but still notifies.
     */
    public void setGender(GENDER gender) {
        if( gender == GENDER.MALE ) {
            int checkedRes = R.drawable.bg_txt_gender_checked;
            maleText.setBackgroundResource(checkedRes);
            maleText.setTextColor(ResourceProvider.getInstance().getColor(R.color.ff42ff));
            maleText.setTag(STATUS.CHECKED);

            // The other label gets the unchecked look of the current style; if style is null,
            // neither style branch runs and only its tag is updated.
            int normalRes;
            if( style == STYLE.WHITE ) {
                genderIcon.setImageResource(R.drawable.sign_gender_male_white);
                normalRes = R.drawable.bg_txt_gender_normal_white;
                femaleText.setBackgroundResource(normalRes);
                femaleText.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));

            } else if( style == STYLE.GRAY ) {
                genderIcon.setImageResource(R.drawable.sign_gender_male);
                normalRes = R.drawable.bg_txt_gender_normal;
                femaleText.setBackgroundResource(normalRes);
                femaleText.setTextColor(ResourceProvider.getInstance().getColor(R.color.B3B4B3));
            }
            // Set outside the style branches, so the tag is correct even when no style branch
            // matched.
            femaleText.setTag(STATUS.UNCHECKED);

        } else if( gender == GENDER.FEMALE ){
            int checkedRes = R.drawable.bg_txt_gender_checked;
            femaleText.setBackgroundResource(checkedRes);
            femaleText.setTextColor(ResourceProvider.getInstance().getColor(R.color.ff42ff));
            femaleText.setTag(STATUS.CHECKED);

            int normalRes;
            if( style == STYLE.WHITE ) {
                genderIcon.setImageResource(R.drawable.sign_gender_female_white);
                normalRes = R.drawable.bg_txt_gender_normal_white;
                maleText.setBackgroundResource(normalRes);
                maleText.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));

            } else if( style == STYLE.GRAY ) {
                genderIcon.setImageResource(R.drawable.sign_gender_female);
                normalRes = R.drawable.bg_txt_gender_normal;
                maleText.setBackgroundResource(normalRes);
                maleText.setTextColor(ResourceProvider.getInstance().getColor(R.color.B3B4B3));
            }
            maleText.setTag(STATUS.UNCHECKED);

        } else if( gender == GENDER.SECRET ) {
            int normalRes;
            if( style == STYLE.WHITE ) {
                genderIcon.setImageResource(R.drawable.sign_gender_secret_white);
                normalRes = R.drawable.bg_txt_gender_normal_white;
                maleText.setBackgroundResource(normalRes);
                maleText.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
                femaleText.setBackgroundResource(normalRes);
                LetterViewUtils.setTextColorRes(R.color.white, femaleText);

            } else if( style == STYLE.GRAY ) {
                genderIcon.setImageResource(R.drawable.sign_gender_secret);
                normalRes = R.drawable.bg_txt_gender_normal;
                maleText.setBackgroundResource(normalRes);
                maleText.setTextColor(ResourceProvider.getInstance().getColor(R.color.B3B4B3));
                femaleText.setBackgroundResource(normalRes);
                LetterViewUtils.setTextColorRes(R.color.B3B4B3, femaleText);
            }
            maleText.setTag(STATUS.UNCHECKED);
            femaleText.setTag(STATUS.UNCHECKED);
        }
        // Runs after the tags are updated, so a listener that calls getGender sees the new value.
        if( onGenderClickListener != null ) {
            onGenderClickListener.onGenderClick();
        }
    }

    /**
     * Repaints the icon and both labels in the secret look of the new style. The tags stay as they
     * were, so getGender keeps returning the earlier choice; a later setGender call redraws that
     * choice in the new style.
     */
    public void setStyle(STYLE style) {
        this.style = style;
        if( this.style == STYLE.WHITE ) {
            genderIcon.setImageResource(R.drawable.sign_gender_secret_white);
            int normalRes = R.drawable.bg_txt_gender_normal_white;
            femaleText.setBackgroundResource(normalRes);
            femaleText.setTextColor( ResourceProvider.getInstance().getColor(R.color.white));
            maleText.setBackgroundResource(normalRes);
            LetterViewUtils.setTextColorRes(R.color.white, maleText);

        } else if( this.style == STYLE.GRAY ) {
            genderIcon.setImageResource(R.drawable.sign_gender_secret);
            int normalRes = R.drawable.bg_txt_gender_normal;
            femaleText.setBackgroundResource(normalRes);
            femaleText.setTextColor( ResourceProvider.getInstance().getColor(R.color.B3B4B3));
            maleText.setBackgroundResource(normalRes);
            LetterViewUtils.setTextColorRes(R.color.B3B4B3, maleText);
        }
    }

    public void setOnGenderClickListener(OnGenderClickListener onGenderClickListener) {
        this.onGenderClickListener = onGenderClickListener;
    }

    /**
     * Both layout overrides only delegate to LinearLayout.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Called with no arguments after every setGender; the listener reads the result through
     * getGender.
     */
    public interface OnGenderClickListener {
        public void onGenderClick();
    }
}
