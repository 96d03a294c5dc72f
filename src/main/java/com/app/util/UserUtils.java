/*
 * Static helpers for showing and checking user data. They cover email, password length and
 * per-region phone checks, compact follower counts with K, M and B suffixes, and mapping levels to
 * anchor and user badge drawables. The central path is getLevelBitmap, which returns a cached
 * bitmap, decodes a message icon as is, or draws the level number onto its tier background. It
 * stores results in two BitmapCache instances and counts hits and misses in atomic counters.
 * setLevelBackground and setLevelImage put that bitmap on a view, and isAdult checks an 18-year
 * age limit against the current date.
 */
package com.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cache.bitmap.BitmapCache;
import app.cache.bitmap.CacheKeyChecker;
import app.callback.DensityUtil;
import app.common.helper.AppHelper;
import app.global.CountryCodes;
import app.global.LocaleHelper;
import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

import com.app.LiveMeCommonFlavor;
import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;
import com.app.view.BaseImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicLong;

public class UserUtils
{
    // Resources that are decoded as they are instead of being drawn as a level badge.
    public static final int[] messageIconIds = new int[]{
            R.drawable.fans_msg_icon,
            R.drawable.guardian_msg_icon,
            R.drawable.guardian_msg_height_icon,
            R.drawable.live_message_nearby,
            R.drawable.ic_new_user,
            R.drawable.manager_list_super,
            R.drawable.manager_list_normal,
            R.drawable.topfans_top1,
            R.drawable.topfans_top2,
            R.drawable.topfans_top3
    };
    
    /**
     * getLevelBitmap increments cacheHitCount for each cached bitmap it returns and cacheMissCount
     * for each decode or draw.
     */
    public static final AtomicLong cacheHitCount = new AtomicLong(0L);
    public static final AtomicLong cacheMissCount = new AtomicLong(0L);
    public static boolean enabled = false;
    public static final String dashboardUrl = CommonUtils2.appendAndToString(new StringBuilder(), "/app/fdashboard/dist/index.html");
    public static final String dashboardFallbackUrl = CommonUtils2.appendAndToString(new StringBuilder(), "/app/fdashboard/dist/index.html");

    /**
     * Holds decoded message icons under "icon_" keys and tier backgrounds under "bg_" keys. Empty
     * keys are never cached.
     */
    public static final BitmapCache<String> bitmapCache = new BitmapCache<>(false,
            (new CacheKeyChecker() {
                @Override
                public boolean isCacheable(Object key) {
                    return !TextUtils.isEmpty((String) key);
                }

                @Override
                public boolean compare(Object first, Object second) {
                    String key1 = (String) first;
                    String key2 = (String) second;
                    // Keys match by content; a null key never matches anything, not even another
                    // null.
                    return key1 != null && key2 != null ? key1.contentEquals(key2) : false;
                }
            })
    );

    /**
     * Holds finished level badges under "full_" keys, separately from the raw decodes.
     */
    public static final BitmapCache<String> fullBitmapCache = new BitmapCache<>(
            true, (new CacheKeyChecker() {
                @Override
                public boolean isCacheable(Object key) {
                    return !TextUtils.isEmpty((String) key);
                }

                @Override
                public boolean compare(Object first, Object second) {
                    String key1 = (String) first;
                    String key2 = (String) second;
                    return key1 != null && key2 != null ? key1.contentEquals(key2) : false;
                }
            })
    );

    public static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            boolean validEmail = false;
            if (email != null && email.contains("@")) {
                try {
                    validEmail = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
                } catch (Exception ignored) {
                }
            }

            if (!validEmail) {
                return false;
            } else {
                return true;
            }
        }
    }
    
    public static boolean isPasswordLengthValid(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        } else if (pwd.length() >= 6 && pwd.length() <= 20) {
            return true;
        } else {
            return false;
        }
    }

    
    public static boolean isValidPhone(String region, String cc, String rawNumber) {
        if (!TextUtils.isEmpty(cc) && !TextUtils.isEmpty(rawNumber)) {
            // Both parts must be digits only; emptiness was already rejected above. The country
            // code is otherwise not checked.
            boolean notNumeric = !cc.matches("^[0-9]*$") || !rawNumber.matches("^[0-9]*$");
            if (notNumeric) {
                return false;
            } else {
                // For US and JP, 10 digits must not start with 0 and 11 digits must start with 0.
                // So "0123456789" fails and "01234567890" passes.
                if ("US".equalsIgnoreCase(region)) {
                    if (rawNumber.length() == 10) {
                        if (rawNumber.charAt(0) == '0') {
                            return false;
                        }
                    } else if (rawNumber.length() != 11 || rawNumber.charAt(0) != '0') {
                        return false;
                    }
                } else if ("ID".equalsIgnoreCase(region)) {
                    // ID accepts 9 to 11 digits and CN exactly 11. Any other region, including a
                    // null one, accepts any length of digits.
                    if (rawNumber.length() < 9 || rawNumber.length() > 11) {
                        return false;
                    }
                } else if ("CN".equalsIgnoreCase(region)) {
                    if (rawNumber.length() != 11) {
                        return false;
                    }
                } else if ("JP".equalsIgnoreCase(region)) {
                    if (rawNumber.length() == 10) {
                        if (rawNumber.charAt(0) == '0') {
                            return false;
                        }
                    } else if (rawNumber.length() != 11 || rawNumber.charAt(0) != '0') {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }
    /**
     * Values are truncated, not rounded. At one million or more the integer part is the count of
     * millions and the fraction is the remainder. For example, 12,345,678 gives 12 and 345678, so
     * "12.3M", and 1,234,567 gives "1.23M". Below 10,000 no K or M suffix is added here.
     */
    public static String formatNumber(int fansNum) {
        String numbStr = "";
        if ((double) fansNum >= Math.pow(10.0D, 6.0D)) {
            Integer integerPart = (int) ((double) fansNum / Math.pow(10.0D, 6.0D));
            Integer fraction = (int) ((double) fansNum % Math.pow(10.0D, 6.0D));
            String integerPartString = integerPart.toString();
            String fractionString = fraction.toString();
            // Three or more digits of millions get no decimals.
            if (integerPartString.length() >= 3) {
                numbStr = CommonUtils2.concatTwoStrings(integerPartString, "M");
            } else if (integerPartString.length() == 2) {
                if (fractionString.length() == 6) {
                    numbStr = new StringBuilder(integerPartString)
                            .append(".").append(fractionString.substring(0, 1))
                            .append("M").toString();
                } else {
                    numbStr = CommonUtils2.concatTwoStrings(integerPartString, ".0M");
                }
            } else if (integerPartString.length() == 1) {
                if (fractionString.length() == 6) {
                    numbStr = new StringBuilder(integerPartString)
                            .insert(1, ".").append(fractionString.substring(0, 2))
                            .append("M").toString();
                } else if (fractionString.length() == 5) {
                    numbStr = new StringBuilder(integerPartString)
                            .insert(1, ".0").append(fractionString.substring(0, 1))
                            .append("M").toString();
                } else {
                    numbStr = CommonUtils2.concatTwoStrings(integerPartString, ".00M");
                }
            }
        } else if ((double) fansNum >= Math.pow(10.0D, 4.0D)) {
            // Thousands are counted here; since the value is at least 10,000 the integer part has
            // at least two digits. For example, 12,345 gives "12.3K", 12,045 has remainder 45 and
            // gives "12.0K", and 123,456 gives "123K".
            Integer integerPart = (int) ((double) fansNum / Math.pow(10.0D, 3.0D));
            Integer fraction = (int) ((double) fansNum % Math.pow(10.0D, 3.0D));
            String integerPartString = integerPart.toString();
            String fractionString = fraction.toString();
            if (integerPartString.length() >= 3) {
                numbStr = CommonUtils2.concatTwoStrings(integerPartString, "K");
            } else if (integerPartString.length() == 2) {
                if (fractionString.length() == 3) {
                    numbStr = new StringBuilder(integerPartString)
                            .append(".").append(fractionString.substring(0, 1))
                            .append("K").toString();
                } else {
                    numbStr = CommonUtils2.concatTwoStrings(integerPartString, ".0K");
                }
            } else if (integerPartString.length() == 1) {
                if (fractionString.length() == 3) {
                    numbStr = new StringBuilder(integerPartString)
                            .insert(1, ".").append(fractionString.substring(0, 2))
                            .append("K").toString();
                } else if (fractionString.length() == 2) {
                    numbStr = new StringBuilder(integerPartString)
                            .insert(1, ".0").append(fractionString.substring(0, 1))
                            .append("K").toString();
                } else {
                    numbStr = CommonUtils2.concatTwoStrings(integerPartString, ".00K");
                }
            }
        } else {
            numbStr = CommonUtils2.concatIntString(fansNum,"");
        }
        
        return numbStr;
    }


    public static String formatBigNumber(String amountStr) {
        String result = "";
        // The string must be a valid number or BigDecimal throws. Up to 999,000,000 it is parsed
        // as an int and formatted by formatNumber.
        BigDecimal amount = new BigDecimal(amountStr);
        if (amount.compareTo(new BigDecimal("999000000")) <= 0) {
            result = formatNumber(Integer.parseInt(amountStr));
        } else if (amount.compareTo(new BigDecimal("999000000")) > 0 && amount.compareTo(new BigDecimal(2147483647)) <= 0) {
            // Between 999,000,000 and Integer.MAX_VALUE the value is shown in billions with two
            // decimals. For example, 1,500,000,000 gives "1.50B".
            float f = (float) ((double) amount.intValue() / Math.pow(10.0D, 9.0D));
            DecimalFormat df = new DecimalFormat("0.00");
            result = df.format(f) + "B";
        } else if (amount.compareTo(new BigDecimal(2147483647)) > 0) {
            // Above Integer.MAX_VALUE the value is divided by 10^9 with half-up rounding (mode 4).
            // The digit count before the point then picks the scale: 1 digit keeps two decimals, 2
            // digits keep one, and 3 or more keep none. For example, 12,345,678,901 gives "12.3B"
            // and 2,147,483,648 gives "2.15B".
            BigDecimal result1 = amount.divide(new BigDecimal(Math.pow(10.0D, 9.0D)), 2, 4);
            System.out.println(CommonUtils2.newBuilderWith("result = ").append(result1.toString()).toString());
            String app = result1.toString();
            int pos = app.indexOf(".");
            BigDecimal result2;
            if (pos != -1) {
                String app1 = app.substring(0, pos);
                switch (app1.length()) {
                    case 1:
                        result2 = amount.divide(new BigDecimal(Math.pow(10.0D, 9.0D)), 2, 4);
                        result = result2 + "B";
                        break;
                    case 2:
                        result2 = amount.divide(new BigDecimal(Math.pow(10.0D, 9.0D)), 1, 4);
                        result = result2 + "B";
                        break;
                    case 3:
                        result2 = amount.divide(new BigDecimal(Math.pow(10.0D, 9.0D)), 0, 4);
                        result = "" + result2 + "B";
                }

                if (app1.length() > 3) {
                    result2 = amount.divide(new BigDecimal(Math.pow(10.0D, 9.0D)), 0, 4);
                    result = result2 + "B";
                }
            } else if (app.length() <= 3) {
                result = CommonUtils2.concatTwoStrings(app, "B");
            } else {
                result = CommonUtils2.concatTwoStrings(app, "B");
            }
        }

        return result;
    }

    /**
     * Assembled once in the static block below. Used as a whole-string regex, it matches any text
     * containing at least one of + # % \ " ' /.
     */
    public static final StringBuilder specialCharPattern = new StringBuilder("");

    static {
        specialCharPattern.append("(.*)");    // any
        specialCharPattern.append("(");
        specialCharPattern.append("\\+");
        specialCharPattern.append("|#");
        specialCharPattern.append("|%");
        specialCharPattern.append("|\\\\"); // "\"
        specialCharPattern.append("|\"");
        specialCharPattern.append("|'");
        specialCharPattern.append("|/");
        specialCharPattern.append(")+");
        specialCharPattern.append("(.*)"); // any
    }

    public static int getPrivacyLevel(boolean publicOrFansOnly) {
        
        // Returns 0 when the flag is false. Otherwise it returns 1 if AppHelper.getRecBeautyType()
        // is 1 or 2, and 2 for any other value.
        int level = AppHelper.getRecBeautyType() == 1 || AppHelper.getRecBeautyType() == 2 ? 1 : 2;
        return publicOrFansOnly ? level : 0;
    }

    
    public static enum PageKind {
        FOLLOWING,
        FOLLOWERS,
        RECOMMEND,
        KINGDOM,
        FAMILY,
        FRIEND
    }


    public static String getAreaLanguageQuery() {
        // Builds "area=<iso code>&lan=<language>" from the current country code and locale
        // language.
        return String.format("area=%s&lan=%s", CountryCodes.getIsoCode(), LocaleHelper.getLocale().getLanguage());
    }

    
    public static int getAnchorLevelBg(int level) {
        // Tiers are steps of ten: below 10 is bronze, which includes negatives, up to diamond for
        // 40 to 49. Every level of 50 or more uses the 60 background.
        if (level < 10) {
            return R.drawable.anchor_level_bronze_bg;
        } else if (level < 20) {
            return R.drawable.anchor_level_silver_bg;
        } else if (level < 30) {
            return R.drawable.anchor_level_gold_bg;
        } else if (level < 40) {
            return R.drawable.anchor_level_platinum_bg;
        } else if (level < 50) {
            return R.drawable.anchor_level_diamond_bg;
        }
        return R.drawable.anchor_level_60_bg;
    }

    public static String formatLevelLabel(int level) {
        // For example, level 7 gives "BLv.7".
        return CommonUtils2.concatStringInt("BLv.", level);
    }

    public static int getAnchorLevelIcon(int level) {
        // Same tiers as getAnchorLevelBg, except that level 0 has its own bronze icon.
        if (level == 0) {
            return R.drawable.anchor_level_bronze_icon_0;
        } else if (level < 10) {
            return R.drawable.anchor_level_bronze_icon;
        } else if (level < 20) {
            return R.drawable.anchor_level_silver_icon;
        } else if (level < 30) {
            return R.drawable.anchor_level_gold_icon;
        } else if (level < 40) {
            return R.drawable.anchor_level_platinum_icon;
        } else if (level < 50) {
            return R.drawable.anchor_level_diamond_icon;
        }
        return R.drawable.anchor_level_60_icon;
    }

    public static enum PageType {
        ME,
        OTHER,
        ME_TAG,
        RECOMMEND,
        KINGDOM
    }

    public static enum FollowType {
        FOLLOWING,
        FOLLOWERS,
        FRIEND
    }

    /**
     * The icon drawn before a user's name in a one-line text (the mall lottery's winners banner,
     * as an image span): a span takes a drawable resource, not the user's avatar url, so it is the
     * default avatar icon.
     */
    public static int getIconResId(String avatarUrl) {
        return R.drawable.default_icon;
    }

    public static int getLevelDrawable(int rawLevel) {
        // The level is first clamped to 1 to 200, so 0 or a negative value maps to level_1 and 250
        // to level_200. Each band of ten then maps to the drawable named for its lower bound, so
        // 57 gives level_50 and 1 to 9 give level_1.
        int level = Math.max(Math.min(rawLevel, 200), 1);
        return level <= 9 ? R.drawable.level_1 :
                (level <= 19 ? R.drawable.level_10 :
                        (level <= 29 ? R.drawable.level_20 :
                                (level <= 39 ? R.drawable.level_30 :
                                        (level <= 49 ? R.drawable.level_40 :
                                                (level <= 59 ? R.drawable.level_50 :
                                                        (level <= 69 ? R.drawable.level_60 :
                                                                (level <= 79 ? R.drawable.level_70 :
                                                                        (level <= 89 ? R.drawable.level_80 :
                                                                                (level <= 99 ? R.drawable.level_90 :
                                                                                        (level <= 109 ? R.drawable.level_100 :
                                                                                                (level <= 119 ? R.drawable.level_110 :
                                                                                                        (level <= 129 ? R.drawable.level_120 :
                                                                                                                (level <= 139 ? R.drawable.level_130 :
                                                                                                                        (level <= 149 ? R.drawable.level_140 :
                                                                                                                                (level <= 159 ? R.drawable.level_150 :
                                                                                                                                        (level <= 169 ? R.drawable.level_160 :
                                                                                                                                                (level <= 179 ? R.drawable.level_170 :
                                                                                                                                                        (level <= 189 ? R.drawable.level_180 :
                                                                                                                                                                (level <= 199 ? R.drawable.level_190 :
                                                                                                                                                                        (level <= 200 ? R.drawable.level_200 : R.drawable.level_1)
                                                                                                                                                                )
                                                                                                                                                        )
                                                                                                                                                )
                                                                                                                                        )
                                                                                                                                )
                                                                                                                        )
                                                                                                                )
                                                                                                        )
                                                                                                )
                                                                                        )
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Looks in three places in order: a cached message icon, a cached finished badge, then a newly
     * drawn badge. A recycled bitmap in either cache counts as absent.
     */
    public static Bitmap getLevelBitmap(int level) {
        Bitmap iconBitmap = bitmapCache.get("icon_" + level);
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            cacheHitCount.incrementAndGet();
            return iconBitmap;
        }
        
        // A level that equals one of the message icon resource ids is decoded as is and cached
        // under "icon_". That cache entry is what the first lookup finds next time.
        int resIndex = -1;
        for (int i = 0; i < messageIconIds.length; i++) {
            if (level == messageIconIds[i]) {
                resIndex = i;
                break;
            }
        }
        if (-1 != resIndex) {
            cacheMissCount.incrementAndGet();
            // A failed decode returns null without caching, so the next call tries again.
            Bitmap bm = LMBitmapHelper.decodeResource(level);
            if (bm != null) {
                bitmapCache.put("icon_" + level, bm, true);
            }
            return bm;
        }

        Bitmap cached = fullBitmapCache.get("full_" + level);
        if (cached != null && !cached.isRecycled()) {
            cacheHitCount.incrementAndGet();
            return cached;
        }

        // Backgrounds are cached per level, not per tier, so levels 10 and 11 each decode level_10
        // once. If the decode fails, null is returned.
        Bitmap bg = bitmapCache.get("bg_" + level);
        if (bg == null || bg.isRecycled()) {
            bg = LMBitmapHelper.decodeResource(getLevelDrawable(level));
            if (bg == null || bg.isRecycled()) {
                return null;
            }
            bitmapCache.put("bg_" + level, bg, true);
        }

        int height = bg.getHeight();
        int width = bg.getWidth();
        Bitmap result = null;
        if (height > 0 && width > 0) {
            // Worked example for a 120x40 background: width_left is 10 and the text size is 20 + 6
            // = 26. For three digits, left is -7 and the size drops to 20 + 5 = 25. After adding
            // the half width, x is 70 for one digit, 60 for two and 53 for three.
            int width_left = width / 12;
            String levelStr = String.valueOf(level);
            result = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, width, height);
            Canvas c = new Canvas(result);
            Paint p = UiHelper.createPaint(true); 
            // Levels of 120 and above get a text color other than the opaque white used below
            // that.
            if (level >= 120) {
                p.setColor(Color.parseColor("#FFFFD900"));
            } else {
                p.setColor(Color.parseColor("#FFFFFFFF"));
            }
            c.drawBitmap(bg, 0.0f, 0.0f, p);
            int h_half = height / 2;
            int textSize_1 = h_half + height / 6;
            p.setTextSize(textSize_1);
            Paint.FontMetrics fontMetrics = p.getFontMetrics();
            // Because ascent is negative, this baseline centers the text vertically. For example,
            // height 40, ascent -24 and descent 6 give (40 + 18) / 2 = 29.
            float f = (height - (fontMetrics.ascent + fontMetrics.descent)) / 2;
            // Horizontal text offset from the badge center, by digit count
            int left;
            switch (levelStr.length()) {
                case 1:
                    left = width_left;
                    break;
                case 2:
                    left = 0;
                    break;
                case 3:
                    left = -(width / 16);
                    int textSize_2 = h_half + height / 7;
                    p.setTextSize(textSize_2);
                    break;
                default:
                    left = width_left;
                    break;
            }

            left += width / 2;
            p.setStrokeWidth(DensityUtil.dpToPx(3.0f));
            p.setTypeface(Typeface.DEFAULT_BOLD);
            c.drawText(String.valueOf(level), (float) left, f, p);
        }

        // A zero-size background leaves result null, and a null result is not cached. A miss is
        // still counted.
        if (result != null) {
            fullBitmapCache.put("full_" + level, result, true);
        }
        cacheMissCount.incrementAndGet();
        return result;
    }

    /**
     * Months are 1-based, and adding 1 to Calendar.MONTH matches that. Someone whose 18th birthday
     * is today counts as an adult, while a birthday tomorrow does not. A birth year in the future
     * gives a negative difference and false.
     */
    public static boolean isAdult(int year, int month, int day) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currentDay = Calendar.getInstance().get(Calendar.DATE);
        boolean isAdult = true;
        int yearDiff = currentYear - year;
        if (yearDiff > 18) {
            return true;
        } else if (yearDiff == 18) {
            int monthDiff = currentMonth - month;
            if (monthDiff > 0) {
                return true;
            } else if (monthDiff == 0) {
                int dayDiff = currentDay - day;
                return dayDiff < 0 ? false : isAdult;
            } else if (monthDiff < 0) {
                return false;
            } else {
                return isAdult;
            }
        } else if (yearDiff < 18) {
            return false;
        } else {
            return isAdult;
        }
    }

    public static void setLevelBackground(final TextView view, final int level) {
        // The view is hidden when the flavor check is off, for -1, and above 200. Otherwise it
        // shows the bitmap from getLevelBitmap.
        if (!LiveMeCommonFlavor.isFlavorEnabled()) {
            view.setVisibility(View.GONE);
        } else if (level == -1) {
            view.setVisibility(View.GONE);
        } else if (level > 200) {
            view.setVisibility(View.GONE);
        } else {
            Bitmap bitmap = getLevelBitmap(level);
            view.setBackground(new BitmapDrawable(bitmap));
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setLevelImage(final ImageView view, final int level) {
        // Same visibility rules as setLevelBackground, but the badge is set as the image instead
        // of the background.
        if (!LiveMeCommonFlavor.isFlavorEnabled()) {
            view.setVisibility(View.GONE);
        } else if (level == -1) {
            view.setVisibility(View.GONE);
        } else if (level > 200) {
            view.setVisibility(View.GONE);
        } else {
            final Bitmap bitmap = getLevelBitmap(level);
            view.setImageBitmap(bitmap);
            view.setVisibility(View.VISIBLE);
        }
    }
}
