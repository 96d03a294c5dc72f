package intents;

import android.content.Context;
import android.content.Intent;

/**
 * Intents that open a screen with one int extra set; callers add further extras themselves.
 */
public final class IntentHelper {

    private IntentHelper() {
    }

    public static Intent createIntent(Context context, Class<?> target, String key, int value) {
        Intent intent = new Intent(context, target);
        intent.putExtra(key, value);
        return intent;
    }
}
