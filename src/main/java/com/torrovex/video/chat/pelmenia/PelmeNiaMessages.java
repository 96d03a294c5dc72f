/*
 * Instant-message content for module "liveme:studiotreasurebox" that carries box-progress entries.
 * The JSON constructor reads the "measure" array into a PelmeNiaBean list and then the base
 * class's common fields. The Parcel constructor and writeToParcel move the same data between
 * processes, with the list first and then the common fields. Both probability methods return 0.
 */
package com.torrovex.video.chat.pelmenia;

import android.os.Parcel;
import android.os.Parcelable;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import io.rong.common.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务宝箱消息体
 */
@ModuleName("liveme:studiotreasurebox")
public class PelmeNiaMessages extends AbsBaseMsgContent {

    /**
     * Stays null if the JSON constructor fails before this assignment. A missing "measure" array
     * gives an empty list instead.
     */
    private List<PelmeNiaBean> messageBean;
    //解析json
    public PelmeNiaMessages(String jsonString) {
        // Any Throwable is caught, so construction never throws. Fields set before the failure
        // keep their values, and common data is read only if parsing reached that step.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.optJSONArray("measure");
            messageBean = parseJsonByType(jsonArray);
            jsonObject.toString();
            readCommonDataFromJson(jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * A null array yields an empty list rather than null. Keys missing from an entry default to 0
     * or "" through optInt and optString.
     */
    private List<PelmeNiaBean> parseJsonByType(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null ) {
            return new ArrayList<>();
        }

        List<PelmeNiaBean> result = new ArrayList<>();
        // One bean per array element, in array order.
        for (int i = 0; i < jsonArray.length(); i++) {
            PelmeNiaBean bean = new PelmeNiaBean();
            JSONObject jo = jsonArray.optJSONObject(i);
            bean.boxId = jo.optString("boxid");
            bean.link = jo.optString("link");
            bean.imageUrl = jo.optString("img");
            bean.phase = jo.optInt("phase");
            bean.taskSchedule = jo.optInt("task_schedule");
            bean.phaseText = jo.optString("phase_text");
            bean.current = jo.optInt("current");
            bean.nextStandardCurrent = jo.optInt("next_standard_current");
            bean.standardMeasure = jo.optInt("standard_measure");
            bean.bulletType = jo.optInt("bullet_type");
            bean.bulletText = jo.optString("bullet_text");
            bean.boxPhase = jo.optInt("box_phase");

            result.add(bean);
        }
        return result;
    }


    public List<PelmeNiaBean> getMessageBean() {
        return messageBean;
    }

    public void setMessageBean(List<PelmeNiaBean> messageBean) {
        this.messageBean = messageBean;
    }

    /**
     * Returns 0 for every priority.
     */
    @Override
    public double probabilityOfShow(int priority) {
        return 0;
    }

    /**
     * Returns 0 for every priority.
     */
    @Override
    public double probabilityOfSend(int priority) {
        return 0;
    }

    /**
     * The list is written before the common data, and the Parcel constructor reads them in that
     * same order. Both sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeListToParcel(dest, messageBean);
        writeCommonDataToParcel(dest);
    }

    public PelmeNiaMessages(Parcel in) {
        // Read order must mirror writeToParcel: the list first, then the common fields.
        messageBean = ParcelUtils.readListFromParcel(in, PelmeNiaBean.class);
        readCommonDataFromParcel(in);
    }

    public static final Parcelable.Creator<PelmeNiaMessages> CREATOR =
            new Parcelable.Creator<PelmeNiaMessages>() {

                @Override
                public PelmeNiaMessages createFromParcel(final Parcel in) {
                    return new PelmeNiaMessages(in);
                }

                @Override
                public PelmeNiaMessages[] newArray(final int size) {
                    return new PelmeNiaMessages[size];
                }
            };

    /**
     * One box's progress entry. writeToParcel writes twelve fields in a fixed order, so anything
     * reading them must use the same order.
     */
    public static class PelmeNiaBean implements Parcelable {

        public String boxId;
        //跳转地址
        public String link;
        //图片地址
        public String imageUrl;
        public int phase;
        //任务进度
        public int taskSchedule;
        //该阶段説明
        public String phaseText;
        public int current;
        //下一进度标准
        public int nextStandardCurrent;
        public int standardMeasure;
        public int bulletType;
        //子弹文案
        public String bulletText;
        public int boxPhase;
        /**
         * The leaderboard rank the bonus points at (its type and user), which the host room opens
         * when the bonus is tapped; no message key for them is named in the tree, so the parse
         * leaves them unset and the Parcel does not carry them.
         */
        public int rankType;
        public String rankUid;

        @Override
        public int describeContents() {
            // Returns 0 because the bean holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(boxId);
            dest.writeString(link);
            dest.writeString(imageUrl);
            dest.writeInt(phase);
            dest.writeInt(taskSchedule);
            dest.writeString(phaseText);
            dest.writeInt(current);
            dest.writeInt(nextStandardCurrent);
            dest.writeInt(standardMeasure);
            dest.writeInt(bulletType);
            dest.writeString(bulletText);
            dest.writeInt(boxPhase);
        }
    }

}
