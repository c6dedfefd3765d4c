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

    public void setData(DataBean data) {
        this.data = data;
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

        public void setLike_badge_count(int like_badge_count) {
            this.like_badge_count = like_badge_count;
        }

        public int getVisit_badge_count() {
            return visit_badge_count;
        }

        public void setVisit_badge_count(int visit_badge_count) {
            this.visit_badge_count = visit_badge_count;
        }

        public int getMsg_badge_count() {
            return msg_badge_count;
        }

        public void setMsg_badge_count(int msg_badge_count) {
            this.msg_badge_count = msg_badge_count;
        }
    }
}
