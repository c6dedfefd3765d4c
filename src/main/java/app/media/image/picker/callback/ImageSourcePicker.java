package app.media.image.picker.callback;

import app.media.image.picker.ImageSourceCallback;

/**
 * A picker that offers the camera/gallery choice and is itself told the chosen source.
 */
public interface ImageSourcePicker extends ImageSourceCallback {
}
