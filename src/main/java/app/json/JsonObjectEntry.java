/*
 * A key/value pair implementing the raw Map.Entry with public final fields; setValue always throws
 * UnsupportedOperationException, so an entry can only be read after construction.
 */
package app.json;

import android.annotation.SuppressLint;

import java.util.Map;

public final class JsonObjectEntry implements Map.Entry {

    public final String key;
    public final Object value;

    public JsonObjectEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    @SuppressLint("FieldGetter")
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object object) {
        throw new UnsupportedOperationException("JSONObjectEntry is immutable");
    }

}
