/*
 * Wraps decoded frame bitmaps in entries with a volatile released flag, and refs holds entries
 * through weak references.
 */
package com.torrovex.video.chat.frame;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 以弱引用持有帧图像
 */
public final class WeakBitmapHolder {
    public List<WeakReference<BitmapEntry>> refs = new ArrayList<>();
    
    public static final class BitmapEntry {
        public Bitmap bitmap;
        public volatile boolean released;
        
        public BitmapEntry(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
