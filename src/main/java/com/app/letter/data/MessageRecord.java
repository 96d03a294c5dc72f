/*
 * Parcelable holder for one page of letter history: users in a map keyed by string, next to the
 * list of messages. writeToParcel writes the map first and then the list. The Parcel constructor
 * reads them back in that same order, and the two must stay matched.
 */
package com.app.letter.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.pay.CommonUtils2;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageRecord implements Parcelable {

    public static final Creator<MessageRecord> CREATOR =
            new Creator<MessageRecord>() {
                @Override
                public MessageRecord createFromParcel(Parcel in) {
                    return new MessageRecord(in);
                }

                @Override
                public MessageRecord[] newArray(int size) {
                    return new MessageRecord[size];
                }
            };

    @Override
    public String toString() {
        // A null field prints as empty text.
        return CommonUtils2.appendStringAndChar(CommonUtils2.newBuilderWith("MessageRecord{userMaps=")
                .append(userMaps != null ? userMaps.toString() : "")
                .append(", msgList="), (msgList != null ? msgList.toString() : ""), '}');
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(userMaps);
        dest.writeList(msgList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both fields start empty with room for 100 entries. The Parcel constructor replaces them with
     * the values it reads.
     */
    public HashMap<String, UserInfo> userMaps = new HashMap<>(100);
    public ArrayList<BaseMessage> msgList = new ArrayList<>(100);

    public MessageRecord() {
    }

    public MessageRecord(Parcel in) {
        userMaps = in.readHashMap(HashMap.class.getClassLoader());
        msgList = in.readArrayList(ArrayList.class.getClassLoader());
    }
}
