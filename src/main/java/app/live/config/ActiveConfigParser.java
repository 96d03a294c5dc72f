/*
 * Reads one JSON object from a file and hands each recognised top-level key to a typed callback.
 * Strings go to stringSetter, integers to intSetter and arrays to listSetter, while the nested
 * activeContents array reaches contentSetter as one ValueSetter per country. Unknown keys are
 * skipped, and array keys whose value is JSON null are skipped without any callback. A malformed
 * or mistyped value ends the parse with an exception after earlier keys have already been
 * delivered.
 */
package app.live.config;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import config.ConfigPrefs;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class ActiveConfigParser
{
    public static void parseConfig(final String path, final ConfigPrefs.ValueSetter<Integer> intSetter, final ConfigPrefs.ValueSetter<ArrayList> listSetter, final ConfigPrefs.ValueSetter<String> stringSetter, final ConfigPrefs.ValueSetter<ConfigPrefs.ValueSetter<String>> contentSetter) throws IOException {
        // FileReader throws FileNotFoundException, an IOException, when the path cannot be opened.
        final JsonReader jsonReader = new JsonReader(new FileReader(path));
        // The file must start with a JSON object; any other top-level value makes beginObject
        // throw.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            final String nextName = jsonReader.nextName();
            if (nextName.equals("activevid")) {
                // Scalar branches do not peek for null, so a JSON null here makes nextString or
                // nextInt throw; nextString also accepts a number and returns its text.
                stringSetter.set("activevid", jsonReader.nextString());
            }
            else if (nextName.equals("countryCodes")) {
                // A null array is consumed and skipped so no list callback fires; continue goes
                // straight to the next key.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    continue;
                }
                final ArrayList<String> list = new ArrayList<String>();
                // The list is handed to the setter while still empty and filled afterwards, so the
                // setter holds the same object readStringList fills; if reading fails midway it
                // keeps a partial list.
                listSetter.set("countryCodes", list);
                readStringList(jsonReader, list);
            }
            else if (nextName.equals("activeName")) {
                stringSetter.set("activeName", jsonReader.nextString());
            }
            else if (nextName.equals("startTime")) {
                stringSetter.set("startTime", jsonReader.nextString());
            }
            else if (nextName.equals("endTime")) {
                stringSetter.set("endTime", jsonReader.nextString());
            }
            else if (nextName.equals("activeShowType")) {
                // nextInt throws NumberFormatException for a non-integral value such as 1.5 or for
                // text that is not a number.
                intSetter.set("activeShowType", jsonReader.nextInt());
            }
            else if (nextName.equals("activeHostid")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    continue;
                }
                final ArrayList<String> list2 = new ArrayList<String>();
                listSetter.set("activeHostid", list2);
                readStringList(jsonReader, list2);
            }
            else if (nextName.equals("activeKeyid")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    continue;
                }
                final ArrayList<String> list3 = new ArrayList<String>();
                listSetter.set("activeKeyid", list3);
                readStringList(jsonReader, list3);
            }
            else if (nextName.equals("countDownTime")) {
                intSetter.set("countDownTime", jsonReader.nextInt());
            }
            else if (nextName.equals("interval")) {
                intSetter.set("interval", jsonReader.nextInt());
            }
            else if (nextName.equals("showRankAndTopone")) {
                intSetter.set("showRankAndTopone", jsonReader.nextInt());
            }
            else if (nextName.equals("rankRefreshTime")) {
                intSetter.set("rankRefreshTime", jsonReader.nextInt());
            }
            else if (nextName.equals("showProgress")) {
                intSetter.set("showProgress", jsonReader.nextInt());
            }
            else if (nextName.equals("progressDirection")) {
                intSetter.set("progressDirection", jsonReader.nextInt());
            }
            else if (nextName.equals("activeGiftType")) {
                intSetter.set("activeGiftType", jsonReader.nextInt());
            }
            else if (nextName.equals("allGift")) {
                intSetter.set("allGift", jsonReader.nextInt());
            }
            else if (nextName.equals("usefulGifts")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    continue;
                }
                final ArrayList<String> list4 = new ArrayList<String>();
                listSetter.set("usefulGifts", list4);
                readStringList(jsonReader, list4);
            }
            else if (nextName.equals("levels")) {
                intSetter.set("levels", jsonReader.nextInt());
            }
            else if (nextName.equals("levelValues")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    continue;
                }
                final ArrayList<Integer> list5 = new ArrayList<Integer>();
                listSetter.set("levelValues", list5);
                // Same empty-list-first order as the string lists, but elements are read as ints;
                // [100, 500] leaves the list holding 100 and 500.
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    list5.add(jsonReader.nextInt());
                }
                jsonReader.endArray();
            }
            else if (nextName.equals("normalTipDuration")) {
                intSetter.set("normalTipDuration", jsonReader.nextInt());
            }
            else if (nextName.equals("showInfoDialog")) {
                intSetter.set("showInfoDialog", jsonReader.nextInt());
            }
            else if (nextName.equals("detailH5")) {
                stringSetter.set("detailH5", jsonReader.nextString());
            }
            else if (nextName.equals("rankH5")) {
                stringSetter.set("rankH5", jsonReader.nextString());
            }
            else if (nextName.equals("activeContents")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    continue;
                }
                // Each element is an object with a countryCode and a list of
                // contentName/contentValue pairs; the two keys may come in either order because
                // both are collected before the check below.
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    jsonReader.beginObject();
                    // Reset for each country object, so values never carry over from the previous
                    // one.
                    String countryCode = null;
                    ConfigPrefs.ValueSetter<String> contents = null;
                    while (jsonReader.hasNext()) {
                        final String entryKey = jsonReader.nextName();
                        if (entryKey.equals("countryCode")) {
                            countryCode = jsonReader.nextString();
                        }
                        else {
                            if (!entryKey.equals("list")) {
                                jsonReader.skipValue();
                                continue;
                            }
                            if (jsonReader.peek() == JsonToken.NULL) {
                                jsonReader.skipValue();
                                continue;
                            }
                            // A fresh setter is made for each list, so if list appears twice in
                            // one object the later one replaces the earlier.
                            contents = new ConfigPrefs.ValueSetter<>();
                            jsonReader.beginArray();
                            while (jsonReader.hasNext()) {
                                jsonReader.beginObject();
                                String contentName = null;
                                String contentValue = null;
                                while (jsonReader.hasNext()) {
                                    final String contentKey = jsonReader.nextName();
                                    if (contentKey.equals("contentName")) {
                                        contentName = jsonReader.nextString();
                                    }
                                    else {
                                        if (!contentKey.equals("contentValue")) {
                                            jsonReader.skipValue();
                                            continue;
                                        }
                                        // contentValue stays null when absent and is still stored,
                                        // as long as the name is non-empty.
                                        contentValue = jsonReader.nextString();
                                    }
                                }
                                // Pairs with a null or empty contentName are dropped;
                                // {"contentName":"title","contentValue":"Hi"} becomes
                                // contents.set("title", "Hi").
                                if (!TextUtils.isEmpty(contentName)) {
                                    contents.set(contentName, contentValue);
                                }
                                jsonReader.endObject();
                            }
                            jsonReader.endArray();
                        }
                    }
                    // A country is reported only with a non-empty code and a list that was present
                    // and not null; {"countryCode":"US","list":[...]} calls
                    // contentSetter.set("US", contents), while an object with only countryCode
                    // produces no callback.
                    if (!TextUtils.isEmpty(countryCode) && contents != null) {
                        contentSetter.set(countryCode, contents);
                    }
                    jsonReader.endObject();
                }
                jsonReader.endArray();
            }
            else {
                // Unknown keys are skipped whole, including any nested objects or arrays.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }

    /**
     * Appends the strings of a JSON array to the given list in file order; the reader must be
     * positioned at the array start, and a null or nested element makes nextString throw.
     */
    public static void readStringList(final JsonReader jsonReader, final ArrayList<String> list) throws IOException {
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            list.add(jsonReader.nextString());
        }
        jsonReader.endArray();
    }
}
