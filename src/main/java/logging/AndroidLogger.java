package logging;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A logger that asks the Android logger whether a tag is loggable and prints nothing itself.
 */
public final class AndroidLogger implements Logger2
{
    @Override
    public boolean isLoggable(int level, @Nullable String tag)
    {
        boolean result = false;
        // Null or empty tags are never loggable, so Log.isLoggable is not called with them.
        if (!TextUtils.isEmpty(tag))
        {
            // Only tags of at most 22 characters reach Log.isLoggable; any longer tag returns
            // false.
            if (tag.length() < 23)
            {
                result = Log.isLoggable(tag, level);
            }
        }
        return result;
    }

    @Override
    public void println(int level, @NonNull String tag, @NonNull String message, @Nullable Throwable throwable)
    {

    }

}
