package com.ralviria.recordlib.service.exception;

/**
 * Thrown when the recorder is started without a valid configuration or preview target.
 */
public class KsyRecordException extends Exception {

    public KsyRecordException(String message) {
        super(message);
    }
}
