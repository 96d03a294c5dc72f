package multipart;

import model.UploadRequest;

/** The upload of one part of a multipart upload; the task keys each part's progress by it. */
public class PartRequest extends UploadRequest {
}
