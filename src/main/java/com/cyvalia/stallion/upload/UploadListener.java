package com.cyvalia.stallion.upload;

/**
 * Result of one UploadImage.startUploading call. OnSuccess gets the file's download URL with the
 * tag given to startUploading; it may arrive off the main thread. OnFailure comes on the main
 * thread.
 */
public interface UploadListener {

    public void OnSuccess(String url, String tag);

    public void OnFailure();
}
