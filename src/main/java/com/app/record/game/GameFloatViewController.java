/*
 * Builds a floating chat panel that the caller shows through WindowManager, and drives it. The
 * constructor inflates the layout, binds a ChatMessageListController to it with the current
 * account as host of the room, and wires the input, send and toggle views back to this object.
 * Tapping the toggle switches between a short chat strip with the input hidden and a taller one at
 * maxHeight with the input shown. It then re-adds the root view so the new window flags take
 * effect. Dragging the toggle moves the window, and a short drag counts as a tap. windowParams is
 * never set here, so the caller must assign it before any toggle or touch.
 */
package com.app.record.game;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.DensityUtil;

import de.greenrobot.event.EventBus;

import app.global.CountryCodes;

import app.letter.chat.StatsReporter;

import app.letter.listener2.LetterViewUtils;

import app.common.helper.AppHelper;

import app.resources.ResourceProvider;

import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.account.BasicUserInfo;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.msgcontent.ChatMessageListController;
import com.torrovex.video.chat.view.ChatMsgRelativeLayout;

import game.video.GameFloatEditorActionListener;
import game.video.GameFloatLayoutListener;
import game.video.GameFloatTouchListener;

public class GameFloatViewController implements View.OnClickListener, View.OnTouchListener {
    public Context context;
    public String roomId;
    public ChatMessageListController chatController;
    public View inputArea;
    /**
     * Chat list height in pixels used when the input row is shown; it is derived once in the
     * constructor.
     */
    public int maxHeight;
    public WindowManager windowManager;
    public WindowManager.LayoutParams windowParams;
    public View listLayout;
    public LowMemImageView toggleButton;
    /**
     * True while the chat is at the 54dp height with the input hidden, and false once it is opened
     * to maxHeight.
     */
    public boolean expanded = true;
    public TextView sendButton;
    public EditText emojiInput;
    /**
     * downX and downY hold the ACTION_DOWN point in the toggle's own coordinates; startX and
     * startY hold the window position taken while dragState is 0; dragState becomes 1 after any
     * move.
     */
    public float downX;
    public float downY;
    public int startX;
    public int startY;
    public int dragState = 0;

    public View rootView;
    public ChatMsgRelativeLayout chatLayout;
    public VideoDataInfo videoInfo;

    public GameFloatViewController(Context c, String roomId, boolean isPortrait, VideoDataInfo videoInfo) {
        context = c;
        this.roomId = roomId;

        if (isPortrait) {
            DisplayMetrics metric = ResourceProvider.getAppComponent().getDisplayMetrics();

            // Portrait: screen width less 71dp and 28dp, capped at 224dp. For example, at density
            // 2 on a 720px-wide screen this gives 720 - 142 - 56 = 522, which is capped to 448.
            maxHeight = metric.widthPixels - DensityUtil.dipToPx(71) - DensityUtil.dipToPx(28);

            if (maxHeight > DensityUtil.dipToPx(224)) {
                maxHeight = DensityUtil.dipToPx(224);
            }
        } else {
            maxHeight = DensityUtil.dipToPx(224);
        }
        windowManager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);

        this.videoInfo = videoInfo;
        rootView = View.inflate(context, R.layout.float_game_video_list, null);
        listLayout = rootView.findViewById(R.id.ll_list_layout);
        chatLayout = (ChatMsgRelativeLayout) rootView.findViewById(R.id.chat_fra_scroll);
        chatLayout.setCallBack(new GameFloatLayoutListener(this));
        // The cast requires the Context passed in to be an Activity.
        chatController = new ChatMessageListController((Activity) context, this.videoInfo);
        chatController.isHost = true;
        chatController.liveId = roomId;
        BasicUserInfo currentAccount = AccountManager2.INSTANCE.getCurrentAccount();
        // The current account must be non-null here; its uid becomes the host uid for the chat
        // list.
        chatController.hostUid = currentAccount.uid;
        chatController.bindView(chatLayout);

        inputArea = rootView.findViewById(R.id.input_area);
        emojiInput = (EditText) rootView.findViewById(R.id.emoji_input_view);
        emojiInput.setOnTouchListener(new GameFloatTouchListener(this));
        emojiInput.setOnEditorActionListener(new GameFloatEditorActionListener(this));

        sendButton = (TextView) rootView.findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);

        toggleButton = (LowMemImageView) rootView.findViewById(R.id.iv_down_up);
        toggleButton.setOnClickListener(this);
        // The toggle also has a touch listener that consumes every event, so its click handler
        // runs only through performClick in onTouch.
        toggleButton.setOnTouchListener(this);
    }

    public final void sendMessage() {
        String msg = LetterViewUtils.getTrimmedText(emojiInput);

        // For Japan, full-width spaces are stripped and the text is trimmed again, so a message
        // made only of such spaces turns empty and is dropped by the second check.
        if (CountryCodes.isJapan(CountryCodes.getIsoCode())) {
            if (TextUtils.isEmpty(msg))
                return;
            msg = msg.replaceAll(String.valueOf('　'), "");
            msg = AppHelper.trimIdeographicSpaces(msg);
        }
        if (TextUtils.isEmpty(msg))
            return;
        // The input is cleared only when a non-empty message is about to be posted.
        emojiInput.setText("");

        // The text is posted as a plain String on the default EventBus, so it reaches subscribers
        // that take a String event.
        EventBus.getDefault().post(msg);
        StatsReporter.reportActionWithValue(roomId, 0);
    }

    /**
     * Only changes views and windowParams; onClick applies the new flags by re-adding the root
     * view, so any other caller must do the same for FLAG_NOT_FOCUSABLE to take effect.
     */
    public final void collapse() {
        expanded = true;
        toggleButton.setPlaceholder(R.drawable.game_popup_browser_down);
        inputArea.setVisibility(View.GONE);

        int h = DensityUtil.dipToPx(54);
        ViewGroup.LayoutParams param = chatLayout.getLayoutParams();
        param.height = h;
        chatLayout.setLayoutParams(param);

        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            sendMessage();
        }else if (v == toggleButton) {
            if (!expanded) {
                collapse();
            } else {
                expanded = false;
                toggleButton.setPlaceholder(R.drawable.game_popup_browser_up);
                inputArea.setVisibility(View.VISIBLE);
                int h = maxHeight;
                ViewGroup.LayoutParams param = chatLayout.getLayoutParams();
                param.height = h;
                chatLayout.setLayoutParams(param);

                // Replacing the flags clears FLAG_NOT_FOCUSABLE, which lets the window take focus
                // for typing; NOT_TOUCH_MODAL still passes touches outside it to windows behind.
                windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            // Removing and re-adding applies the changed flags and height. A failure is only
            // printed, and by then the view state and the expanded flag have already switched.
            try {
                windowManager.removeView(rootView);
                windowManager.addView(rootView, windowParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        float x = event.getX(); // 触摸位置相对于控件的坐标
        float y = event.getY();
        // The window position is refreshed on every event until a move sets dragState to 1, so it
        // keeps the position from before the drag.
        if (dragState == 0) {
            startX = windowParams.x;
            startY = windowParams.y;
        }

        if (action == MotionEvent.ACTION_DOWN) { // 触摸按下
            downX = x;
            downY = y;
        } else if (action == MotionEvent.ACTION_MOVE) { // 触摸移动
            // The cast binds to the difference before dividing, so the offset is truncated to a
            // whole number; a 30px finger move shifts the window 10px. downX is not updated on
            // moves.
            windowParams.x += (int) (x - downX) / 3; // 减小偏移量
            windowParams.y += (int) (y - downY) / 3; // 减小偏移量
            dragState = 1;
            windowManager.updateViewLayout(rootView, windowParams);
        } else if (action == MotionEvent.ACTION_UP) { // 触摸松开
            // A move of more than 20px on either axis since the drag began counts as a drag and
            // resets dragState; a smaller one is treated as a tap and runs onClick.
            if (Math.abs(startX - windowParams.x) > 20 || Math.abs(startY - windowParams.y) > 20)  {
                dragState = 0;
            } else {
                v.performClick();
            }
        }

        return true; // 处理了整个touch事件，返回true
    }
}
