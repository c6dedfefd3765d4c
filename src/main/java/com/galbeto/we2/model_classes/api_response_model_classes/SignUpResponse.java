/*
 * Parses every account reply into one shape: a top-level social_login flag and the user record in
 * data. The stored user_data preference is this same DataBean, so a renamed field stops matching
 * keys in new replies and in already stored data, unless @SerializedName keeps the old key, as it
 * does for isPremium.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of login, social_login, register, otp_verify, update_basic_profile and view_basic_profile.
 * Its data object is also what the app stores as the user_data preference, so DataBean is the
 * signed-in user read back by CommonPreferences.getUserData().
 */
public class SignUpResponse {

    /**
     * Sent by social_login only. Any other reply leaves it false.
     */
    private boolean is_account_exist;
    /**
     * Stays null until set, so check it before calling DataBean getters.
     */
    private DataBean data;

    /**
     * False both when social_login reports no account and when the key is absent, so false alone
     * cannot tell the two apart.
     */
    public boolean isIs_account_exist() {
        return is_account_exist;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The user record. Every text field is null when the key is missing; the int flags read 0.
     */
    public static class DataBean {

        /**
         * Kept as text, because callers assign it to a String and call toInt() on it.
         */
        private String user_id;
        private String name;
        private String email;
        /**
         * "1" male, "2" female. Compared with strings, so it stays a String.
         */
        private String gender;
        /**
         * Text such as "27"; empty or null when the user has no date of birth.
         */
        private String age;
        /**
         * "yyyy-MM-dd", or "0000-00-00" when unset.
         */
        private String dob;
        private String city;
        private String region;
        private String country;
        /**
         * Dialling code such as "+91".
         */
        private String country_code;
        private String phone_number;
        private String about_me;
        /**
         * A file name under the user image folder, a full URL (graph.facebook), or text containing
         * "image_removed".
         */
        private String profile_pic;
        private String public_access_token;
        private String access_token;
        /**
         * 1 once the email is verified.
         */
        private int is_email_verified;
        /**
         * Bound to the key is_premium. Java reads it as getIsPremium() and Kotlin as isPremium.
         */
        @SerializedName("is_premium")
        private int isPremium;
        private int is_true_list;

        /**
         * Returns text; a caller converting it with toInt() must handle the null that a missing
         * key gives.
         */
        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        /**
         * Compare with "1" or "2" using equals, since == on Strings tests identity, not text.
         */
        public String getGender() {
            return gender;
        }

        /**
         * Test for both null and empty before showing or converting it.
         */
        public String getAge() {
            return age;
        }

        /**
         * Check for "0000-00-00" before parsing, as it is no real calendar day.
         */
        public String getDob() {
            return dob;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getCountry() {
            return country;
        }

        public String getCountry_code() {
            return country_code;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getAbout_me() {
            return about_me;
        }

        /**
         * Decide which of the three forms it is before building a URL; only a plain file name gets
         * the image folder prefix.
         */
        public String getProfile_pic() {
            return profile_pic;
        }

        /**
         * The only setter in DataBean, so profile_pic is the one field a caller can replace after
         * parsing without building a new record.
         */
        public void setProfile_pic(String profile_pic) {
            this.profile_pic = profile_pic;
        }

        public String getPublic_access_token() {
            return public_access_token;
        }

        public String getAccess_token() {
            return access_token;
        }

        /**
         * Compare with 1; the 0 that a missing key gives reads as unverified.
         */
        public int getIs_email_verified() {
            return is_email_verified;
        }

        public int getIsPremium() {
            return isPremium;
        }

        public int getIs_true_list() {
            return is_true_list;
        }
    }
}
