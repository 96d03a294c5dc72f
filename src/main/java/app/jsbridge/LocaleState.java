/*
 * Keeps the app's current language state in static fields. refreshLocale recomputes isArabic,
 * copies the locale's country into CountryCodes.sCountry and raises sLocaleChanged when the
 * language differs from the last one recorded. logSystemInfo writes a one-line summary into
 * systemInfo. That summary includes isArabic, so it reflects the most recent refreshLocale call.
 */
package app.jsbridge;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import app.pay.CommonUtils2;
import app.util4.ConfigHelper;
import app.global.CountryCodes;
import app.global.LocaleHelper;

public class LocaleState {
   public static String lastLanguage;
   public static boolean sLocaleChanged;
   public static boolean isArabic;
   public static String systemInfo = "";

   public static void logSystemInfo() {
      StringBuilder builder = CommonUtils2.newBuilderWith("system_language = ");
      builder.append(LocaleHelper.getLocale().getLanguage());
      builder.append("/");
      builder.append(Locale.getDefault().getLanguage());
      builder.append(", is_ar = ");
      builder.append(isArabic);
      builder.append(", cloud_config = ");
      builder.append(ConfigHelper.getInt("language", "language_type", 2));
      builder.append(", sdk_int = ");
      builder.append(Build.VERSION.SDK_INT);
      builder.append(", build_model = ");
      builder.append(Build.MODEL);
      builder.append(", version = ");
      builder.append(45252901);
      systemInfo = builder.toString();
   }

   public static void refreshLocale() {
      isArabic = isArabicLocale();
      CountryCodes.sCountry = LocaleHelper.getLocale().getCountry();
      // On the first call lastLanguage is null, so any language counts as a change and gets
      // recorded.
      sLocaleChanged = !TextUtils.equals(lastLanguage, LocaleHelper.getLocale().getLanguage());
      if(sLocaleChanged) {
         lastLanguage = LocaleHelper.getLocale().getLanguage();
      }

   }

   public static boolean isArabicLocale() {
      return LocaleHelper.getLocale().getLanguage().equalsIgnoreCase((new Locale("ar")).getLanguage());
   }

   public static boolean isRtlLayout() {
      // Reads the default Locale rather than LocaleHelper's locale, so its answer can differ from
      // isArabic.
      return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
   }
}
