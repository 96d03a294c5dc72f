package app.bag2;

/**
 * Plain holder for one string key and its string value, both null until assigned.
 */
public class KeyValue {
    public String key;
    public String value;

    public KeyValue() {
    }
}
