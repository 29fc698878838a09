// Replacement for this machine: picks a video (ACTION_GET_CONTENT), copies it into the app's movies folder
// on a background thread and returns the copy's path to VideoPicker's caller.
package net.alhazmy13.mediapicker.Video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the system content picker for any video, copies the chosen file into the app's movies
 * folder on a worker thread and returns its absolute path. The camera is never offered here,
 * unlike the library's camera-and-gallery mode, which also lets the user record.
 */
public class VideoPickerActivity extends Activity {

    static final String EXTRA_SUFFIX = "VIDEO_PICKER_SUFFIX";
    static final String EXTRA_DEBUG = "VIDEO_PICKER_DEBUG";
    private static final String TAG = "VideoPickerActivity";
    private static final int PICK_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(pick, PICK_VIDEO);
            } catch (ActivityNotFoundException e) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        final Uri source = data.getData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = new ArrayList<>();
                try {
                    paths.add(copy(source));
                } catch (IOException e) {
                    Log.e(TAG, "Copying " + source + " failed", e);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!paths.isEmpty()) {
                            if (getIntent().getBooleanExtra(EXTRA_DEBUG, false)) {
                                Log.d(TAG, "Picked video: " + paths.get(0));
                            }
                            setResult(RESULT_OK, new Intent().putStringArrayListExtra(VideoPicker.EXTRA_VIDEO_PATH, paths));
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    private String copy(Uri source) throws IOException {
        File directory = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (directory == null) {
            directory = getFilesDir();
        }
        directory.mkdirs();
        String suffix = getIntent().getStringExtra(EXTRA_SUFFIX);
        File file = new File(directory, "VID_" + System.currentTimeMillis() + (suffix != null ? suffix : ".mp4"));
        InputStream in = getContentResolver().openInputStream(source);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
