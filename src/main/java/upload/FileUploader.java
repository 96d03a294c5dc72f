package upload;

import com.tencent.cos.xml.transfer.TransferState;

import app.cos.transfer.StateListener;

/** The file upload's listeners. */
public class FileUploader {

    /** Told of each state an upload task moves to. */
    public interface StateCallback extends StateListener {
        void onStateChanged(TransferState state);
    }
}
