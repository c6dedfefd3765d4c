/*
 * Lists album photos, each with its URL, visibility, slot and flags, mostly as text or boxed
 * values. DataBean is Serializable so a list of it fits in an intent extra. Any field added to it
 * must also be Serializable, or writing the extra fails at runtime.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of get_user_album_photo, for the own album or another user's.
 */
public class UserPhotoAlbumResponse {

    /**
     * Null when the reply has no data key. Gson fills it with an ArrayList, which callers cast to.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One album photo. Serializable, because lists of it travel in intent extras (photos_list,
     * photo_album).
     */
    public static class DataBean implements Serializable {

        private String photo_id;
        /**
         * Relative to the user image folder, or a full graph.facebook URL.
         */
        private String photo_url;
        /**
         * 1 public, 0 private. Boxed, so a copy from a nullable source can be assigned.
         */
        private Integer is_public;
        /**
         * Read from the first photo only, for the whole album.
         */
        private boolean is_premium_mutual_required;
        /**
         * "0" or "1", compared as text.
         */
        private String is_deleted;
        /**
         * Slot "0" to "4", compared as text.
         */
        private String photo_position;
        /**
         * Numeric text: "1" camera, "2" gallery.
         */
        private String photo_type;
        /**
         * Public and read as a field (Kotlin photoBean.is_remote_url). Starts true, because every
         * photo in a reply is a server URL; only a local file would set it false. A reply key of
         * the same name overrides it.
         */
        public boolean is_remote_url = true;

        public String getPhoto_id() {
            return photo_id;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        /**
         * After pointing it at a local file, set is_remote_url to false, since that flag is what
         * tells the two apart.
         */
        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        /**
         * Unboxing a null here throws NullPointerException, so check it before comparing with 0 or
         * 1.
         */
        public Integer getIs_public() {
            return is_public;
        }

        public void setIs_public(Integer is_public) {
            this.is_public = is_public;
        }

        /**
         * Read it from index 0 only after checking that the list is not empty.
         */
        public boolean isIs_premium_mutual_required() {
            return is_premium_mutual_required;
        }

        /**
         * Test with "1".equals(value), which also copes with a null value.
         */
        public String getIs_deleted() {
            return is_deleted;
        }

        /**
         * Once checked for null, it parses to 0 through 4, one number for each of the five slots.
         */
        public String getPhoto_position() {
            return photo_position;
        }

        public String getPhoto_type() {
            return photo_type;
        }
    }
}
