/*
 * Holds just the two picture URLs. Both fields are Strings, which are Serializable, so the object
 * serializes with no custom code.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

import java.io.Serializable;

/**
 * Push payload of a mutual like (type 4 json_data). Serializable, because it travels to
 * MutualDialogActivity as an intent extra.
 */
public class MutualNotificationJsonResponse implements Serializable {

    /**
     * Full URL of the other user's picture, or null/empty.
     */
    private String other_pic_url;
    /**
     * Full URL of the user's own picture, or null/empty.
     */
    private String self_pic_url;

    /**
     * Callers check for null or empty before loading the picture.
     */
    public String getOther_pic_url() {
        return other_pic_url;
    }

    public String getSelf_pic_url() {
        return self_pic_url;
    }
}
