/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package app.sticker.callbacks;

public interface StickerListener {
}
