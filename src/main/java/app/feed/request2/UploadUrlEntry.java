/*
 * Holds the puturl and cdnurl values returned for one requested file type.
 */
package app.feed.request2;

public class UploadUrlEntry {
    public String putUrl;
    public String cdnUrl;
}
