/*
 * Wraps a DailyTaskMsgBean as message content and leaves every conversion to the bean.
 * DailyTaskMsgBean.parseMsg and parseMsgToStr turn it to and from a UTF-8 string. The bean's own
 * writeToParcel and Parcel constructor handle the Parcel form. Unlike the other contents here, no
 * BaseContent common data is read or written.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;

import com.torrovex.video.chat.dailytask.DailyTaskMsgBean;
import com.live.immsgmodel.BaseContent;

import java.nio.charset.StandardCharsets;

/**
 * 主播端收到任务完成的消息
 */

@io.rong.imlib.MessageTag(value = "app:livertaskreadymsg", flag = 16)
public class DailyTaskMsgContent extends BaseContent {

    private DailyTaskMsgBean mDailyTaskMsgBean;

    /**
     * Leaves the bean null. writeToParcel calls into the bean, so setDailyTaskMsgBean is needed
     * first.
     */
    public DailyTaskMsgContent() {
    }

    public DailyTaskMsgContent(byte[] data) {
        // StandardCharsets.UTF_8 throws no checked exception, so no try/catch is needed here.
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        mDailyTaskMsgBean = DailyTaskMsgBean.parseMsg(jsonStr);
    }

    @Override
    public byte[] encode() {
        String strMsg = DailyTaskMsgBean.parseMsgToStr(mDailyTaskMsgBean);
        return strMsg.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public double probabilityOfSend(int chatType) {
        return 1;
    }

    @Override
    public double probabilityOfShow(int chatType) {
        return 1;
    }

    public DailyTaskMsgBean getDailyTaskMsgBean() {
        return mDailyTaskMsgBean;
    }

    public void setDailyTaskMsgBean(DailyTaskMsgBean dailyTaskMsgBean) {
        this.mDailyTaskMsgBean = dailyTaskMsgBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole Parcel layout belongs to the bean, and the Parcel constructor below reads it
        // back with the bean's matching constructor.
        mDailyTaskMsgBean.writeToParcel(dest, flags);
    }

    public DailyTaskMsgContent(Parcel in) {
        mDailyTaskMsgBean = new DailyTaskMsgBean(in);
    }

    public static final Creator<DailyTaskMsgContent> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new DailyTaskMsgContent(in);
        }


        @Override
        public Object[] newArray(int size) {
            return new DailyTaskMsgContent[size];
        }
    };
}
