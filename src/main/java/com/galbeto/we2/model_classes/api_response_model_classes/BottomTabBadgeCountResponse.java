/*
 * Gson fills the data object with three counts, one each for likes, visits and messages. A count
 * missing from the reply reads as 0, the int default, which hides its badge.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

/**
 * Reply of get_bottom_tab_badge_count.
 */
public class BottomTabBadgeCountResponse {

    /**
     * Stays null until set, so check it before calling DataBean getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * A count of 0 or below hides its badge.
     */
    public static class DataBean {

        private int like_badge_count;
        private int visit_badge_count;
        private int msg_badge_count;

        public int getLike_badge_count() {
            return like_badge_count;
        }

        public int getVisit_badge_count() {
            return visit_badge_count;
        }

        public int getMsg_badge_count() {
            return msg_badge_count;
        }
    }
}
