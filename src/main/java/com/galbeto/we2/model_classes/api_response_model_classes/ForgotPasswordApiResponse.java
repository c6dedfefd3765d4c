/*
 * Gson reads the reply's data object into DataBean, whose only value is the user id. A missing id
 * reads as 0, the int default.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

/**
 * Reply of forgot_password.
 */
public class ForgotPasswordApiResponse {

    /**
     * Stays null until set, so check it before calling DataBean getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Sent back with otp_verify.
         */
        private int user_id;

        public int getUser_id() {
            return user_id;
        }
    }
}
