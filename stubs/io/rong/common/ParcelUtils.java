/*
 * Stand-in for the RongCloud IM SDK, which no registry here serves: a working Parcel helper with the
 * members the app's message classes call. Each value is written with a leading presence flag (1 or 0),
 * so that null values survive a round trip; the read methods take them back in the same order.
 */
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParcelUtils {

    private static final int PRESENT = 1;
    private static final int ABSENT = 0;

    public static void writeToParcel(Parcel out, String value) {
        out.writeInt(value != null ? PRESENT : ABSENT);
        if (value != null) out.writeString(value);
    }

    public static void writeToParcel(Parcel out, Integer value) {
        out.writeInt(value != null ? PRESENT : ABSENT);
        if (value != null) out.writeInt(value);
    }

    public static void writeToParcel(Parcel out, Long value) {
        out.writeInt(value != null ? PRESENT : ABSENT);
        if (value != null) out.writeLong(value);
    }

    public static void writeToParcel(Parcel out, Float value) {
        out.writeInt(value != null ? PRESENT : ABSENT);
        if (value != null) out.writeFloat(value);
    }

    public static void writeToParcel(Parcel out, Double value) {
        out.writeInt(value != null ? PRESENT : ABSENT);
        if (value != null) out.writeDouble(value);
    }

    public static void writeToParcel(Parcel out, Map<?, ?> value) {
        out.writeInt(value != null ? PRESENT : ABSENT);
        if (value != null) out.writeMap(value);
    }

    public static <T extends Parcelable> void writeToParcel(Parcel out, T value) {
        out.writeInt(value != null ? PRESENT : ABSENT);
        if (value != null) out.writeParcelable(value, 0);
    }

    public static void writeToParcel(Parcel out, List<?> value) {
        writeListToParcel(out, value);
    }

    public static void writeListToParcel(Parcel out, List<?> value) {
        out.writeInt(value != null ? PRESENT : ABSENT);
        if (value != null) out.writeList(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readString() : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readInt() : null;
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readLong() : null;
    }

    public static Float readFloatFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readFloat() : null;
    }

    public static Double readDoubleFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readDouble() : null;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> type) {
        return in.readInt() == PRESENT ? in.readParcelable(type.getClassLoader()) : null;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> readListFromParcel(Parcel in, Class<T> type) {
        if (in.readInt() != PRESENT) return null;
        List<T> list = new ArrayList<>();
        in.readList(list, type.getClassLoader());
        return list;
    }
}
