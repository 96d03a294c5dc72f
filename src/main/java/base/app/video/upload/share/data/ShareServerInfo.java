package base.app.video.upload.share.data;

/** What the uploaded clip's share request returns: the H5 page that shares it. */
public class ShareServerInfo {
    public String shareUrl;
}
