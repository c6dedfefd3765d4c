/*
 * Reads four privacy switches as ints from the reply's data object. Primitive ints mean a missing
 * key reads 0, which counts as off.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

/**
 * Reply of get_privacy_settings.
 */
public class PrivacySettingsApiResponse {

    /**
     * Stays null until set, so check it before calling DataBean getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each setting is 1 on, anything else off.
     */
    public static class DataBean {

        /**
         * For example, 2 or -1 also read as off, since only exactly 1 counts as on.
         */
        private int message_privacy_1;
        private int message_privacy_2;
        private int age_privacy;
        private int album_privacy;

        public int getMessage_privacy_1() {
            return message_privacy_1;
        }

        public int getMessage_privacy_2() {
            return message_privacy_2;
        }

        public int getAge_privacy() {
            return age_privacy;
        }

        public int getAlbum_privacy() {
            return album_privacy;
        }
    }
}
