/*
 * Holds the adapter callback, the bitmap pool and a main-looper handler for pre-fill work, along
 * with a slot for the current PreFillRunner. The DecodeFormat argument is accepted but not stored.
 */
package prefill;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;

import pool.BitmapPool;

import com.torrovex.video.chat.msgcontent.AdapterCallback;

public final class PreFillScheduler {
   public final AdapterCallback callback;
   public final BitmapPool bitmapPool;
   public final Handler handler;
   /**
    * Left null by the constructor; nothing here assigns a runner.
    */
   public PreFillRunner current;

   public PreFillScheduler(AdapterCallback callback, BitmapPool bitmapPool, DecodeFormat format) {
      this.handler = new Handler(Looper.getMainLooper());
      this.callback = callback;
      this.bitmapPool = bitmapPool;
   }
}
