package app.image.gif;

import engine.Resource;

/**
 * A Resource wrapping a {@link BitmapOrGifResource}.
 */
public class GifBitmapResourceWrapper implements Resource<BitmapOrGifResource> {

    public final BitmapOrGifResource holder;

    public GifBitmapResourceWrapper(BitmapOrGifResource holder) {
        this.holder = holder;
    }

    @Override
    public BitmapOrGifResource get() {
        return holder;
    }

    @Override
    public int getSize() {
        // The holder's constructor rejects both-null and both-set, so exactly one branch applies
        // and the chosen resource is never null.
        return holder.bitmapResource != null
                ? holder.bitmapResource.getSize()
                : holder.gifResource.getSize();
    }

    @Override
    public void recycle() {
        // Each side is checked separately, so only the resource actually held is recycled.
        if (holder.bitmapResource != null) {
            holder.bitmapResource.recycle();
        }
        if (holder.gifResource != null) {
            holder.gifResource.recycle();
        }
    }
}
