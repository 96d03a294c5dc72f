/*
 * Marker interface with no methods; Base64Encoder implements it.
 */
package codec;

public interface Codec {

}
