/*
 * Shows one collected chat message in full. onCreate reads the serialized collect record from the
 * launching intent, decodes and parses its content into a message, then fills the title bar, a
 * text or image body, a sender line and a date according to the message type. For messages that
 * carry links it inflates one underlined label per link, tags each label with its link info and
 * wires it to the second click handler, which opens the link. The back image uses the first
 * handler to finish the screen.
 */
package com.app.letter.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.util.AppActionDispatcher;
import com.app.letter.message.LetterMsgCollectListMessage;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.chat.LetterChatAdapter;
import com.app.letter.view.chat.LetterChatInfo;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;
import com.im.imlogic.utils.Base64Utils;
import app.context.AppState;
import app.pay.CommonUtils2;
import app.callback.DensityUtil;
import app.letter.listener2.LetterViewUtils;
import app.resources.ResourceProvider;
import app.params.ParamEncoder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgCollectDetailedActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;
    /**
     * Set once in onCreate from the "result" intent extra; the launcher must supply it, since its
     * content is decoded straight away.
     */
    public LetterMsgCollectListMessage.MsgCollectResult collectResult = null;
    public TextView descText;
    public LMCommonImageView descImage;
    public LinearLayout skipLayout;
    public FrameLayout descLayout;
    public TextView infoText;
    public TextView dateText;
    public LinearLayout descTextLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_collect_detailed);

        collectResult = (LetterMsgCollectListMessage.MsgCollectResult) getIntent().getSerializableExtra("result");

        TextView titleLeft = (TextView) findViewById(R.id.title_left);
        titleLeft.setVisibility(View.GONE);
        LMCommonImageView imageLeft = (LMCommonImageView) findViewById(R.id.img_left);
        imageLeft.setVisibility(View.VISIBLE);
        imageLeft.setOnClickListener(new MsgCollectDetailedActivity$1(this));

        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(ResourceProvider.getInstance().getString(R.string.letter_collect_detailed_list_title));
        titleText.setVisibility(View.VISIBLE);

        TextView titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setVisibility(View.GONE);

        descText = (TextView) findViewById(R.id.des_tv);
        descImage = (LMCommonImageView) findViewById(R.id.des_img);
        infoText = (TextView) findViewById(R.id.info_tv);
        dateText = (TextView) findViewById(R.id.date_tv);
        descTextLayout = (LinearLayout) findViewById(R.id.des_tv_lin);
        skipLayout = (LinearLayout) findViewById(R.id.chat_item_skip);
        descLayout = (FrameLayout) findViewById(R.id.des_lin);

        // The collected message is stored Base64-encoded
        BaseMsg baseMsg = MessageJsonHelper.parseBaseMsg(new String(Base64Utils.decode(collectResult.getContent())));
        // If parsing yields no message, every view keeps its layout default and the date is not
        // set either.
        if (baseMsg != null) {
            // Types other than the ones listed below fill no body or sender line, but still reach
            // the date line after the switch.
            switch (baseMsg.type) {
                // Content with jump links
                case 2: {
                    descLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    // Link entries come from the message's extra field; a null or empty list hides
                    // the link area (see the else branch).
                    List<LetterChatInfo.SysSkipInfo> skipInfo = LetterChatInfo.parseSysSkipInfos(baseMsg.extra);
                    LetterViewUtils.appendPairAndSetText(new StringBuilder(), baseMsg.content, "", descText);
                    descTextLayout.setVisibility(View.VISIBLE);
                    descImage.setVisibility(View.GONE);
                    infoText.setText(ResourceProvider.getInstance().formatString(R.string.letter_collect_list_from, CommonUtils2.appendTwoStrings(new StringBuilder(), baseMsg.uname, "")));

                    if (skipInfo != null && skipInfo.size() > DEFAULT_INT) {
                        skipLayout.removeAllViews();
                        skipLayout.setVisibility(View.VISIBLE);
                        // The length is cached once, so the margin check below uses the full list
                        // size, null entries included.
                        for (int i = DEFAULT_INT, length = skipInfo.size(); i < length; i++) {
                            LetterChatInfo.SysSkipInfo info = skipInfo.get(i);
                            if (info != null) {
                                // Inflated with no parent; the layout params are supplied when the
                                // view is added below.
                                View skipView = LayoutInflater.from(this).inflate(R.layout.letter_chat_sys_collect_item_skip, null);
                                // -2 is WRAP_CONTENT for both width and height.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                                // With two or more links, every label gets an 8dp bottom gap; a
                                // single link gets none.
                                if (length > 1) {
                                    layoutParams.bottomMargin = DensityUtil.dpToPx(8.0f);
                                }
                                skipLayout.addView(skipView, i, layoutParams);
                                TextView skip = (TextView) skipView.findViewById(R.id.skip_text);
                                // Flag 8 is the paint's underline flag. setFlags replaces all
                                // paint flags, so anti-aliasing must be turned back on afterwards.
                                skip.getPaint().setFlags(8);
                                skip.getPaint().setAntiAlias(true);
                                // Only link types the chat adapter treats as text items show a
                                // label. Any other type shows a fixed "unsupported" string.
                                if (LetterChatAdapter.isTextItemType(info.type)) {
                                    // A link whose type equals the value the session listener
                                    // returns for 12 shows a fixed label instead of its own text.
                                    if (info.type == ((AppActionDispatcher) AppState.sessionListener).getOrientationFlag(12)) {
                                        skip.setText(R.string.skip_to_level_page);
                                    } else {
                                        skip.setText(info.text);
                                    }
                                } else {
                                    skip.setText(R.string.letter_unsupport_msg_type);
                                }
                                // The click handler reads this tag back to decide which link to
                                // open.
                                skip.setTag(info);
                                skip.setOnClickListener(new MsgCollectDetailedActivity$2(this, i + 1));
                            }
                        }
                    } else {
                        skipLayout.removeAllViews();
                        skipLayout.setVisibility(View.GONE);
                    }
                    break;
                }
                // Plain text content
                case 1:
                // 1048577 is handled like type 1, but its sender line uses the message's gname
                // rather than uname.
                case 1048577: {
                    descLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    // Clears any link labels, so this text view never shows leftover links.
                    skipLayout.removeAllViews();
                    LetterViewUtils.appendPairAndSetText(new StringBuilder(), baseMsg.content, "", descText);
                    descTextLayout.setVisibility(View.VISIBLE);
                    descImage.setVisibility(View.GONE);
                    if (baseMsg.type == 1048577) {
                        infoText.setText(ResourceProvider.getInstance().formatString(R.string.letter_collect_list_from, CommonUtils2.appendTwoStrings(new StringBuilder(), baseMsg.gname, "")));
                    } else {
                        infoText.setText(ResourceProvider.getInstance().formatString(R.string.letter_collect_list_from, CommonUtils2.appendTwoStrings(new StringBuilder(), baseMsg.uname, "")));
                    }
                    break;
                }
                // Image content
                case 5:
                // 1048581 is handled like type 5, and as with the text case its sender line uses
                // gname.
                case 1048581: {
                    descLayout.setBackgroundColor(Color.parseColor("#F8F8F8"));
                    // Stays empty when extra1 is empty, has neither key, or fails to parse.
                    String imageUrl = "";
                    if (!TextUtils.isEmpty(baseMsg.extra1)) {
                        try {
                            JSONObject j = new JSONObject(baseMsg.extra1);
                            // RemoteUri is preferred; imageUrl is read only when RemoteUri is
                            // absent.
                            if (j.has("RemoteUri")) {
                                imageUrl = j.optString("RemoteUri");
                            } else if (j.has("imageUrl")) {
                                imageUrl = j.optString("imageUrl");
                            }
                            int w = j.optInt("width");
                            int h = j.optInt("height");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    descTextLayout.setVisibility(View.GONE);
                    descImage.setVisibility(View.VISIBLE);
                    // The default cover drawable is the placeholder passed to the image view.
                    descImage.displayImage(imageUrl, R.drawable.default_game_cover, null);
                    if (baseMsg.type == 1048581) {
                        infoText.setText(ResourceProvider.getInstance().formatString(R.string.letter_collect_list_from, CommonUtils2.appendTwoStrings(new StringBuilder(), baseMsg.gname, "")));
                    } else {
                        infoText.setText(ResourceProvider.getInstance().formatString(R.string.letter_collect_list_from, CommonUtils2.appendTwoStrings(new StringBuilder(), baseMsg.uname, "")));
                    }
                    break;
                }
            }

            // The add time from the collect record, not from the message, is formatted as the date
            // line.
            dateText.setText(ParamEncoder.formatDate(collectResult.getAddtime()));
        }

    }

}
