/*
 * Extends StickerBean with the anchor level, local bitmap path and status byte used by the sticker
 * grid views.
 */
package com.app.sticker.view;

import com.app.show.pages.photo.camera.face.StickerBean;

public class StickersItem extends StickerBean {
    /**
     * The same "0" id makes StickersItemView show the none placeholder instead of loading a
     * bitmap.
     */
    public static final String ID_CLOSE_ICON = "0";
    private int anchor_level = 0;
    private String bitmapPath = null;
    /**
     * Starts at 1, the same value StickersItemView uses for its plain state.
     */
    public byte mStatus = 1;

    public StickersItem(){

    }

    public int getAnchorLevel() {
        return this.anchor_level;
    }

    public String getBitmapPath() {
        return this.bitmapPath;
    }

    public byte getStatus() {
        return this.mStatus;
    }

    public void setAnchorLevel(int level) {
        this.anchor_level = level;
    }

    public void setBitmapPath(String path) {
        this.bitmapPath = path;
    }

    public void setStatus(byte status) {
        this.mStatus = status;
    }

    /**
     * Copies seven fields from the bean. Anchor level, bitmap path and status keep their defaults
     * of 0, null and 1.
     */
    public StickersItem(StickerBean stickerBean) {
        this.id = stickerBean.id;
        this.name = stickerBean.name;
        this.url = stickerBean.url;
        this.type1 = stickerBean.type1;
        this.type = stickerBean.type;
        this.usetype = stickerBean.usetype;
        this.needPreload = stickerBean.needPreload;
    }
}
