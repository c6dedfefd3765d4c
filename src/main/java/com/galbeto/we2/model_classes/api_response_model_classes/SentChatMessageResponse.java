/*
 * Carries one chat message under data, whether it was parsed from the server or built by the app
 * itself. Every DataBean field has a setter, which is what lets the app fill a message locally and
 * then wrap it with setData.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

/**
 * Reply of send_message_other_user. The app also builds one locally for a message it is about to
 * send.
 */
public class SentChatMessageResponse {

    /**
     * Stays null until set, so check it before calling DataBean getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole message; passing null makes getData() return null again.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One chat message. The same shape comes in get_chat_message lists and in chat push payloads.
     */
    public static class DataBean {

        /**
         * 0 with a message_text means the server refused the message and the text says why.
         */
        private int message_id;
        /**
         * Plain text, or an image message "<scheme>://<kind>/<sender user id>/<file>".
         */
        private String message_text;
        /**
         * UTC "yyyy-MM-dd HH:mm:ss".
         */
        private String created_at;
        private String public_access_token;
        /**
         * An int, so a missing key reads 0 rather than null.
         */
        private int sender_user_id;
        private String sender_public_access_token;

        public int getMessage_id() {
            return message_id;
        }

        public void setMessage_id(int message_id) {
            this.message_id = message_id;
        }

        /**
         * Splitting an image message on "/" yields the scheme with its colon, an empty part, then
         * kind, sender user id and file, so the sender id sits at index 3.
         */
        public String getMessage_text() {
            return message_text;
        }

        public void setMessage_text(String message_text) {
            this.message_text = message_text;
        }

        /**
         * Parse with a UTC time zone, or the shown time shifts by the device's offset.
         */
        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getPublic_access_token() {
            return public_access_token;
        }

        public void setPublic_access_token(String public_access_token) {
            this.public_access_token = public_access_token;
        }

        public int getSender_user_id() {
            return sender_user_id;
        }

        public void setSender_user_id(int sender_user_id) {
            this.sender_user_id = sender_user_id;
        }

        public String getSender_public_access_token() {
            return sender_public_access_token;
        }

        public void setSender_public_access_token(String sender_public_access_token) {
            this.sender_public_access_token = sender_public_access_token;
        }
    }
}
