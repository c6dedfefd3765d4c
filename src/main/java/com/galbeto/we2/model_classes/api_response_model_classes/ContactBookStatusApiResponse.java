/*
 * A one-field Gson model. The status stays text, so test it with equals against "1" rather than as
 * a number.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

/**
 * Reply of the contact book upload status.
 */
public class ContactBookStatusApiResponse {

    /**
     * "1" once every contact has been sent.
     */
    private String contact_book_status;

    public String getContact_book_status() {
        return contact_book_status;
    }
}
