/*
 * Only a reflective JSON parser can fill operation_type, since the class has no setter or
 * constructor that takes it.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

/**
 * Reply of other_user_profile_action and block_other_user.
 */
public class OtherUserLikeActionResponse {

    /**
     * "1" or "-1", echoed back as text. Null when the reply leaves it out.
     */
    private String operation_type;

    public String getOperation_type() {
        return operation_type;
    }
}
