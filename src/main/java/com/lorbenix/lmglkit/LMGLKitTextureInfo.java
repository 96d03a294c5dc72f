/*
 * Describes one texture and decides, through invalid(), whether its fields form a usable
 * description.
 */
package com.lorbenix.lmglkit;

public class LMGLKitTextureInfo {

    public int mTextureID;
    public int mTextureType;
    public int mTextureFormat;

    public int mTextureWidth;      //纹理一般大于实际的图片
    public int mTextureHeight;

    public int mContentWidth;      //实际使用显示的宽高
    public int mContentHeight;

    /**
     * Returns true as soon as any check breaks out of the do-while(false) block, and false only
     * when every check passes. Example: format 4, type 1, ID 3, with 100x50 content in a 128x64
     * texture, is valid. With content width 130 instead, the texture-width check fails and the
     * method returns true.
     */
    public boolean invalid() {
        do {
            if (mTextureFormat <= 0) {
                break;
            }

            if (mTextureFormat >= LMGLKitTextureHelper.LMGL_KIT_TEXTURE_FORMAT_TYPE_MAX) {
                break;
            }

            if (0 == mTextureType) {
                break;
            }

            if (mTextureID <= 0) {
                break;
            }

            if (mContentWidth <= 0 || mContentHeight <= 0) {
                break;
            }

            if (mTextureWidth < mContentWidth) {
                break;
            }

            if (mTextureHeight < mContentHeight) {
                break;
            }

            return false;
        } while (false);

        return true;
    }
}
