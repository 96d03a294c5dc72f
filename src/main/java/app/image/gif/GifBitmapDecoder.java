/*
 * Picks a decoder for an image source and returns a bitmap-or-gif resource, sniffing the header of
 * stream sources to decide between the gif decoder and the bitmap decoder. The public decode
 * borrows a shared byte buffer, runs the four-argument decode, and returns the buffer to the pool
 * before wrapping the result. Sources without a stream go straight to the bitmap decoder.
 * Single-frame gifs are turned into a plain bitmap resource over their first frame, so only
 * multi-frame gifs stay animated.
 */
package app.image.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

import bitmap.PooledBitmapResource;

import engine.Resource;

import gif.AnimatedGif;

import app.image2.ResourceDecoder;

import model.ImageSource;

import pool.BitmapPool;

import image.util.BytePool;

public class GifBitmapDecoder
        implements ResourceDecoder {
    public static final GifPlaceholder gifPlaceholder = new GifPlaceholder();
    public static final BitmapPlaceholder bitmapPlaceholder = new BitmapPlaceholder();
    public final ResourceDecoder<ImageSource, Bitmap> bitmapDecoder;
    public final ResourceDecoder<InputStream, AnimatedGif> gifDecoder;
    public final BitmapPool bitmapPool;
    public String cachedId;

    public GifBitmapDecoder(
            ResourceDecoder<ImageSource, Bitmap> bitmapDecoder,
            ResourceDecoder<InputStream, AnimatedGif> gifDecoder,
            BitmapPool bitmapPool) {
        this.bitmapDecoder = bitmapDecoder;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<BitmapOrGifResource> decode(Object source, int width, int height) throws IOException {
        ImageSource data = (ImageSource) source;
        // The buffer is the backing store for the buffered stream built in decodeStream, and the
        // finally block returns it to the pool even when decoding throws.
        final byte[] bytes = BytePool.instance.obtain(); // TODO 和 bitmapDecoder 共用同一片buffer?
        BitmapOrGifResource result;
        try {
            result = decode(data, width, height, bytes);
        } finally {
            BytePool.instance.release(bytes);
        }
        // A null inner result yields null rather than an empty wrapper, because
        // BitmapOrGifResource cannot hold two null resources.
        return result != null ? new GifBitmapResourceWrapper(result) : null;
    }

    public final BitmapOrGifResource decode(ImageSource data, int width, int height,
                                            byte[] bytes) throws IOException {
        final BitmapOrGifResource result;
        // Without a stream, for example a source carrying only a file descriptor, no header can be
        // sniffed, so the source goes to the bitmap decoder unchanged.
        if (data.stream != null) {
            result = decodeStream(data, width, height, bytes);
        } else {
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(data, width, height);
            result = bitmapResource != null ? new BitmapOrGifResource(bitmapResource, null) : null;
        }
        return result;
    }

    private BitmapOrGifResource decodeStream(ImageSource data, int width, int height,
                                             byte[] bytes) throws IOException {
        // Use to fix the mark limit to avoid allocating buffers that fit entire images.
        final RecyclableBufferedInputStream bufferedStream =
                new RecyclableBufferedInputStream(data.stream, bytes);

        // Read the header first, then rewind so the full image can still be decoded.
        bufferedStream.mark(2048);
        // Parsing consumes bytes from the buffered stream, so the header must fit inside the
        // marked region for reset to rewind to the start.
        ImageHeaderParser.ImageType type = new ImageHeaderParser(bufferedStream).getType();
        bufferedStream.reset();

        BitmapOrGifResource result = null;
        // Non-gif types skip this block and leave result null, which sends them to the bitmap
        // fallback below.
        if (type == ImageHeaderParser.ImageType.GIF) {
            Resource<AnimatedGif> decoded = gifDecoder.decode(bufferedStream, width, height);
            if (decoded != null) {
                final AnimatedGif gifDrawable = decoded.get();
                if (gifDrawable.decoder.header.frameCount > 1) { // 多帧才作为动图，单帧只取首帧位图
                    result = new BitmapOrGifResource(null, decoded);
                } else {
                    // The first frame is wrapped with the bitmap pool so that recycling the
                    // resource hands that bitmap back to the pool.
                    result =
                            new BitmapOrGifResource(
                                    new PooledBitmapResource(gifDrawable.state.firstFrame, bitmapPool), null);
                }
            }
        }
        // Also reached when the gif decoder returns null. The rebuilt source uses bufferedStream,
        // not the original stream, because the bytes read during sniffing now sit in the buffer
        // and would otherwise be lost.
        if (result == null) {
            data = new ImageSource(bufferedStream, data.fileDescriptor);
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(data, width, height);
            result = bitmapResource != null ? new BitmapOrGifResource(bitmapResource, null) : null;
        }
        return result;
    }

    // 有状态
    @Override
    public String getId() {
        // Built once on first call: gif decoder id followed by bitmap decoder id, so ids "G" and
        // "B" give "GB", and later calls reuse the cached string.
        if (cachedId == null) {
            cachedId = gifDecoder.getId() + bitmapDecoder.getId();
        }
        return cachedId;
    }

    public static class BitmapPlaceholder {}

    public static class GifPlaceholder {}

}
