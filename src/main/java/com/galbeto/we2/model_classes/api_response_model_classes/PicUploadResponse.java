/*
 * Returns the result of either photo upload through one type. The caller reads chat_image_url for
 * a chat image or data.profile_pic for a profile picture, and the field the other upload uses
 * stays null.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

/**
 * Reply of the photo uploads. save_chat_photo sends chat_image_url at the top level;
 * save_profile_photo sends the new picture in data.profile_pic.
 */
public class PicUploadResponse {

    /**
     * File name of the uploaded chat image, or null.
     */
    private String chat_image_url;
    /**
     * Stays null until set, so check it before calling DataBean getters.
     */
    private DataBean data;

    public String getChat_image_url() {
        return chat_image_url;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * File name or full URL of the new profile picture.
         */
        private String profile_pic;

        /**
         * Set only by parsing, because there is no setter.
         */
        public String getProfile_pic() {
            return profile_pic;
        }
    }
}
