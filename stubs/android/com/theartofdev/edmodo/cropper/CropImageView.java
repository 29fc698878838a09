// Replacement for this machine: holds the crop shapes that CropImage.ActivityBuilder takes (the cropping
// itself is done by CropImageActivity).
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum CropShape {
        RECTANGLE
    }
}
