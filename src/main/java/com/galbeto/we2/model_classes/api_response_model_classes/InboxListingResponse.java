/*
 * Gson maps the reply into three levels: a list of conversation rows, each with its last message
 * fields and one OtherUserDataBean for the other person. Every class has getters only, so rows are
 * read as parsed. A missing int reads as 0 and a missing boolean as false; a row without is_read
 * therefore counts as unread, and one without is_received counts as sent by the user.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

import java.util.List;

/**
 * Inbox reply: one row per conversation, with its last message and the other user.
 */
public class InboxListingResponse {

    /**
     * A JSON array of items. Stays null when the reply has no data key, so check it before reading
     * the size.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * UTC "yyyy-MM-dd HH:mm:ss".
         */
        private String created_at;
        /**
         * Text of the last message; null when the key is absent.
         */
        private String message_text;
        /**
         * True when the last message came from the other user.
         */
        private boolean is_received;
        /**
         * 0 unread.
         */
        private int is_read;
        /**
         * Null when the row has no other_user_data key, so check it before calling any getter
         * below.
         */
        private OtherUserDataBean other_user_data;

        public String getCreated_at() {
            return created_at;
        }

        public String getMessage_text() {
            return message_text;
        }

        public boolean isIs_received() {
            return is_received;
        }

        public int getIs_read() {
            return is_read;
        }

        public OtherUserDataBean getOther_user_data() {
            return other_user_data;
        }

        public static class OtherUserDataBean {

            /**
             * All text fields below stay null when their keys are absent, since Gson leaves a
             * missing field untouched.
             */
            private String name;
            /**
             * Text ("1" male), because the adapter compares it with strings, ignoring case.
             */
            private String gender;
            private String city;
            /**
             * Read together with profile_pic_type below to build the picture address.
             */
            private String profile_pic_url;
            /**
             * "0" means profile_pic_url is already a full URL; otherwise it is relative to the user
             * image folder.
             */
            private String profile_pic_type;
            private String public_access_token;
            private String about_me;
            /**
             * Text; callers call toString() on it, so a reply should always carry it.
             */
            private String age;
            /**
             * 0, 1 or 2, as DialogHelper.setOnlineStatusIcon takes it.
             */
            private int online_status;

            public String getName() {
                return name;
            }

            public String getGender() {
                return gender;
            }

            public String getCity() {
                return city;
            }

            public String getProfile_pic_url() {
                return profile_pic_url;
            }

            public String getProfile_pic_type() {
                return profile_pic_type;
            }

            public String getPublic_access_token() {
                return public_access_token;
            }

            public String getAbout_me() {
                return about_me;
            }

            /**
             * Returns the stored text as it is, so it is null whenever the reply leaves the key
             * out.
             */
            public String getAge() {
                return age;
            }

            /**
             * A missing status reads as 0.
             */
            public int getOnline_status() {
                return online_status;
            }
        }
    }
}
