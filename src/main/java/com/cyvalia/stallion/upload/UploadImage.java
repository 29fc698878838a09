package com.cyvalia.stallion.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.UUID;

/**
 * Uploads one file to FirebaseStorage under the given folder, with a new name that keeps the
 * file's extension, and hands its download URL to the listener together with the tag.
 */
public class UploadImage {

    public static final String TAG = "UploadImage";

    private final Context context;

    public UploadImage(Context context) {
        this.context = context;
    }

    public void startUploading(Uri uri, String folder, final String tag, final UploadListener listener) {
        final StorageReference reference = FirebaseStorage.getInstance().getReference()
                .child(folder + "/" + getFileName(uri));

        // Task listeners run on the main thread, so OnFailure does too.
        final OnFailureListener onFailureListener = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, "Upload failed : " + e.getMessage());
                listener.OnFailure();
            }
        };

        reference.putFile(uri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                reference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri downloadUri) {
                        listener.OnSuccess(downloadUri.toString(), tag);
                    }
                }).addOnFailureListener(onFailureListener);
            }
        }).addOnFailureListener(onFailureListener);
    }

    /** A unique name; the extension comes from the file's type, else from its own name. */
    private String getFileName(Uri uri) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        if (TextUtils.isEmpty(extension)) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        String name = UUID.randomUUID().toString();
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }
}
