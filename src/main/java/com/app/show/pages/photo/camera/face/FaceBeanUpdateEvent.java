/*
 * Event that carries a list of sticker beans, stored by reference exactly as passed to the
 * constructor.
 */
package com.app.show.pages.photo.camera.face;

import java.util.ArrayList;

public class FaceBeanUpdateEvent {
    public ArrayList<StickerBean> faceBeanArrayList;
    public FaceBeanUpdateEvent(ArrayList<StickerBean> faceBeanArrayList) {
        this.faceBeanArrayList = faceBeanArrayList;
    }
}
