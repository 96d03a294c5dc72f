/*
 * Event holding a single flag that tells whether a face was detected.
 */
package com.app.show.pages.photo.camera.face;

public class FaceDetectStatusEvent {
    public boolean isFaceDetected;
}
