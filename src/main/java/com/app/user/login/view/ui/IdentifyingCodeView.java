/*
 * Shows a fixed-length verification code as a row of boxes, while typing goes to a single EditText
 * with a hidden cursor. The constructor reads sizes, colours and drawables from XML attributes.
 * onFinishInflate then builds textCount display boxes from them and attaches the touch listener
 * and text watcher to the EditText. The boxes array exists only after that step, so every other
 * method depends on it. setText fills the first empty box and moves the "first" background and "|"
 * hint forward, clearText resets all boxes, and a status icon beside the row shows success or
 * failure.
 */
package com.app.user.login.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.BloodEyeApplication;
import com.app.view.BaseImageView;
import com.europe.live.R;

import app.callback.DensityUtil;
import loginui.CodeTextWatcher;
import loginui.CodeViewTouchListener;
import app.resources.ResourceProvider;

public class IdentifyingCodeView extends FrameLayout{
    /**
     * Index 0 is shown on failure and index 1 on success.
     */
    public static final int [] statusIcons = {
            R.drawable.vcode_fault,
            R.drawable.vcode_correct,
    };

    public LinearLayout container;
    public EditText editText;
    public BaseImageView statusIcon;
    public TextView[] codeViews;
    /**
     * 1 after success, 2 after failure, and 0 before setStatus is first called.
     */
    public int status;

    public int textCount;   //验证码位数
    public int etSize;   //验证码宽高
    public Drawable divider;   //验证码分割器
    public float textSize;   //字体大小
    public int textColor;
    public Drawable firstBackground;   //输入第一个时背景
    public Drawable normalBackground;

    public IdentifyingCodeView(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public IdentifyingCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_identifying_code, this);
        container = (LinearLayout)findViewById(R.id.layout_container);
        editText = (EditText)findViewById(R.id.view_edit);
        statusIcon = (BaseImageView)findViewById(R.id.img_status);

        // attribute indices within the IdentifyingCodeView styleable
        TypedArray a = context.obtainStyledAttributes(attrs, com.app.live.R.styleable.IdentifyingCodeView, defStyleAttr, 0);
        // Attribute 3 sets the number of boxes, default 1. Sizes default to 48dp per box and 18dp
        // text, the colour to white, and missing drawables stay null.
        textCount = a.getInteger(3, 1);
        etSize = a.getDimensionPixelSize(6, DensityUtil.dp2px(48.0f));
        divider = a.getDrawable(2);
        // Read in pixels; onFinishInflate converts it to sp because TextView.setTextSize(float)
        // takes sp.
        textSize = a.getDimensionPixelSize(5, DensityUtil.dp2px(18.0f));
        textColor = a.getColor(4, android.graphics.Color.WHITE);
        firstBackground = a.getDrawable(0);
        normalBackground = a.getDrawable(1);
        // The TypedArray is recycled only after every value has been copied into fields.
        a.recycle();
    }

    /**
     * Joins each box's trimmed text in order, so empty boxes add nothing: boxes "1", "2", "" give
     * "12".
     */
    public String getTextContent(){
        StringBuffer sb = new StringBuffer();
        for( TextView tv : codeViews) {
            sb.append(tv.getText().toString().trim());
        }
        return sb.toString();
    }
    /**
     * Maps success to status 1 and the correct icon, and failure to status 2 and the fault icon,
     * then shows the icon.
     */
    public void setStatus( boolean success ){
        status = success ? 1 : 2;
        statusIcon.setVisibility( VISIBLE );
        int icon = -1;
        if( status == 2 ) {
            icon = statusIcons[0];
        } else if( status == 1 ){
            icon = statusIcons[1];
        }
        if( icon == -1 ){
            statusIcon.setVisibility( INVISIBLE );
        } else {
            statusIcon.setImageResource(icon);
        }
    }

    /**
     * Restores the state built in onFinishInflate: box 0 gets the first background and "|" hint,
     * the rest get the normal background and no hint.
     */
    public void clearText(){
        for(int i=0; i<codeViews.length; i++){
            if(i == 0) {
                codeViews[i].setBackground(firstBackground);
                codeViews[i].setHint("|");
            } else {
                codeViews[i].setBackground(normalBackground);
                codeViews[i].setHint("");
            }
            codeViews[i].setText("");
        }
    }

    /**
     * getHandler returns null while the view is not attached to a window. When attached, the focus
     * and keyboard request is posted 200 ms later; otherwise it runs at once.
     */
    public void requestFocusAndShowKeyboard(){
        Handler handler = getHandler();
        if( handler != null && handler.getLooper() == Looper.getMainLooper() ) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) BloodEyeApplication.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Asks the application's input method service for the keyboard on the hidden
                    // EditText.
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                }
            }, 200 );
        } else {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) BloodEyeApplication.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    public int getTextCount() {
        return textCount;
    }

    /**
     * Writes text into the first empty box and stops; when every box already holds text, nothing
     * changes. With textCount 4 and boxes "1", "2", "", "", setText("3") fills box 2 and moves the
     * first background and "|" hint to box 3.
     */
    public void setText(String text){
        for(int i=0; i < codeViews.length; i++) {
            TextView textView = codeViews[i];
            String content = textView.getText().toString().trim();
            //获取当前EditText，把输入的文字添加进去
            if (content.equals("")) {
                textView.setText(text);
                // The listener fires when the last box is filled, before that box's background is
                // reset.
                if(i == codeViews.length - 1 && inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete();
                }
                textView.setBackground(normalBackground);
                textView.setHint("");
                // Skips the last box, which has no neighbour; codeViews holds textCount entries
                // after onFinishInflate.
                if(i < textCount - 1){
                    codeViews[i+1].setBackground(firstBackground);
                    codeViews[i+1].setHint("|");
                }
                return;
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        final Context context = getContext();
        // Runs when the view comes from XML, after the constructor has read the attributes; a view
        // built in code does not get its boxes here.
        final int textCount = this.textCount;
        final int etSize = this.etSize;
        final Drawable divider = this.divider;
        final float textSize = DensityUtil.px2sp(this.textSize);
        final int textColor = this.textColor;
        final Drawable firstBackground  = this.firstBackground;
        final Drawable normalBackground = this.normalBackground;

        editText.setCursorVisible(false);
        // Limits the hidden input to textCount characters, one per box.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textCount)});
        if( divider != null ) {
            // The divider is sized from its minimum width and height before it is handed to the
            // container.
            divider.setBounds(0, 0, divider.getMinimumWidth(), divider.getMinimumHeight());
            container.setDividerDrawable(divider);
        }

        codeViews = new TextView[textCount];
        for(int i=0; i<codeViews.length; i++)
        {
            // Each box is an EditText made non-focusable below, so input stays with editText.
            TextView textView = new EditText(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(textSize);
            textView.setTextColor(textColor);
            textView.setHintTextColor(ResourceProvider.getInstance().getColor(R.color.login_code_view));
            textView.setWidth(etSize);
            textView.setMinHeight(etSize);
            if( i == 0){
                textView.setBackground(firstBackground);
                textView.setHint("|");
            } else {
                textView.setBackground(normalBackground);
                textView.setHint("");
            }
            textView.setGravity(Gravity.CENTER);
            textView.setFocusable(false);
            codeViews[i] = textView;
        }
        for(int i=0; i<codeViews.length; i++) {
            container.addView(codeViews[i]);
        }
        editText.setOnTouchListener(new CodeViewTouchListener(this));
        editText.addTextChangedListener(new CodeTextWatcher(this));
    }

    /**
     * Resizes every existing box and requests a new layout; onFinishInflate must have run first.
     */
    public void setEtSize( int etSize ){
        this.etSize = etSize;
        for(int i=0; i<codeViews.length; i++) {
            TextView textView = codeViews[i];
            textView.setWidth(IdentifyingCodeView.this.etSize);
            textView.setMinHeight(IdentifyingCodeView.this.etSize);
        }
        requestLayout();
    }

    /**
     * Called by setText when the last box is filled.
     */
    public InputCompleteListener inputCompleteListener;
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public static interface InputCompleteListener {
        public void onInputCleared();
        public void onInputComplete();
    }
}
