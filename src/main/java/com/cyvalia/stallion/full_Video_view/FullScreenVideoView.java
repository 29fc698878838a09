/*
 * Plays a single video from a URL passed in the launching intent, full screen. newInstance builds
 * that intent. onCreate reads the extras, paints the status bar black, and points the VideoView at
 * the URL. The prepared, completion and error listeners each hide the loading indicator shown
 * before playback begins. A static reference to the newest instance lets closeThisActivity finish
 * it from elsewhere, and onDestroy clears that reference only while it still points to the
 * instance being destroyed.
 */
package com.cyvalia.stallion.full_Video_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;

public class FullScreenVideoView extends AppCompatActivity {

    /**
     * Extra keys written by newInstance and checked with hasExtra in onCreate.
     */
    public static final String BUNDLE_FULL_SCREEN_ACTIVITY_VIDEO_URL = "BundleFullScreenActivityVideoURL";
    public static final String BUNDLE_FULL_SCREEN_ACTIVITY_UPDATE_MODE = "BundleFullScreenActivityUpdateMode";
    private static final String TAG = FullScreenVideoView.class.getSimpleName();

    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    Context context;

    /**
     * Static, so it is shared by every instance, and each onCreate overwrites it.
     */
    private static String videoUrl = "";
    private boolean isUpdateMode = false;
    private VideoView videoView;
    private MediaController mediaController;

    /**
     * Holds the most recently created instance for closeThisActivity.
     */
    static Activity activity;

    /**
     * Both values go into one Bundle attached as extras, so the hasExtra checks in onCreate find
     * them under these keys.
     */
    public static Intent newInstance(Context context, String videoURl, boolean isUpdateMode) {
        Intent i = new Intent(context, FullScreenVideoView.class);
        Bundle b = new Bundle();
        b.putString(BUNDLE_FULL_SCREEN_ACTIVITY_VIDEO_URL, videoURl);
        b.putBoolean(BUNDLE_FULL_SCREEN_ACTIVITY_UPDATE_MODE, isUpdateMode);
        i.putExtras(b);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.full_screen_video);
        context = this;
        activity = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Lollipop introduced the necessity to make this call

            Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar color set below only shows once the window draws the system bar
            // backgrounds and the translucent status flag is off.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        if (getIntent().hasExtra(BUNDLE_FULL_SCREEN_ACTIVITY_VIDEO_URL)) {
            videoUrl = getIntent().getStringExtra(BUNDLE_FULL_SCREEN_ACTIVITY_VIDEO_URL);
        } else {
            videoUrl = null;
        }

        if (getIntent().hasExtra(BUNDLE_FULL_SCREEN_ACTIVITY_UPDATE_MODE)) {
            isUpdateMode = getIntent().getBooleanExtra(BUNDLE_FULL_SCREEN_ACTIVITY_UPDATE_MODE, false);
        } else {
            isUpdateMode = false;
        }

        videoView = findViewById(R.id.videoView);

        // This key is separate from the ones newInstance writes, so a caller must add it with the
        // value "y" to hide both the status bar and the action bar.
        if ("y".equals(getIntent().getStringExtra("fullScreenInd"))) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getSupportActionBar().hide();
        }

        // The indicator stays up until the prepared, completion or error listener below hides it.
        GlobalFunctions.showProgress(context, context.getString(R.string.loading), true);
        Uri uri = Uri.parse(videoUrl);
        videoView.setVideoURI(uri);
        // The controller is anchored now but attached to the VideoView only in onPrepared, so its
        // controls cannot be used before the video is ready.
        mediaController = new FullScreenMediaController(this);
        mediaController.setAnchorView(videoView);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                GlobalFunctions.hideProgress();
                videoView.setMediaController(mediaController);
                videoView.start();

            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                GlobalFunctions.hideProgress();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                GlobalFunctions.hideProgress();
                // Returning false leaves the error unhandled, so VideoView goes on to its own
                // default error handling.
                return false;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling the default back handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may have replaced the static reference, so it is cleared only if it
        // still points here.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Finishes whichever instance was created last, because activity is a static shared by all
     * instances. Before the first onCreate, or once that instance is destroyed, this does nothing.
     */
    public static void closeThisActivity() {
        if (activity != null) {
            activity.finish();
        }
    }
}
