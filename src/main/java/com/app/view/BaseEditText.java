/*
 * An EditText that handles the accessibility set-text action itself on API 23 and below, applying
 * its LengthFilter before the text is set. It leaves every other action, and every newer API
 * level, to the platform.
 */
package com.app.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import java.util.Iterator;

/**
 *  通过辅助功能设置文本时，按 LengthFilter 的最大长度截断
 */
public class BaseEditText extends EditText {
    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        if (action == AccessibilityNodeInfo.ACTION_SET_TEXT) {
            if (Build.VERSION.SDK_INT <= 23) {
                if (arguments != null) {
                    // For a LengthFilter, the first CharSequence argument in the bundle's key
                    // iteration is cut to max characters, written back into the bundle and set as
                    // text. It then returns true without calling super. Example: with max 10, a
                    // 15-character value sets only its first 10 characters. If there is no
                    // LengthFilter or no CharSequence argument, super handles the action.
                    for (InputFilter inputFilter : getFilters()) {
                        if (inputFilter instanceof InputFilter.LengthFilter) {
                            int max = ((InputFilter.LengthFilter) inputFilter).getMax();
                            Iterator<String> iterator = arguments.keySet().iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if ((arguments.get(key) instanceof CharSequence)
                                        && arguments.get(key) != null) {
                                    CharSequence value = (CharSequence) arguments.get(key);
                                    arguments.putCharSequence(key, value.subSequence(0, Math.min(max, value.length())));
                                    setText(arguments.getCharSequence(key));
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return super.performAccessibilityAction(action, arguments);
    }

}
