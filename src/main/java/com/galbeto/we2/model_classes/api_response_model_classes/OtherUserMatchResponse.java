/*
 * Gives one other user's match and block statuses as text codes under data. Only DataBean has
 * setters, so a status can be replaced in place after parsing while the outer wrapper stays
 * read-only.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

/**
 * Reply of get_user_like_info and get_user_block_info. Each fills one of the two statuses.
 */
public class OtherUserMatchResponse {

    /**
     * Stays null until set, so check it before calling DataBean getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * "1" liked, "-1" passed; anything else or null means neither.
         */
        private String match_status;
        /**
         * "1" blocked, "-1" not blocked.
         */
        private String block_status;

        public String getMatch_status() {
            return match_status;
        }

        public void setMatch_status(String match_status) {
            this.match_status = match_status;
        }

        public String getBlock_status() {
            return block_status;
        }

        /**
         * Accepts any text; nothing here checks it against "1" or "-1".
         */
        public void setBlock_status(String block_status) {
            this.block_status = block_status;
        }
    }
}
