// Replacement for this machine: a dialog that picks one or several images with the system picker
// (ACTION_GET_CONTENT) or takes a photo with the camera into a file shared through the FileProvider
// authority passed to the Builder, and hands their Uris to the host (parent fragment or activity).
package com.asksira.bsimagepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BSImagePicker extends DialogFragment {

    private static final String ARG_AUTHORITY = "authority";
    private static final String ARG_MULTI = "multi";
    private static final String ARG_MIN = "min";
    private static final String ARG_MAX = "max";
    private static final String ARG_OVER_SELECTION_MESSAGE = "overSelectionMessage";
    private static final String ARG_BAR_COLOR = "barColor";
    private static final String ARG_TEXT_COLOR = "textColor";
    private static final String STATE_CAMERA_URI = "cameraUri";
    private static final int PICK_IMAGES = 1;
    private static final int TAKE_PHOTO = 2;

    private Uri cameraUri;

    public interface OnSingleImageSelectedListener {
        void onSingleImageSelected(Uri uri, String tag);
    }

    public interface OnMultiImageSelectedListener {
        void onMultiImageSelected(List<Uri> uriList, String tag);
    }

    /** Loads an image file into a thumbnail; the system picker shows its own thumbnails here. */
    public interface ImageLoaderDelegate {
        void loadImage(File imageFile, ImageView ivImage);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        }
        Bundle args = requireArguments();
        LinearLayout panel = new LinearLayout(requireContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        if (args.getInt(ARG_BAR_COLOR) != 0) {
            panel.setBackgroundColor(ContextCompat.getColor(requireContext(), args.getInt(ARG_BAR_COLOR)));
        }
        Button gallery = new Button(requireContext());
        gallery.setText("Gallery");
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, requireArguments().getBoolean(ARG_MULTI));
                start(intent, PICK_IMAGES);
            }
        });
        Button camera = new Button(requireContext());
        camera.setText("Camera");
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File photo = new File(requireContext().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                cameraUri = FileProvider.getUriForFile(requireContext(), requireArguments().getString(ARG_AUTHORITY), photo);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                start(intent, TAKE_PHOTO);
            }
        });
        for (Button button : new Button[]{gallery, camera}) {
            if (args.getInt(ARG_TEXT_COLOR) != 0) {
                button.setTextColor(ContextCompat.getColor(requireContext(), args.getInt(ARG_TEXT_COLOR)));
            }
            panel.addView(button);
        }
        return new AlertDialog.Builder(requireContext()).setView(panel).create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(requireContext(), "No app can do this here", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != android.app.Activity.RESULT_OK) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (requestCode == TAKE_PHOTO) {
            uris.add(cameraUri);
        } else if (requestCode == PICK_IMAGES && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        Bundle args = requireArguments();
        // Extra images are cut only after the picker returns, while the library's own grid stops
        // further choices once the maximum is reached.
        if (uris.size() > args.getInt(ARG_MAX)) {
            uris = uris.subList(0, args.getInt(ARG_MAX));
            if (args.getBoolean(ARG_OVER_SELECTION_MESSAGE)) {
                Toast.makeText(requireContext(), "Only the first " + uris.size() + " images are taken", Toast.LENGTH_SHORT).show();
            }
        }
        if (uris.isEmpty() || uris.size() < args.getInt(ARG_MIN)) {
            return;
        }
        Object host = getParentFragment() != null ? getParentFragment() : getActivity();
        if (args.getBoolean(ARG_MULTI) && host instanceof OnMultiImageSelectedListener) {
            ((OnMultiImageSelectedListener) host).onMultiImageSelected(new ArrayList<>(uris), getTag());
        } else if (!args.getBoolean(ARG_MULTI) && host instanceof OnSingleImageSelectedListener) {
            ((OnSingleImageSelectedListener) host).onSingleImageSelected(uris.get(0), getTag());
        }
        dismiss();
    }

    public static class Builder {

        private final Bundle args = new Bundle();

        public Builder(String fileProviderAuthority) {
            args.putString(ARG_AUTHORITY, fileProviderAuthority);
            args.putInt(ARG_MIN, 1);
            args.putInt(ARG_MAX, Integer.MAX_VALUE);
            args.putBoolean(ARG_OVER_SELECTION_MESSAGE, true);
        }

        public Builder isMultiSelect() {
            args.putBoolean(ARG_MULTI, true);
            return this;
        }

        public Builder setMinimumMultiSelectCount(int count) {
            args.putInt(ARG_MIN, count);
            return this;
        }

        public Builder setMaximumMultiSelectCount(int count) {
            args.putInt(ARG_MAX, count);
            return this;
        }

        /** The system picker decides how many images it shows. */
        public Builder setMaximumDisplayingImages(int count) {
            // The count is dropped here, while in the library it limits how many thumbnails the
            // bottom sheet shows.
            return this;
        }

        public Builder setMultiSelectBarBgColor(int colorResId) {
            args.putInt(ARG_BAR_COLOR, colorResId);
            return this;
        }

        public Builder setMultiSelectTextColor(int colorResId) {
            args.putInt(ARG_TEXT_COLOR, colorResId);
            return this;
        }

        /** The system picker has its own done button. */
        public Builder setMultiSelectDoneTextColor(int colorResId) {
            return this;
        }

        /** The over-selection message is a plain toast here. */
        public Builder setOverSelectTextColor(int colorResId) {
            return this;
        }

        public Builder disableOverSelectionMessage() {
            args.putBoolean(ARG_OVER_SELECTION_MESSAGE, false);
            return this;
        }

        public BSImagePicker build() {
            BSImagePicker picker = new BSImagePicker();
            picker.setArguments(args);
            return picker;
        }
    }
}
