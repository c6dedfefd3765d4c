/*
 * Wraps the card list of the listing reply. The getter returns the same mutable ArrayList, so a
 * caller's edits change this response too.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

import com.galbeto.we2.model_classes.Person;

import java.util.ArrayList;

/**
 * Reply of view_other_user_listing: the cards for the home stack, bound straight to Person.
 */
public class OtherUserListingResponse {

    /**
     * Null or empty when the daily limit is reached.
     */
    private ArrayList<Person> data;

    public ArrayList<Person> getData() {
        return data;
    }
}
