/*
 * Holds the list of media entries that a search response returns.
 */
package app.gif.model;

import java.util.List;

public class GifResponse {
    public List<GifMedia> results;
}
