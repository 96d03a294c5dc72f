package model;

/**
 * What cloud storage answers for a finished upload.
 */
public class UploadResult {
}
