/*
 * Holds one display string, copied either from a leaderboard change message's flashText or from a
 * system message's getMessage(). The setter is private, so only the parseShowMsg overloads can
 * change it.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.torrovex.video.chat.leaderboard.LeaderBoardChangeContentMessage;
import com.live.immsgmodel.AbsBaseMsgContent;

@SuppressLint("ParcelCreator")
public class BankFlowRemindMsgContent extends AbsBaseMsgContent {
    private String mShowMsg;//展示消息内容；

    private void setShowMsg(String showMsg) {
        mShowMsg = showMsg;
    }

    public String getShowMsg() {
        return mShowMsg;
    }

    public void parseShowMsg(LeaderBoardChangeContentMessage msgContent) {
        setShowMsg(msgContent.flashText);
    }

    public void parseShowMsg(SystemMsgContent msgContent) {
        setShowMsg(msgContent.getMessage());
    }
}
