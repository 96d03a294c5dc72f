/*
 * Runs on the main looper and works through a PreFillCounts in slices limited by thread CPU time.
 * For each counted entry it creates a bitmap, then either passes it to the callback's decoder when
 * the callback's size budget has room or puts it into the BitmapPool. A slice ends after 32 ms of
 * thread time or when no counts remain. If work remains and the runner is not cancelled, it
 * reposts itself with a delay that starts at 40 ms and grows fourfold up to 1 second.
 */
package prefill;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import chat.ChatPresenterHost;
import util.RankingResponse;

import pool.BitmapPool;

import app.image.ImageDescriptor;

import com.torrovex.video.chat.msgcontent.AdapterCallback;
import cache.ImageDecoder;

public final class PreFillRunner implements Runnable {
   public static final long MAX_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1L);

   private static final long INITIAL_DELAY_MILLIS = 40L;
   public static final PreFillRunner.Clock DEFAULT_CLOCK = new PreFillRunner.Clock();
   public final BitmapPool bitmapPool;
   public final PreFillCounts counts;
   public final Handler handler;
   public final Set<PreFillSize> seenSizes;
   public final AdapterCallback callback;
   public final PreFillRunner.Clock clock;
   /**
    * Delay used for the next repost. It goes 40, 160, 640, then stays at 1000 ms.
    */
   public long delayMillis;
   /**
    * Only read in run; setting it stops further reposts after the current slice.
    */
   public boolean isCancelled;

   public PreFillRunner(BitmapPool bitmapPool, AdapterCallback callback, PreFillCounts counts) {
      this.seenSizes = new HashSet<>();
      this.delayMillis = INITIAL_DELAY_MILLIS;
      this.bitmapPool = bitmapPool;
      this.callback = callback;
      this.counts = counts;
      this.clock = DEFAULT_CLOCK;
      this.handler = new Handler(Looper.getMainLooper());
   }

   @Override
   public void run() {
	   Objects.requireNonNull(this.clock);
	   long startTime = SystemClock.currentThreadTimeMillis();
	
	   // Allocates until every size is handled or 32 ms of thread time have passed
	   while(true) {
	      boolean countsEmpty = (this.counts.total == 0);
	
	      boolean stopped = countsEmpty;
	      if(!countsEmpty) {
	         Objects.requireNonNull(this.clock);
	         stopped = (SystemClock.currentThreadTimeMillis() - startTime >= 32L);
	
	         if(!stopped) {
	            PreFillCounts counts = this.counts;
	            // Sizes are visited in round-robin order. For example, with [A, B] and counts
	            // {A:2, B:1}, A drops to 1 and index becomes 1, then B is removed and index
	            // becomes (1+1)%1 = 0, then A is removed and index resets to 0.
	            PreFillSize size = counts.sizes.get(counts.index);
	            Integer count = counts.countsBySize.get(size);
	            // A last remaining count removes the size from both the map and the list, so it is
	            // not picked again.
	            if(count.intValue() == 1) {
	               counts.countsBySize.remove(size);
	               counts.sizes.remove(counts.index);
	            } else {
	               counts.countsBySize.put(size, count.intValue() - 1);
	            }
	            counts.total--;
	            counts.index = counts.sizes.isEmpty() ? 0 : (counts.index + 1) % counts.sizes.size();
	            Objects.requireNonNull(size);
	
	            Bitmap bitmap = Bitmap.createBitmap(0, 0, null);
	            // The callback must be both a RankingResponse, which supplies the size budget, and
	            // an ImageDecoder; otherwise these casts throw ClassCastException.
	            RankingResponse cache = (RankingResponse) this.callback;
	            // Free room is maxSize minus currentSize. The bitmap is decoded only when its
	            // measured size fits in that room.
	            if(cache.maxSize - cache.currentSize >= ChatPresenterHost.measure(bitmap)) {
	               ((ImageDecoder)this.callback).decode(new NoOpKey(), ImageDescriptor.wrap(bitmap, this.bitmapPool));
	            } else {
	               // seenSizes.add returns true only the first time a size is seen, so the pool
	               // lookup runs at most once per size.
	               if(this.seenSizes.add(size)) {
	                  Bitmap pooled = this.bitmapPool.get(0, 0, null);
	                  if(pooled != null) {
	                     this.bitmapPool.put(pooled);
	                  }
	               }
	
	               this.bitmapPool.put(bitmap);
	            }
	
	            if(Log.isLoggable("PreFillRunner", 3)) {
	               ChatPresenterHost.measure(bitmap);
	            }
	
	            continue;
	         }
	      }
	
	      // A cancelled runner or a finished count clears stopped, so no repost is scheduled.
	      if(this.isCancelled || this.counts.total == 0) {
	         stopped = false;
	      }
	
	      // Time ran out with work left: run again later with a growing delay
	      if(stopped) {
	         Handler handler = this.handler;
	         long delay = this.delayMillis;
	         // The delay posted now is the old value, and the grown value is kept for the next
	         // repost.
	         this.delayMillis = Math.min(this.delayMillis * 4L, MAX_DELAY_MILLIS);
	         handler.postDelayed(this, delay);
	      }
	
	      return;
	   }
   }
   
   /**
    * Has no members; run only checks that the shared instance is non-null.
    */
   public static class Clock {
	   
   }
   
   /**
    * A fresh key is passed with each decode, and it adds no bytes to a disk cache digest.
    */
   public static class NoOpKey implements app.image2.CacheKey2 {
	public NoOpKey() {
	}

	// Writes nothing to the digest.
	@Override
	public void updateDiskCacheKey(MessageDigest digest) throws UnsupportedEncodingException {
	}
   }
}
