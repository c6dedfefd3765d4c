/*
 * Two values; ImageSourceCallback reports the user's choice as one of them.
 */
package app.media.image.picker.source;

/**
 * Where a picked image comes from.
 */
public enum ImageSource {
    CAMERA,
    GALLERY
}
