package com.cyvalia.stallion.full_Video_view;

import android.content.Context;
import android.widget.MediaController;

/**
 * The play/pause and seek controls FullScreenVideoView anchors to its video.
 */
public class FullScreenMediaController extends MediaController {

    public FullScreenMediaController(Context context) {
        super(context);
    }
}
