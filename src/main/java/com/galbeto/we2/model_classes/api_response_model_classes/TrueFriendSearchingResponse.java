/*
 * Holds the search preferences read from data: two index lists as text, plus age and distance
 * ranges as ints.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

/**
 * Reply of view_other_searching_for_profile and view_searching_for_profile. DataBean is also the
 * stored true_friend_data preference.
 */
public class TrueFriendSearchingResponse {

    /**
     * Stays null until set, so check it before calling DataBean getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Comma-separated indexes into gender_types, for example "0,2,".
         */
        private String gender_looking;
        /**
         * Comma-separated indexes into connection_types.
         */
        private String connection_for;
        /**
         * lower_age and upper_age bound one range, as lower_distance and upper_distance bound
         * another; a missing key reads 0 for each.
         */
        private int lower_age;
        private int upper_age;
        private int lower_distance;
        private int upper_distance;

        /**
         * Java String.split(",") drops the trailing empty part of "0,2,", giving "0" and "2".
         * Kotlin split keeps a final empty string, which must be skipped before toInt().
         */
        public String getGender_looking() {
            return gender_looking;
        }

        public String getConnection_for() {
            return connection_for;
        }

        public int getLower_age() {
            return lower_age;
        }

        public int getUpper_age() {
            return upper_age;
        }

        public int getLower_distance() {
            return lower_distance;
        }

        public int getUpper_distance() {
            return upper_distance;
        }
    }
}
