package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Module interface for customizing {@link com.bumptech.glide.Glide Glide}.
 */
public interface GlideModuleHook {

    void applyOptions(Context context, Glide glide);

    void registerComponents(Context context, Glide registry);

}
