/*
 * A single method, so an implementer can be given as a lambda.
 */
package app.media.image.picker;

import app.media.image.picker.source.ImageSource;

/**
 * Told which source the user chose in the camera/gallery choice.
 */
public interface ImageSourceCallback {
    void onSourceSelected(ImageSource source);
}
