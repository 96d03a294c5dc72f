package app.camera;

/**
 * The camera settings a live flavour hands to the chat engine it creates (LiveFlavorImpl
 * .createChatEngine); the beauty handlers take it but read nothing from it.
 */
public class CameraConfig {
}
