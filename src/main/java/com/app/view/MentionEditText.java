/*
 * Text field for mentions written as "@" followed by any text up to a U+2005 four-per-em space.
 * After every text change it removes all foreground-color spans, colors each match and rebuilds
 * mentionSpans. onSelectionChanged uses those ranges to keep the cursor and selection off a
 * mention's inside. MentionInputConnection turns the first backspace at a mention into a selection
 * of the whole mention, so the second one deletes it. A TextWatcher reports typed trigger
 * characters to the MentionListener.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionEditText extends AppCompatEditText {

    /**
     * Maps each trigger character, compared against typed text, to the pattern that matches a
     * whole mention.
     */
    public Map<String, Pattern> mentionPatterns = new HashMap<>();
    /**
     * Character ranges [start, end) of the colored mentions, rebuilt on every text change.
     */
    public List<MentionRange> mentionSpans;
    /**
     * Mention selected by the first backspace; onSelectionChanged leaves that exact selection as
     * it is.
     */
    public MentionRange lastDeletedSpan;

    public int mentionColor;
    /**
     * True between the backspace that selected a mention and the one that deletes it.
     */
    public boolean deletingMention;

    public MentionListener mentionListener;
    public Runnable cursorToEndTask;
    public boolean needDisallowIntercept = false;

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public List<String> getMentions(boolean trimChar) {
        List<String> ret = new ArrayList<>();
        if (TextUtils.isEmpty(getText().toString())) {
            return ret;
        }
        for (Map.Entry<String, Pattern> entry : mentionPatterns.entrySet()) {
            Matcher matcher = entry.getValue().matcher(getText().toString());
            while (matcher.find()) {
                String group = matcher.group();
                if (trimChar) {
                    group = group.substring(1, group.length() - 1);
                }
                if (!ret.contains(group)) {
                    ret.add(group);
                }
            }
        }
        return ret;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        // Wrapping the keyboard's connection sends backspaces through the mention-aware deletion.
        return new MentionInputConnection(ic, true, this);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // Returning here keeps the whole-mention selection made by a backspace, in either
        // direction, from being changed below.
        if (lastDeletedSpan != null) {
            int start = lastDeletedSpan.start;
            int end = lastDeletedSpan.end;
            if (start == selStart && end == selEnd || start == selEnd && end == selStart) {
                return;
            }
        }
        MentionRange span;
        // A selection that ends at a mention's end clears the first-backspace mark.
        if ((span = findMentionAt(selStart, selEnd)) != null) {
            if (span.end == selEnd) {
                deletingMention = false;
            }
        }

        span = null;
        if (mentionSpans != null) {
            for (MentionRange span2 : mentionSpans) {
                // Only a position strictly inside a mention counts; its edges are allowed.
                if (selStart > span2.start && selStart < span2.end
                        || selEnd > span2.start && selEnd < span2.end) {
                    span = span2;
                    break;
                }
            }
        }

        if (span == null) {
            return;
        }

        // A cursor snaps to the nearer edge, with ties going to the end: in a mention from 2 to 8,
        // position 5 goes to 8 and position 4 goes to 2.
        if (selStart == selEnd) {
            int left = selStart - span.start;
            int right = span.end - selStart;
            setSelection(left - right >= 0 ? span.end : span.start);
        } else {
            // An end inside the mention is pushed to its end, and a start inside is pulled to its
            // start, so the selection covers the whole mention.
            if (selEnd < span.end) {
                int len = getText().length();
                if (span.end <= len) {
                    setSelection(selStart, span.end);
                }
            }
            if (selStart > span.start) {
                setSelection(span.start, selEnd);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Any edit cancels a pending whole-mention deletion. The ranges are rebuilt from scratch
        // because an edit can shift every position.
        deletingMention = false;

        if (mentionSpans != null) {
            mentionSpans.clear(); // auto delete
        }

        Editable editable = getText();
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
            return;
        }

        // Every foreground-color span is removed before the rescan, not only those set here.
        ForegroundColorSpan[] spans = editable.getSpans(0, editable.length(),
                ForegroundColorSpan.class);
        for (ForegroundColorSpan span : spans) {
            editable.removeSpan(span);
        }
        String str = editable.toString();

        for (Map.Entry<String, Pattern> entry : mentionPatterns.entrySet()) {
            Matcher matcher = entry.getValue().matcher(str);
            int lastIndex = -1;
            while (matcher.find()) {
                String group = matcher.group();
                int matchedIndex;
                // Each search starts after the previous match's end, so repeated identical
                // mentions each get their own range.
                if (lastIndex != -1) {
                    matchedIndex = str.indexOf(group, lastIndex);
                } else {
                    matchedIndex = str.indexOf(group);
                }

                if (matchedIndex != -1) {
                    lastIndex = matchedIndex + group.length();
                    ForegroundColorSpan span = new ForegroundColorSpan(mentionColor);
                    // Exclusive-exclusive spans do not grow to take in text typed at a mention's
                    // edges.
                    editable.setSpan(span, matchedIndex, lastIndex,
                            Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mentionSpans.add(new MentionRange(matchedIndex, lastIndex));
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the text has more lines than maxLines and the flag is set, the parent is told not
        // to intercept the gesture, so the touches stay with this field; the request is lifted on
        // ACTION_UP.
        if (getLineCount() > getMaxLines() && needDisallowIntercept) {
            getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }

    public final void init() {
        mentionSpans = new ArrayList<>(5);
        mentionPatterns.clear();
        // Only "@" is registered; a mention ends at the first U+2005 character after it.
        mentionPatterns.put("@", Pattern.compile("@[^\u2005]*\u2005"));
        mentionColor = Color.RED;
        addTextChangedListener(new MentionTextWatcher());
    }

    /**
     * Returns the first mention whose range contains [start, end], edges included, so a cursor
     * right after a mention still finds it; returns null when none does.
     */
    public final MentionRange findMentionAt(int start, int end) {
        if (mentionSpans == null) {
            return null;
        }

        for (MentionRange span : mentionSpans) {
            boolean span_contian_position = span.start <= start && span.end >= end;
            if (span_contian_position) {
                return span;
            }
        }
        return null;
    }

    public static class MentionRange {
        public int start;
        public int end;

        public MentionRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public class MentionTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before,
                                  int count) {
            // A single inserted character that equals a trigger key reports onMentionStart with
            // that key.
            if (count == 1 && !TextUtils.isEmpty(charSequence)) {
                char c = charSequence.toString().charAt(start);
                for (Map.Entry<String, Pattern> entry : mentionPatterns.entrySet()) {
                    if (entry.getKey().equals(String.valueOf(c))) {
                        //hit
                        if (mentionListener != null) {
                            mentionListener.onMentionStart(entry.getKey());
                        }
                        break;
                    }
                }
            } else {
                //分次输入内容, 检查每个字符
                for (int i = start; i < charSequence.length(); i++) {
                    // Scans from start to the end of the whole text, not just the changed part,
                    // and reports the position of every trigger character found.
                    char c = charSequence.toString().charAt(i);
                    for (Map.Entry<String, Pattern> entry : mentionPatterns.entrySet()) {
                        if (entry.getKey().equals(String.valueOf(c))) {
                            if (mentionListener != null) {
                                mentionListener.onMentionTyped(i);
                            }
                        }
                    }
                }
            }
            // onMentionEnd follows every change, whether or not a trigger was found.
            if (mentionListener != null) {
                mentionListener.onMentionEnd();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    public class MentionInputConnection extends InputConnectionWrapper {
        public EditText editText;

        public MentionInputConnection(InputConnection target, boolean mutable,
                                      MentionEditText editText) {
            super(target, mutable);
            this.editText = editText;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // The first backspace inside or right after a mention selects it whole, from end to
            // start, and consumes the key; the next backspace deletes that selection. With the
            // cursor at a mention's start the key deletes normally.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {

                int a = editText.getSelectionStart();
                int b = editText.getSelectionEnd();

                MentionRange span = findMentionAt(a, b);
                if (span == null) {
                    deletingMention = false;
                    return super.sendKeyEvent(event);
                }

                if (!deletingMention && a != span.start) {
                    // 第一次删除时先选中整个提及
                    deletingMention = true;
                    lastDeletedSpan = span;
                    setSelection(span.end, span.start);
                    return true;
                }
                deletingMention = false;
                return super.sendKeyEvent(event);
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A one-character backward delete is turned into DEL key down and up events so it
            // passes through sendKeyEvent's mention handling. The up event is sent only if the
            // down event returned true.
            if (beforeLength == 1 && afterLength == 0) {
                // Backspace is pressed
                boolean down = sendKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                return down && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public void setOnMentionInputListener(MentionListener mentionListener) {
        this.mentionListener = mentionListener;
    }

    public void setMentionTextColor(int color) {
        this.mentionColor = color;
    }

    public void setNeedDisAllow(boolean isNeed) {
        this.needDisallowIntercept = isNeed;
    }

    public interface MentionListener {
        void onMentionStart(String tag);

        void onMentionTyped(int pos);

        void onMentionEnd();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);

        // The cursor moves to the end on a later turn of the message loop, after setText returns;
        // the runnable is created once and reused.
        if (cursorToEndTask == null) {
            cursorToEndTask = new Runnable() {
                @Override
                public void run() {
                    setSelection(getText().length());
                }
            };
        }
        post(cursorToEndTask);
    }
}
