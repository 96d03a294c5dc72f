package app.jsbridge;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.app.live.R;

import org.json.JSONObject;

/**
 * Small helpers shared by banners and input screens: number parsing of banner extras and edit
 * text, the gender background of a gender/age badge, and a TextWatcher with empty methods.
 */
public class BannerCommons {

    /**
     * Sets the badge background for sex "1" (male), "0" (female) or "-1" (secret); any other value
     * keeps the background the view has.
     */
    public static void applyGender(View view, String sex) {
        if (view == null) {
            return;
        }
        if (TextUtils.equals(sex, "1")) {
            view.setBackgroundResource(R.drawable.bg_gender_male);
        } else if (TextUtils.equals(sex, "0")) {
            view.setBackgroundResource(R.drawable.bg_gender_female);
        } else if (TextUtils.equals(sex, "-1")) {
            view.setBackgroundResource(R.drawable.bg_gender_secret);
        }
    }

    /**
     * Parses numbers out of banner extras and typed text; text that is empty or no number gives 0.
     */
    public static class BannerExtraParser {

        public static int parse(String value) {
            return parseInt(value);
        }

        public static int parseInt(String value) {
            if (TextUtils.isEmpty(value)) {
                return 0;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public static long parseLong(String value) {
            if (TextUtils.isEmpty(value)) {
                return 0L;
            }
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }

        /**
         * The extra of a banner is a JSON object; its "programme_id" names the programme to open.
         */
        public static int parseProgrammeId(String extra) {
            if (TextUtils.isEmpty(extra)) {
                return 0;
            }
            try {
                return new JSONObject(extra).optInt("programme_id", 0);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * TextWatcher whose methods do nothing, so a watcher overrides only what it needs.
     */
    public static class TextWatcherAdapter implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
