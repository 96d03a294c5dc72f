/*
 * Shows text in which each "@" followed by everything up to and including the next U+2005
 * (four-per-em space) becomes a styled, clickable mention, and can also colour and bold every
 * occurrence of a given string. setTextWithMentions and setColorText run the same span-building
 * pass; setTextWithMentions then hands the spannable to highlightText, which calls setText. The
 * MentionClickListener is consulted twice: when spans are built, to choose a rounded background or
 * a plain text colour, and when a span is tapped, to receive the name. ellipsizeWithMoreLink
 * renders through setColorText, then after layout trims the text to a line limit and appends the
 * dynamic_more_content string as a tappable link.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.callback.DensityUtil;
import app.common.helper.AppHelper;
import app.jsbridge.LocaleState;

import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resources.ResourceProvider;

public class MentionTextView extends AppCompatTextView {
    /**
     * Set to 0 in the static initializer; ellipsizeWithMoreLink copies it into its local offset.
     */
    public static final int DEFAULT_POSITION;
    /**
     * Keyed by trigger symbol; init leaves the single "@" entry, and both span-building loops
     * apply every entry, so any pattern added here would be styled and made clickable the same
     * way.
     */
    public Map<String, Pattern> mentionPatterns = new HashMap();

    public int mentionBackgroundColor;//@ 标签的背景色
    /**
     * Used for mentions the listener rejects, or for all mentions when no listener is set; it is
     * read only while spans are built, so a change affects only text set afterwards.
     */
    public int mentionTextColor;
    /**
     * Passed to RoundBackgroundSpan together with the background colour and the corner radius for
     * names the listener accepts.
     */
    public int whiteColor;
    public int cornerRadius; //圆角
    /**
     * When true, onTouchEvent asks the parent on every touch event not to intercept, so a
     * scrolling parent cannot take over the gesture.
     */
    public boolean disallowIntercept = false;
    /**
     * Must be set before the text for isValidNickName to affect styling; the click handlers read
     * this field at tap time, so a later change still receives clicks.
     */
    public MentionClickListener nickNameClickListener;
    public Context context;

    static {
        DEFAULT_POSITION = 0;
    }

    public MentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MentionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Both constructors call this after super, so each instance starts with only the "@" pattern
     * and colours read from resources.
     */
    public final void init() {
        mentionPatterns.clear();
        mentionPatterns.put("@", Pattern.compile("@[^\u2005]*\u2005"));
        // Without a LinkMovementMethod, taps on ClickableSpan ranges are not dispatched to their
        // onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
        mentionTextColor = ResourceProvider.getInstance().getColor(com.app.homepage.R.color.color_0063E2);
        mentionBackgroundColor = ResourceProvider.getInstance().getColor(com.app.homepage.R.color.color_0063E2);
        whiteColor = ResourceProvider.getInstance().getColor(com.app.homepage.R.color.white);
        //默认用 11dp
        cornerRadius = DensityUtil.dp2px(11.0f);

        // Default alignment follows the layout direction; setTextWithMentions and setColorText
        // recompute it from the content each time.
        if (LocaleState.isRtlLayout()) {
            setGravity(Gravity.END);
        } else {
            setGravity(Gravity.START);
        }

        // setBreakStrategy 从 API 23 开始才有
        if (Build.VERSION.SDK_INT >= 23) {
            this.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }
    }

    /**
     * Only spans built after this call use the new colour; text already shown keeps its existing
     * ForegroundColorSpan.
     */
    public void setMentionTextColor(int color) {
        this.mentionTextColor = color;
    }

    public void setNickNameClickListener(MentionClickListener nickNameClickListener) {
        this.nickNameClickListener = nickNameClickListener;
    }

    /**
     * Gravity rule: an RTL layout with Arabic content gets START, an RTL layout otherwise gets
     * END, an LTR layout with Arabic content gets END, and an LTR layout otherwise gets START.
     */
    public void setTextWithMentions(String content, String mention, int highlightColor) {
        if (LocaleState.isRtlLayout() && AppHelper.isArabicText(content)) {
            setGravity(Gravity.START);
        } else if (LocaleState.isRtlLayout()) {
            setGravity(Gravity.END);
        } else if (AppHelper.isArabicText(content)) {
            setGravity(Gravity.END);
        } else {
            setGravity(Gravity.START);
        }
        SpannableString spannableString = new SpannableString(content);
        for (Map.Entry<String, Pattern> entry : mentionPatterns.entrySet()) {
            Matcher matcher = entry.getValue().matcher(content);
            // -1 means no match has been placed yet, so the first search starts at the beginning
            // of the content.
            int lastEndIndex = -1;
            while (matcher.find()) {
                String matchText = matcher.group();
                int startIndex = (lastEndIndex != -1) ?
                        content.indexOf(matchText, lastEndIndex) :
                        content.indexOf(matchText);

                if (startIndex != -1) {
                    lastEndIndex = startIndex + matchText.length();
                    if (nickNameClickListener != null && nickNameClickListener.isValidNickName(matchText.substring(1, matchText.length() - 1))) {
                        spannableString.setSpan(new RoundBackgroundSpan(mentionBackgroundColor, whiteColor, cornerRadius),
                                startIndex, lastEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ForegroundColorSpan mentionSpan = new ForegroundColorSpan(mentionTextColor);
                        spannableString.setSpan(mentionSpan, startIndex, lastEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Copy of lastEndIndex for the anonymous class, because lastEndIndex keeps
                    // changing and captured locals must be effectively final.
                    int endIndex = lastEndIndex;
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (nickNameClickListener != null) {
                                nickNameClickListener.onClick2(content.substring(startIndex + 1, endIndex - 1));
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    };

                    spannableString.setSpan(clickableSpan,
                            startIndex,
                            lastEndIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // A highlightColor of 0 selects the default resource colour; an empty or null mention adds
        // no highlights, but the text is still set there.
        highlightText(spannableString, content, mention, highlightColor);
    }

    /**
     * Marks each non-overlapping occurrence of mention, left to right, with colour, bold and a
     * click span, layered over any mention spans, then sets the text. Example: content "abab" with
     * mention "ab" marks 0–2 and 2–4, then indexOf returns -1 and the loop breaks; "aaa" with "aa"
     * marks only 0–2.
     */
    public final void highlightText(SpannableString spannableString, String content, String mention, int highlightColor) {
        int endPos = -1;
        // The condition never changes inside the body; the break on -1 is what ends the loop.
        while (!TextUtils.isEmpty(mention) && content.contains(mention)) {
            // The first pass calls indexOf with -1, which String treats as 0.
            int startPos = content.indexOf(mention, endPos);
            if (startPos == -1) {
                break;
            }
            endPos = startPos + mention.length();
            int color = (highlightColor != 0) ? highlightColor : ResourceProvider.getInstance().getColor(com.app.homepage.R.color.color_0060B8);
            spannableString.setSpan(new ForegroundColorSpan(color), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (nickNameClickListener != null) {
                        // Reports the whole highlighted string rather than a substring.
                        nickNameClickListener.onClick2(mention);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };

            spannableString.setSpan(clickableSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString);
    }

    /*
     * 如果超过行数就ellipsize其中添加more文字，超过行的部分不会显示出来
     * @param content 正文
     * @param isSetEmojicon 未使用
     * @param maxLines  超过行数就ellipsize
     * @param clickListenet more文字 已经 正文空白区点击时候的监听
     */
    public void ellipsizeWithMoreLink(String content, boolean isSetEmojicon, int maxLines, final ClickableTextSpan.OnSpanClickListener clickListenet) {
        // Renders the full text first so the posted task can measure its real layout; the
        // isSetEmojicon flag is never read.
        this.setOnTouchListener(new ClickableSpanTouchListener());
        setColorText(content);

        final int offset = DEFAULT_POSITION;
        // Posted so it runs after the view has laid out the new text, since getLineCount and
        // getLayout are read inside.
        this.post(new Runnable() {
            @Override
            public void run() {
                // Non-positive limits and texts already within maxLines are left as they are, with
                // no link added.
                if (maxLines <= 0) {
                    return;
                }
                if (maxLines >= MentionTextView.this.getLineCount()) {
                    return;
                }

                // Any exception in here, such as from a null layout, is caught and ignored: the
                // text stays as trimmed so far and the link may not be appended.
                try {
                    String normalStr;
                    final int normalOffset;

                    normalStr = ResourceProvider.getInstance().getString(com.app.homepage.R.string.dynamic_more_content);
                    normalOffset = offset;

                    final String text = normalStr;

                    //获取more文本的宽度
                    int textWidth = AppHelper.measureTextWidth(MentionTextView.this.getPaint(), normalStr);

                    // Example: view width 600, line maxLines-1 ending at 560 and a link 60 wide
                    // give 620 >= 600, so the text is shortened; with the line ending at 500 it is
                    // cut at that line's end unchanged.
                    if (MentionTextView.this.getLayout().getLineRight(maxLines - 1) + textWidth >= MentionTextView.this.getLayout().getWidth()) {
                        //大于居然等后续再次计算出偏移量
                        MentionTextView.this.setText(MentionTextView.this.getText().subSequence(0, MentionTextView.this.getLayout().getLineEnd(maxLines - 1) - text.length()));
                        if (MentionTextView.this.getLayout().getLineRight(maxLines - 1) + textWidth >= MentionTextView.this.getLayout().getWidth()) {
                            MentionTextView.this.setText(MentionTextView.this.getText().subSequence(0, MentionTextView.this.getLayout().getLineEnd(maxLines - 1) - 4));
                        }
                    } else {
                        //小余的话，则直接展示
                        MentionTextView.this.setText(MentionTextView.this.getText().subSequence(0, MentionTextView.this.getLayout().getLineEnd(maxLines - 1)));
                    }
                    // Dropping a trailing newline keeps the appended link on the last kept line
                    // instead of starting a new one.
                    if (MentionTextView.this.getText().toString().endsWith("\n")) {
                        if (MentionTextView.this.getText().length() >= 1) {
                            MentionTextView.this.setText(MentionTextView.this.getText().subSequence(0, MentionTextView.this.getText().length() - 1));
                        }
                    }
                    // ClickListenerWrapper receives this view and the caller's listener; the span
                    // uses it when tapped.
                    ClickableTextSpan goToSpan = new ClickableTextSpan(MentionTextView.this.getContext(), new ClickListenerWrapper(MentionTextView.this, clickListenet));
                    SpannableString builder = new SpannableString(ResourceProvider.getInstance().getString(com.app.homepage.R.string.dynamic_more_content));
                    goToSpan.textColor = ResourceProvider.getInstance().getColor(com.app.homepage.R.color.color_0060B8);
                    builder.setSpan(goToSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // append adds the link after the trimmed text and keeps the spans already on
                    // it.
                    MentionTextView.this.append(builder);
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Requested on every event, because ViewGroup clears this flag at the start of each
            // new gesture.
            if (this.disallowIntercept) {
                this.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return super.onTouchEvent(event);
        } catch (Exception e) {
            LogHelper.d("MentionEditTextView", "onTouchEvent Exception=" + e.getMessage());
        }
        return false;
    }


    /*
     * @param content 正文
     */
    public void setColorText(String content) {
        // Same gravity choice and mention spans as setTextWithMentions, without the highlight
        // pass; setText is called directly at the end.
        if (LocaleState.isRtlLayout() && AppHelper.isArabicText(content)) {
            setGravity(Gravity.START);
        } else if (LocaleState.isRtlLayout()) {
            setGravity(Gravity.END);
        } else if (AppHelper.isArabicText(content)) {
            setGravity(Gravity.END);
        } else {
            setGravity(Gravity.START);
        }

        SpannableString spannableString = new SpannableString(content);
        for (Map.Entry<String, Pattern> entry : mentionPatterns.entrySet()) {
            Matcher matcher = entry.getValue().matcher(content);
            int lastEndIndex = -1;
            while (matcher.find()) {
                String matchText = matcher.group();
                int startIndex = (lastEndIndex != -1) ?
                        content.indexOf(matchText, lastEndIndex) :
                        content.indexOf(matchText);

                if (startIndex != -1) {
                    lastEndIndex = startIndex + matchText.length();
                    if (nickNameClickListener != null && nickNameClickListener.isValidNickName(matchText.substring(1, matchText.length() - 1))) {
                        spannableString.setSpan(new RoundBackgroundSpan(mentionBackgroundColor, whiteColor, cornerRadius),
                                startIndex, lastEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ForegroundColorSpan mentionSpan = new ForegroundColorSpan(mentionTextColor);
                        spannableString.setSpan(mentionSpan, startIndex, lastEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    int endIndex = lastEndIndex;
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (nickNameClickListener != null) {
                                nickNameClickListener.onClick2(content.substring(startIndex + 1, endIndex - 1));
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    };

                    spannableString.setSpan(clickableSpan,
                            startIndex,
                            lastEndIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // Replaces any earlier text, including a link appended by an earlier
        // ellipsizeWithMoreLink.
        setText(spannableString);
    }


    public void setDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    /**
     * Implementations receive mention names and highlighted strings through onClick2, and decide
     * through isValidNickName which mentions get the rounded background.
     */
    public interface MentionClickListener {

        void onClick2(String mention);

        boolean isValidNickName(String nickName);
    }
}
