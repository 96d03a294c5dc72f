/*
 * Runs on the handler's thread, turns a JSON array result into a list of strings and hands the
 * list to the card listener, together with the refresh flag, 3 and false.
 */
package app.loader;

import card.loader.TopNortaVexLoader;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class StringListPost implements Runnable {
    public final StringListCallback outer;
    public final int code;
    public final Object data;

    public StringListPost(StringListCallback t, int i, Object obj) {
        outer = t;
        code = i;
        data = obj;
    }

    @Override
    public void run() {
        Object obj = data;
        // A code other than 1 is reported as an empty list. A success that carries null data
        // returns without calling the listener.
        if (code != 1) {
            if (outer.callback != null) {
                ((TopNortaVexLoader) (outer.callback)).onResult(
                        outer.refresh,
                        new ArrayList(),
                        3, false);
            }
            return;
        }
        if (obj == null) {
            return;
        }

        // Parses the result's text form as a JSON array and adds each element through optString.
        // For example, ["a","b"] gives [a, b]. If the text is not a JSON array, the exception is
        // printed and an empty list is still delivered.
        List<String> pair = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(obj.toString());
            for (int i = 0; i < array.length(); i++) {
                pair.add(array.optString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (outer.callback != null) {
            ((TopNortaVexLoader) (outer.callback)).onResult(outer.refresh, pair,
                    3, false);
        }
    }
}
