package com.app.letter.view.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.app.view.LMCommonImageView;
import com.app.letter.view.chat.ChatAdapterHost;
import java.util.Iterator;
import java.util.LinkedList;
import app.letter.chat.StatsReporter;
import app.callback.DensityUtil;

public class LetterChatAdapter extends RecyclerView.Adapter implements ChatAdapterHost {

    public boolean isRefreshing = false;
    public LinkedList<LetterChatInfo> messageList = new LinkedList<>();
    public LetterChatInfo expandedInfo;

    public final boolean isLastInfo(LetterChatInfo info) {
        // The field is copied to a local so the null check and the compare use the same reference.
        LetterChatInfo expandedInfo = this.expandedInfo;
        // Only hash codes are compared, not equals. The info argument must be non-null.
        return expandedInfo != null && expandedInfo.hashCode() == info.hashCode();
    }

    /**  根据图片宽高，设置图片控件的显示宽高  **/
    public final void applyImageSize(View imageView, int imageWidth, int imageHeight) {
        // A zero width or height would divide by zero in the ratio maths below, so the view keeps
        // its current layout params.
        if (imageWidth == 0 || imageHeight == 0) return;
        // The bounds are read from the pixel fields only once, on first use. Changing
        // minChatContentPx or maxChatContentPx afterwards has no effect while minSize and maxSize
        // are set.
        if (minSize == null) minSize = minChatContentPx;
        if (maxSize == null) maxSize = maxChatContentPx;

        int viewWidth = minSize;
        int viewHeight = minSize;
        if (imageWidth >= minSize && imageHeight >= minSize) {
            // 图片宽高 都 >= min
            if (imageWidth >= maxSize || imageHeight >= maxSize) {
                // 图片宽或高 >= max，长边缩放为 max；宽高比例超过 max/min 时显示为 max×min
                if (imageWidth > imageHeight) {
                    // For example, with min 100 and max 400, an 800×300 image has ratio 2.67,
                    // under 400/100 = 4. The result is 400 wide and 400/800×300 = 150 high. A
                    // 2000×300 image has ratio 6.7, over 4, so it becomes 400×100.
                    if ((float) imageWidth / imageHeight > maxSize * 1f / minSize) {
                        viewWidth = maxSize;
                        viewHeight = minSize;
                    } else {
                        viewWidth = maxSize;
                        viewHeight = (int) (maxSize * 1f / imageWidth * imageHeight);
                    }
                } else {
                    if ((float) imageHeight / imageWidth > maxSize * 1f / minSize) {
                        viewWidth = minSize;
                        viewHeight = maxSize;
                    } else {
                        // The long side is capped at max and the short side keeps the aspect
                        // ratio. The branch above ensures it stays at least min.
                        viewWidth = (int) (maxSize * 1f / imageHeight * imageWidth);
                        viewHeight = maxSize;
                    }
                }
            } else {
                // min <= 图片宽高 < max，以图片原始宽高显示
                viewWidth = imageWidth;
                viewHeight = imageHeight;
            }
        } else if (imageWidth < minSize || imageHeight < minSize) {
            // 图片宽或高 < min，显示图片一边为min，另一边按原比例缩放
            if (imageWidth >= imageHeight) {
                viewHeight = minSize;
                // A 300×50 image gives height 100 and width 100/50×300 = 600, which is then capped
                // to 400. Very wide images are therefore stretched rather than letterboxed.
                viewWidth = (int) (minSize * 1f / imageHeight * imageWidth);
                viewWidth = Math.min(viewWidth, maxSize);
            } else {
                viewWidth = minSize;
                viewHeight = (int) (minSize * 1f / imageWidth * imageHeight);
                viewHeight = Math.min(viewHeight, maxSize);
            }
        }

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Both sides are halved and treated as dp, so a 400×150 result becomes 200dp×75dp on
        // screen.
        layoutParams.height = DensityUtil.dp2px(imageView.getContext(), viewHeight / 2);
        layoutParams.width = DensityUtil.dp2px(imageView.getContext(), viewWidth / 2);
        // FIT_XY is passed because the computed box may not match the image ratio after clamping.
        if (imageView instanceof LMCommonImageView) {
            ((LMCommonImageView) imageView).setScaleTypes(
                    ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setLayoutParams(layoutParams);
    }

    /**  根据信件状态，更新消息气泡布局显示  **/
    public final void updateViewState(final LetterChatViewHolder holder, final LetterChatInfo info) {
        if (info == null) return;
        // Type 63 messages never show progress or error UI, whatever their send status.
        if (info.type == 63) {
            holder.progressBar.setVisibility(View.GONE);
            holder.imageFail.setVisibility(View.GONE);
            holder.errorText.setVisibility(View.GONE);

            LinearLayout progressLayout = holder.progressLayout;
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            ProgressBar progressBar = holder.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            return;
        }

        int sendMsgStatus = info.sendMsgStatus;
        if (sendMsgStatus == 263) {
            // 延时0.6s后按当时的状态显示转圈
            holder.imageFail.setVisibility(View.GONE);
            holder.errorText.setVisibility(View.GONE);
            // The status is read again when the runnable fires. If it leaves 263 within 600 ms,
            // the spinner never appears. The handler field must be set before this runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.progressBar.setVisibility(
                            info.sendMsgStatus == 263 ? View.VISIBLE : View.GONE
                    );
                }
            }, 600L);
        } else if (sendMsgStatus == 262) {
            // 关闭转圈和错误提示
            holder.progressBar.setVisibility(View.GONE);
            holder.imageFail.setVisibility(View.GONE);
            holder.errorText.setVisibility(View.GONE);
            LinearLayout progressLayout = holder.progressLayout;
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            ProgressBar progressBar = holder.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else if (sendMsgStatus == 277) {
            // 只显示错误图标
            holder.progressBar.setVisibility(View.GONE);
            holder.imageFail.setVisibility(View.VISIBLE);
            holder.errorText.setVisibility(View.GONE);
            LinearLayout progressLayout = holder.progressLayout;
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            ProgressBar progressBar = holder.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            // An empty status text shows only the fail icon. A null status text changes nothing,
            // leaving whatever state the recycled holder already had.
            String status = StatsReporter.getStatusText(sendMsgStatus);
            if (TextUtils.equals(status, "")) {
                holder.progressBar.setVisibility(View.GONE);
                holder.imageFail.setVisibility(View.VISIBLE);
                holder.errorText.setVisibility(View.GONE);
                LinearLayout progressLayout = holder.progressLayout;
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
                ProgressBar progressBar = holder.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } else if (status != null) {
                holder.imageFail.setVisibility(View.VISIBLE);
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText(status);
                LinearLayout progressLayout = holder.progressLayout;
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
                ProgressBar progressBar = holder.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        // The listener is set for every status and replaced on each bind, so it always refers to
        // the current info.
        holder.imageFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context context = view.getContext();
                // Only an Activity context can host the dialog. The callbacks below also cast it
                // to LetterChatActivity and will throw if it is a different Activity.
                if (!(context instanceof Activity)) return;
                // The status is read at click time, not at bind time.
                String stringKey = info.sendMsgStatus == 277
                        ? "error_send_mail_title"
                        : info.sendMsgStatus == 24
                        ? "No Abled Send Mail"
                        : StringUtil.getStringAccordingToKey("error_send_mail_title");
                DialogActivity.showLeaveContent(((Activity) context),
                        StringUtil.getStringAccordingToKey("common_oops"), stringKey, 0,
                        StringUtil.getStringAccordingToKey("plugins_hsg_confirm"),
                        StringUtil.getStringAccordingToKey("dialog_retry"), 10000,
                        new SoulDialogActionListener() {
                            @Override
                            public void onRightBtnCallback(String tag, int type) {
                                // For this tag, type is used as the delay in milliseconds before
                                // opening system settings. A negative type skips it.
                                if ("trans_check_weak_net_titile_step".equals(tag) && type >= 0) {
                                    ((Activity) context).getWindow().getDecorView().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent("android.settings.SETTINGS");
                                                    context.startActivity(intent);
                                                }
                                            }, type);
                                }
                                // A null or empty tag means a plain retry.
                                if (tag == null || tag.length() <= 0) {
                                    // The status changes before notifyDataSetChanged so that the
                                    // rebind draws the new state.
                                    info.sendMsgStatus = 31;
                                    if (info.mHelper.isResetUiData()) {
                                        // The draft text is handed back only when this message's
                                        // serial id matches the activity's last one.
                                        if (!TextUtils.isEmpty(info.getSerialId())
                                                && TextUtils.equals(info.getSerialId(),
                                                ((LetterChatActivity) context).lastserialid)) {
                                            ((LetterChatActivity) context).giveBackDraftMessage(
                                                    info.getMessage());
                                        }
                                        // The flag is cleared so the draft is returned at most
                                        // once per message.
                                        info.mHelper.setResetUiData(false);
                                    }
                                    LetterChatAdapter.this.notifyDataSetChanged();
                                    // The resend is posted so it runs after the list refresh has
                                    // been queued.
                                    handler.post(new Runnable() {
                                        public void run() {
                                            ((LetterChatActivity) context).resendMessage(info);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onLeftBtnCallback(String tag) {
                                // For status 277 the left button deletes the local letter. For any
                                // other status it only resets to 31 without resending.
                                if (info.sendMsgStatus == 277) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!TextUtils.isEmpty(info.getSerialId()) && TextUtils.equals(
                                                    info.getSerialId(),
                                                    ((LetterChatActivity) context).lastserialid)) {
                                                ((LetterChatActivity) context).giveBackDraftMessage(
                                                        info.getMessage());
                                            }
                                            ((LetterChatActivity) context).deleteMyLetterByLocal(info);
                                        }
                                    });
                                } else {
                                    info.sendMsgStatus = 31;
                                    if (info.mHelper.isResetUiData()) {
                                        if (!TextUtils.isEmpty(info.getSerialId()) && TextUtils.equals(
                                                info.getSerialId(),
                                                ((LetterChatActivity) context).lastserialid)) {
                                            ((LetterChatActivity) context).giveBackDraftMessage(
                                                    info.getMessage());
                                        }
                                        info.mHelper.setResetUiData(false);
                                    }
                                    LetterChatAdapter.this.notifyDataSetChanged();
                                }
                            }
                        });
            }
        });
    }

    /**  信件是否存在列表中  **/
    public final boolean containsMessage(LetterChatInfo message) {
        // A null message always returns false.
        if (message != null) {
            Iterator<LetterChatInfo> iterator = this.messageList.iterator();
            LetterChatInfo info;
            do {
                // This returns false once the list is exhausted. Null entries are skipped, and
                // equality uses the info's equals.
                if (!iterator.hasNext()) {
                    return false;
                }
                info = iterator.next();
            } while (info == null || !info.equals(message));
            return true;
        }
        return false;
    }

    public Handler handler;
    public Integer minSize;
    public Integer maxSize;
    public int minChatContentPx;
    public int maxChatContentPx;
}
