/*
 * Lists a user's collected messages. Each result's content is Base64-decoded, parsed into a
 * BaseMsg and drawn by message type: types 1 and 1048577 as text, types 5 and 1048581 as an image
 * sized from its JSON extra1, and type 2 as text plus a row of tappable skip links. Tapping a row
 * opens MsgCollectDetailedActivity with that result. A long press records the row position and
 * leaves the event unconsumed, so the holder's context menu with its single delete item can
 * appear. onViewRecycled drops the row listeners, which onBindViewHolder sets again only when the
 * message parses.
 */
package com.app.letter.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppState;

import app.letter.listener.MsgCollectAdapterListener;

import com.app.util.AppActionDispatcher;
import com.app.letter.message.LetterMsgCollectListMessage;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.activity.MsgCollectDetailedActivity;
import com.app.letter.view.chat.LetterChatAdapter;
import com.app.letter.view.chat.LetterChatInfo;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;
import com.im.imlogic.utils.Base64Utils;

import app.pay.CommonUtils2;

import app.callback.DensityUtil;

import app.jump.CollectClickHandler;

import app.resources.ResourceProvider;

import app.config2.DeepLinkRouter;

import app.params.ParamEncoder;

import app.letter.listener2.LetterViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgCollectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public Activity activity = null;
    /**
     * Starts as an empty list in the constructor, so getItemCount can read it before any data
     * arrives; volatile makes a replaced list visible across threads.
     */
    public volatile List<LetterMsgCollectListMessage.MsgCollectResult> results = null;
    public CollectActionListener listener;
    /**
     * Layout position of the row most recently long-pressed, which links the context menu that
     * follows to a row.
     */
    public int longPressPosition;

    public MsgCollectListAdapter(Activity activity, CollectActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.results = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        final LetterMsgCollectListMessage.MsgCollectResult result = results.get(pos);

        CollectViewHolder vh = (CollectViewHolder) holder;
        // The result is kept as the row's tag so that onClick and the long-click listener can read
        // it back from the clicked view.
        vh.rootView.setTag(result);

        byte[] decode = Base64Utils.decode(result.getContent());

        // The decoded bytes become a String in the platform default charset before being parsed as
        // message JSON.
        BaseMsg baseMsg = MessageJsonHelper.parseBaseMsg(new String(decode));
        // When parsing fails, the row gets no click listeners, no date and no content for this
        // result; a type outside the switch still gets its date and long-click listener.
        if (baseMsg != null) {
            vh.rootView.setOnClickListener(this);
            switch (baseMsg.type) {
                case 1:
                case 1048577:
                    // A recycled holder may still hold skip rows from an earlier type 2 message.
                    vh.skipContainer.removeAllViews();//取消之前添加的
                    LetterViewUtils.appendPairAndSetText(
                            new StringBuilder(), baseMsg.content, "",
                            vh.desText);
                    vh.desContainer.setVisibility(View.VISIBLE);
                    vh.desImage.setVisibility(View.GONE);
                    // The 1048577 variant names the sender with gname and plain type 1 with uname;
                    // the 1048581 and 5 image types below follow the same split.
                    if (baseMsg.type == 1048577) {
                        vh.infoText.setText(ResourceProvider.getInstance().getFormattedString(R.string.letter_collect_list_from,
                                CommonUtils2.appendTwoStrings(new StringBuilder(), baseMsg.gname, "")));
                    } else {
                        vh.infoText.setText(ResourceProvider.getInstance().getFormattedString(R.string.letter_collect_list_from,
                                CommonUtils2.appendTwoStrings(new StringBuilder(), baseMsg.uname, "")));
                    }
                    break;
                case 5:
                case 1048581:
                    String imgUrl = "";
                    int width = 0;
                    int height = 0;
                    // extra1 is JSON. RemoteUri is used in preference to imageUrl, and width and
                    // height default to 0 through optInt when absent; malformed JSON leaves all
                    // three at their defaults.
                    if (!TextUtils.isEmpty(baseMsg.extra1)) {
                        try {
                            JSONObject obj = new JSONObject(baseMsg.extra1);
                            if (obj.has("RemoteUri")) {
                                imgUrl = obj.optString("RemoteUri");
                            } else if (obj.has("imageUrl")) {
                                imgUrl = obj.optString("imageUrl");
                            }

                            width = obj.optInt("width");

                            height = obj.optInt("height");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    vh.desContainer.setVisibility(View.GONE);
                    vh.desImage.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = vh.desImage.getLayoutParams();
                    //设置宽高比
                    if (width >= height) {
                        // Landscape or square images keep a 100dp height and scale the width by
                        // their ratio; for example, width 400 and height 200 give 2 × 100dp =
                        // 200dp wide. Portrait images get a fixed 80dp by 100dp box, and
                        // CENTER_CROP fills both shapes.
                        layoutParams.width = (int) ((((float) width) / ((float) height)) * DensityUtil.dpToPx(100.0F));
                        layoutParams.height = DensityUtil.dpToPx(100.0F);
                        vh.desImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        layoutParams.width = DensityUtil.dpToPx(80.0F);
                        layoutParams.height = DensityUtil.dpToPx(100.0F);
                        vh.desImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    // default_game_cover is the placeholder passed to the loader for this image.
                    vh.desImage.displayImage(imgUrl, R.drawable.default_game_cover, null);
                    if (baseMsg.type == 1048581) {
                        vh.infoText.setText(ResourceProvider.getInstance().getFormattedString(R.string.letter_collect_list_from,
                                CommonUtils2.appendTwoStrings(new StringBuilder(), baseMsg.gname, "")));
                    } else {
                        vh.infoText.setText(ResourceProvider.getInstance().getFormattedString(R.string.letter_collect_list_from,
                                CommonUtils2.appendTwoStrings(new StringBuilder(), baseMsg.uname, "")));
                    }
                    break;
                case 2:
                    List<LetterChatInfo.SysSkipInfo> skipInfos = LetterChatInfo.parseSysSkipInfos(baseMsg.extra);
                    //设置消息内容
                    LetterViewUtils.appendPairAndSetText(
                            new StringBuilder(), baseMsg.content, "",
                            vh.desText);
                    vh.desContainer.setVisibility(View.VISIBLE);
                    vh.desImage.setVisibility(View.GONE);

                    vh.infoText.setText(ResourceProvider.getInstance().getFormattedString(R.string.letter_collect_list_from,
                            CommonUtils2.appendTwoStrings(new StringBuilder(), baseMsg.uname, "")));

                    //设置跳转按钮信息
                    if (skipInfos != null && skipInfos.size() > 0) {
                        vh.skipContainer.removeAllViews();
                        vh.skipContainer.setVisibility(View.VISIBLE);
                        int index = 0;
                        for (int len = skipInfos.size(); index < len; index++) {
                            LetterChatInfo.SysSkipInfo info = skipInfos.get(index);
                            if (info != null) {
                                View skipView = LayoutInflater.from(activity).inflate(R.layout.letter_chat_sys_collect_item_skip, null);
                                LinearLayout.LayoutParams skipLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                // len counts null entries as well, so even one visible link gets
                                // the 8dp bottom margin when the list holds more than one entry.
                                if (len > 1) {
                                    skipLayoutParams.bottomMargin = DensityUtil.dpToPx(8.0F);
                                }
                                //添加一行记录
                                vh.skipContainer.addView(skipView, index, skipLayoutParams);

                                TextView skipText = (TextView) skipView.findViewById(R.id.skip_text);
                                skipText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                skipText.getPaint().setAntiAlias(true);
                                // Text skip types show their own text, except the one equal to
                                // getOrientationFlag(12), which shows a fixed label; any other
                                // type shows the unsupported-message text.
                                if (LetterChatAdapter.isTextItemType(info.type)) {
                                    // The session listener is cast to AppActionDispatcher, so this
                                    // throws if AppState holds any other type.
                                    if (info.type == ((AppActionDispatcher) AppState.sessionListener).getOrientationFlag(12)) {
                                        skipText.setText(ResourceProvider.getInstance().getString(R.string.skip_to_level_page));
                                    } else {
                                        skipText.setText(info.text);
                                    }
                                } else {
                                    skipText.setText(ResourceProvider.getInstance().getString(R.string.letter_unsupport_msg_type));
                                }
                                // The link carries its SysSkipInfo as a tag, and the click handler
                                // reads it back and routes it through openChatLink.
                                skipText.setTag(info);
                                skipText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Object tag = v.getTag();
                                        if (tag != null && tag instanceof LetterChatInfo.SysSkipInfo) {
                                            LetterChatInfo.SysSkipInfo info = (LetterChatInfo.SysSkipInfo) tag;
                                            openChatLink(activity, info);
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        vh.skipContainer.removeAllViews();
                        vh.skipContainer.setVisibility(View.GONE);
                    }
                    break;
            }
            vh.dateText.setText(ParamEncoder.formatDate(result.getAddtime()));
            // Returning false leaves the long click unconsumed, so the framework goes on to build
            // and show the context menu that CollectViewHolder supplies.
            vh.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int id = v.getId();
                    if (id == R.id.rootview) {
                        LetterMsgCollectListMessage.MsgCollectResult msgCollectResult = (LetterMsgCollectListMessage.MsgCollectResult) v.getTag();
                        // getLayoutPosition is read when the press happens, so the position stays
                        // correct after earlier rows move.
                        longPressPosition = holder.getLayoutPosition();
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rootview) {
            LetterMsgCollectListMessage.MsgCollectResult msgCollectResult = (LetterMsgCollectListMessage.MsgCollectResult) v.getTag();
            // The listener passed in is cast to MsgCollectAdapterListener, so any other
            // implementation of the empty interface makes this click throw.
            MsgCollectAdapterListener callback = (MsgCollectAdapterListener) listener;
            // The detail screen is started from the listener's activity rather than this adapter's
            // activity field; when that is null, the click does nothing.
            Context context = callback.activity;
            if (context != null) {
                Intent intent = BaseActivity.newIntent(context, MsgCollectDetailedActivity.class);
                intent.putExtra("result", msgCollectResult);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_collect_list, viewGroup, false);
        return new CollectViewHolder(view);
    }

    public static void openChatLink(Activity activity, LetterChatInfo.SysSkipInfo info) {
        try {
            // Any exception from routing the link is printed and swallowed, so a bad skip entry
            // cannot crash a click.
            DeepLinkRouter.SingletonHolder.INSTANCE.dispatch(activity, new CollectClickHandler(info), info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class CollectViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public View rootView;
        public TextView desText;
        public LMCommonImageView desImage;
        public LinearLayout skipContainer;
        public TextView infoText;
        public TextView dateText;
        public LinearLayout desContainer;

        public CollectViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootview);
            desText = view.findViewById(R.id.des_tv);
            desImage = view.findViewById(R.id.des_img);
            infoText = view.findViewById(R.id.info_tv);
            dateText = view.findViewById(R.id.date_tv);
            desContainer = view.findViewById(R.id.des_tv_lin);
            skipContainer = view.findViewById(R.id.chat_item_skip);

            // The listener is registered on the whole item view, which adds the delete entry to
            // any context menu raised from within the row.
            view.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // A single entry with group 0, item id 1 and order 0, titled with the delete string.
            menu.add(0, 1, 0, R.string.delete);
        }
    }

    public interface CollectActionListener {
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The click listeners capture bound data, so they are removed when a row is recycled; the
        // next successful bind sets them again.
        holder.itemView.setOnLongClickListener(null);
        holder.itemView.setOnClickListener(null);
    }
}
