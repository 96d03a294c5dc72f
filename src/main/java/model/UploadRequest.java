package model;

import hook.RequestHook;

/**
 * One upload to cloud storage, and the hook run when the transfer executes it.
 */
public class UploadRequest {
    public RequestHook hook;
}
