package listener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;

import model.UploadRequest;
import model.UploadResult;

/**
 * Receives the end of a cloud upload: the request with its result, or the client or service error.
 */
public interface UploadTask {
    void onFail(UploadRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException);

    void onSuccess(UploadRequest request, UploadResult result);
}
