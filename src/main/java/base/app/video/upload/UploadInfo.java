package base.app.video.upload;

/** The clip being uploaded: the entrance the share page reports as its source. */
public class UploadInfo {
    public int enterSource;
}
