/*
 * Callback that receives a loaded list of GIF search results.
 */
package app.input;

import app.gif.parse.GifSearchParser;

import java.util.List;

public interface ListLoadCallback {
    void onListLoaded(List<GifSearchParser.GifResult> list);
}
