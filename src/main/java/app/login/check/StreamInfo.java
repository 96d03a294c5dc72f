/*
 * Mutable record of one stream's video width, height, frame rate, codec name, URL and status code;
 * the full constructor assigns every field in parameter order, and the empty one leaves the
 * defaults.
 */
package app.login.check;

public class StreamInfo
{
    public int videoWidth;
    public int videoHeight;
    public int frameRate;
    public String codecName;
    public String url;
    public int status;

    public StreamInfo()
    {
    }

    public StreamInfo(int videoWidth, int videoHeight, int frameRate, String codecName, String url, int status)
    {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.frameRate = frameRate;
        this.codecName = codecName;
        this.url = url;
        this.status = status;
    }
}
