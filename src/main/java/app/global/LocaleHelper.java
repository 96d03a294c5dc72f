package app.global;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import app.context.AppState;

import java.util.Locale;

/**
 * The locale the app's resources run in, which follows the language picked in the app; the
 * device's default locale before the app has a context.
 */
public class LocaleHelper {

    public static Locale getLocale() {
        Context context = AppState.application;
        if (context == null) {
            return Locale.getDefault();
        }
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = configuration.getLocales().isEmpty() ? null : configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        return locale != null ? locale : Locale.getDefault();
    }
}
