/*
 * Callback that receives one named value as a key and an untyped object.
 */
package app.view.repeat;

public interface KeyValueListener {

    public void setValue(String key, Object value);

}
