/*
 * Collects request parameters into a ContentValues map tagged with a type string; prepare() is an
 * empty hook for subclasses. Booleans are stored as 1 or 0, and every put method but putString
 * returns the builder so calls can chain.
 */
package app.data.params;

import android.content.ContentValues;
import android.text.TextUtils;

public abstract class ParamsBuilder {

    public ContentValues values = new ContentValues();

    public String type = null;

    public ParamsBuilder(String type) {
        this.type = type;
    }


    public void prepare() {

    }

    /**
     * A null value puts nothing, leaving any earlier value under the key; otherwise each "&"
     * becomes "_", so "a&b" is stored as "a_b".
     */
    public void putString(String key, String s) {
        if(s == null) {
            return;
        }
        if(!TextUtils.isEmpty(s)) {
            s = s.replace("&", "_");
        }

        values.put(key, s);
    }

    public ParamsBuilder putInt(String key, int i) {
        values.put(key, i);
        return this;
    }

    public ParamsBuilder putLong(String key, long l) {
        values.put(key, l);
        return this;
    }

    /**
     * Null is stored as an empty string, so the key is always written.
     */
    public ParamsBuilder putStringOrEmpty(String key, String s) {
        if(s == null) {
            s = "";
        }
        putString(key, s);
        return this;
    }

    public ParamsBuilder putShort(String key, short s) {
        values.put(key, s);
        return this;
    }

    public ParamsBuilder putBoolean(String key, boolean b) {
        values.put(key, b ? 1 : 0);
        return this;
    }


    @Override
    public String toString() {

        return values + "";
    }
}
