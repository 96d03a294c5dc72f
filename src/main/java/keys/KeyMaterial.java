package keys;

/**
 * Marker for the key and parameter objects of this package's ciphers (app.keyspec.KeyMarker is
 * one); it declares no members.
 */
public interface KeyMaterial {
}
