// Stand-in for the dhaval2404 ImagePicker library, which can't be had here (no registry serves it): a small working
// replacement. start() opens the system's camera or picker for a result,
// and getFile() turns that result into an image file in the cache folder, scaled down and
// compressed to the limits the request was started with.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {
    /** Kotlin's companion, as Java sees the library: the same calls as the static ones. */
    public static final Companion Companion = new Companion();

    /** The last started request: its limits apply to the result getFile reads. */
    private static Builder lastRequest;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * The picked image as a file: a content Uri is copied into the cache folder, a camera
     * thumbnail is saved there; then it is fitted to the request's limits. Null when the result
     * holds no image or can't be read.
     */
    public static File getFile(Intent data) {
        // Scaling and compression happen here, when the result is read, using the limits of the
        // last started request; the library does them in its own picker activity and hands back a
        // finished file path.
        Builder request = lastRequest;
        if (data == null || request == null) {
            return null;
        }
        Context context = request.activity.getApplicationContext();
        try {
            File file;
            Uri uri = data.getData();
            if (uri != null) {
                file = newCacheFile(context);
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    return null;
                }
                try (InputStream input = in; OutputStream output = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }
                }
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                file = newCacheFile(context);
                writeJpeg((Bitmap) data.getExtras().get("data"), file, 100);
            } else {
                return null;
            }
            return fitToLimits(file, request);
        } catch (IOException e) {
            return null;
        }
    }

    private static File newCacheFile(Context context) {
        File folder = new File(context.getCacheDir(), "image_picker");
        folder.mkdirs();
        return new File(folder, "IMG_" + System.nanoTime() + ".jpg");
    }

    /**
     * Scales the image down to fit maxWidth × maxHeight (keeping its shape) and lowers the JPEG
     * quality until it is at most the compress size in KB (or quality 10 is reached).
     */
    private static File fitToLimits(File file, Builder request) throws IOException {
        if (request.maxWidth <= 0 && request.maxHeight <= 0 && request.maxSizeKb <= 0) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return file;
        }
        if (request.maxWidth > 0 && request.maxHeight > 0
                && (bitmap.getWidth() > request.maxWidth || bitmap.getHeight() > request.maxHeight)) {
            float ratio = Math.min((float) request.maxWidth / bitmap.getWidth(), (float) request.maxHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        }
        int quality = 90;
        writeJpeg(bitmap, file, quality);
        while (request.maxSizeKb > 0 && file.length() > request.maxSizeKb * 1024L && quality > 10) {
            quality -= 10;
            writeJpeg(bitmap, file, quality);
        }
        return file;
    }

    private static void writeJpeg(Bitmap bitmap, File file, int quality) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        try (OutputStream output = new FileOutputStream(file)) {
            bytes.writeTo(output);
        }
    }

    /** The same calls as ImagePicker's static ones, reached through Companion. */
    public static final class Companion {

        private Companion() {
        }

        public Builder with(Activity activity) {
            return ImagePicker.with(activity);
        }

        public File getFile(Intent data) {
            return ImagePicker.getFile(data);
        }
    }

    /** A pick request: where the image comes from, and the limits its result is fitted to. */
    public static final class Builder {
        private final Activity activity;
        /**
         * False by default, so a request with neither cameraOnly nor galleryOnly opens the picker,
         * where the library asks the user to choose camera or gallery.
         */
        private boolean camera;
        private int maxSizeKb;
        private int maxWidth;
        private int maxHeight;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder cameraOnly() {
            camera = true;
            return this;
        }

        public Builder galleryOnly() {
            camera = false;
            return this;
        }

        /** The result file's largest size, in KB. */
        public Builder compress(int maxSize) {
            maxSizeKb = maxSize;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        /** Opens the camera or the picker; the result comes back under requestCode. */
        public void start(int requestCode) {
            Intent intent = camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            lastRequest = this;
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
