/*
 * Gives the completion percent and an optional message. A caller must null-check the Integer
 * before unboxing it, or a reply without the key throws NullPointerException.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

/**
 * Reply of the profile completion check. Both values sit at the top level.
 */
public class ProfileCompletionResponse {

    /**
     * Percent, 0 to 100. Boxed, so a missing key reads null.
     */
    private Integer profile_completion;
    /**
     * Shown once, when the completion first reaches 100.
     */
    private String message;

    public Integer getProfile_completion() {
        return profile_completion;
    }

    public String getMessage() {
        return message;
    }
}
