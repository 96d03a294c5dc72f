package com.torrovex.video.chat.pet;

/**
 * The pet panel as its presenter holds it; the presenter's observers cast it back to the dialog.
 */
public interface PetPanel {
}
