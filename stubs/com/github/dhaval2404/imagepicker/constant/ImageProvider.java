// Stand-in for the dhaval2404 ImagePicker library's image sources, which can't be had here (no registry serves it).
package com.github.dhaval2404.imagepicker.constant;

public enum ImageProvider {
    GALLERY,
    CAMERA,
    BOTH
}
