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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String referral_code;
        private int total_reward_points;

        public String getReferral_code() {
            return referral_code;
        }

        public void setReferral_code(String referral_code) {
            this.referral_code = referral_code;
        }

        public int getTotal_reward_points() {
            return total_reward_points;
        }

        public void setTotal_reward_points(int total_reward_points) {
            this.total_reward_points = total_reward_points;
        }
    }
}
