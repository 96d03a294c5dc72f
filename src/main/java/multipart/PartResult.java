package multipart;

import model.UploadResult;

/** What cloud storage answers for one uploaded part: the part's ETag, which the completion lists. */
public class PartResult extends UploadResult {
    public String eTag;
}
