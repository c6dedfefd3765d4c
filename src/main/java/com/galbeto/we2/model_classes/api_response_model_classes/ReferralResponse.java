/*
 * Holds the user's referral code and reward point total under data, and only parsing sets them.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

/**
 * Reply of get_referral_code.
 */
public class ReferralResponse {

    /**
     * Stays null until set, so check it before calling DataBean getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String referral_code;
        /**
         * A primitive int, so a missing key reads 0 points rather than null.
         */
        private int total_reward_points;

        public String getReferral_code() {
            return referral_code;
        }

        public int getTotal_reward_points() {
            return total_reward_points;
        }
    }
}
