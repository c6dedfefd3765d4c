/*
 * Gson maps one page into a list of DataBean rows, each with a subject, text, reply, two
 * timestamps, a status code and a token number. enquiry_text is the only field with a setter, so
 * it is the only one callers can change after parsing.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

import java.util.List;

/**
 * Reply of get_my_enquiry_listing: one page of the user's enquiries.
 */
public class MyEnquiriesListingResponse {

    /**
     * A JSON array of items. Stays null when the reply has no data key, so check it before reading
     * the size.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String enquiry_subject;
        /**
         * The detail dialog rewrites it in place, turning newlines into <br>.
         */
        private String enquiry_text;
        /**
         * Null or empty until answered.
         */
        private String reply_text;
        /**
         * UTC "yyyy-MM-dd HH:mm:ss". Equal to updated_at while never updated.
         */
        private String created_at;
        /**
         * Same format as created_at.
         */
        private String updated_at;
        /**
         * 0 pending, 1 in progress, 2 completed.
         */
        private int status;
        /**
         * Kept as text, as the reply sends it.
         */
        private String enquiry_token_num;

        public String getEnquiry_subject() {
            return enquiry_subject;
        }

        public String getEnquiry_text() {
            return enquiry_text;
        }

        /**
         * The rewrite stays on this row object, so showing the same row again uses the already
         * rewritten text.
         */
        public void setEnquiry_text(String enquiry_text) {
            this.enquiry_text = enquiry_text;
        }

        public String getReply_text() {
            return reply_text;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        /**
         * A missing status reads as 0, so such a row shows as pending.
         */
        public int getStatus() {
            return status;
        }

        public String getEnquiry_token_num() {
            return enquiry_token_num;
        }
    }
}
