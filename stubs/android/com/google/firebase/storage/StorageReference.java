// Stand-in for this machine: a path in the upload store. putFile sends the file's bytes with HTTP PUT to
// https://horseapp.example/storage/<path> (the backend's replacement) on a background thread and keeps the
// URL from the reply's "url" for getDownloadUrl. Task listeners run on the main thread.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandInContext;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class StorageReference {

    private static final String HOST = "horseapp.example";
    // path -> URL handed back by the store
    private static final Map<String, String> urls = new HashMap<>();

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    /**
     * Unlike the library, this returns a plain Task instead of an UploadTask, so there is no
     * progress, pause, resume or cancel. The whole file goes in one PUT on a new thread.
     */
    public Task<UploadTask.TaskSnapshot> putFile(final Uri uri) {
        final TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = upload(uri);
                    synchronized (urls) {
                        urls.put(path, url);
                    }
                    source.setResult(new UploadTask.TaskSnapshot(StorageReference.this));
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        }).start();
        return source.getTask();
    }

    /**
     * The library asks the server for this URL. Here it comes only from memory, kept by an earlier
     * successful putFile to the same path in this process. Without one, the Task fails with
     * FileNotFoundException rather than a StorageException.
     */
    public Task<Uri> getDownloadUrl() {
        String url;
        synchronized (urls) {
            url = urls.get(path);
        }
        if (url == null) {
            return Tasks.forException(new FileNotFoundException("Nothing uploaded at " + getPath()));
        }
        return Tasks.forResult(Uri.parse(url));
    }

    private String upload(Uri uri) throws Exception {
        Context context = StandInContext.get();
        ByteArrayOutputStream bytes = readAll(context.getContentResolver().openInputStream(uri));
        String type = context.getContentResolver().getType(uri);

        URL url = new URL(new URI("https", HOST, "/storage/" + path, null).toASCIIString());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type != null ? type : "application/octet-stream");
            connection.setFixedLengthStreamingMode(bytes.size());
            OutputStream out = connection.getOutputStream();
            bytes.writeTo(out);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Upload of " + getPath() + " failed: HTTP " + connection.getResponseCode());
            }
            return new JSONObject(readAll(connection.getInputStream()).toString("UTF-8")).getString("url");
        } finally {
            connection.disconnect();
        }
    }

    private static ByteArrayOutputStream readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes;
    }
}
