/*
 * A List that can also hand back a JSONArray through getInnerJSONArray.
 */
package app.json;

import java.util.List;

import org.json.JSONArray;

public interface JsonArrayList<T> extends List<T> {

    JSONArray getInnerJSONArray();

}
