// Replacement for this machine: Builder.build() starts VideoPickerActivity, which picks a video, copies it
// to a file and returns its path in a list under EXTRA_VIDEO_PATH with VIDEO_PICKER_REQUEST_CODE.
package net.alhazmy13.mediapicker.Video;

import android.app.Activity;
import android.content.Intent;

public final class VideoPicker {

    public static final int VIDEO_PICKER_REQUEST_CODE = 53213;
    public static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";

    private VideoPicker() {
    }

    public enum Mode {
        CAMERA_AND_GALLERY
    }

    public enum Directory {
        DEFAULT
    }

    public enum Extension {
        MP4(".mp4");

        final String suffix;

        Extension(String suffix) {
            this.suffix = suffix;
        }
    }

    public static class Builder {

        private final Activity activity;
        private Extension extension = Extension.MP4;
        private boolean debug;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Videos are picked from the gallery here. */
        public Builder mode(Mode mode) {
            return this;
        }

        /** The copy goes to the app's own movies folder here. */
        public Builder directory(Directory directory) {
            return this;
        }

        public Builder extension(Extension extension) {
            this.extension = extension;
            return this;
        }

        public Builder enableDebuggingMode(boolean debug) {
            this.debug = debug;
            return this;
        }

        public void build() {
            Intent intent = new Intent(activity, VideoPickerActivity.class);
            intent.putExtra(VideoPickerActivity.EXTRA_SUFFIX, extension.suffix);
            intent.putExtra(VideoPickerActivity.EXTRA_DEBUG, debug);
            activity.startActivityForResult(intent, VIDEO_PICKER_REQUEST_CODE);
        }
    }
}
