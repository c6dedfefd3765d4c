/*
 * Lists one page of users who liked, matched or visited. Each item reuses the inbox
 * OtherUserDataBean fields and adds only the time of the event.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

import java.util.List;

/**
 * Reply of see_who_liked_you, see_mutual_likes and see_who_visited_you: one page of users.
 */
public class VisitorsApiResponse {

    /**
     * Null or empty at the end of the list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends InboxListingResponse.DataBean.OtherUserDataBean {

        /**
         * UTC "yyyy-MM-dd HH:mm:ss" of the like or visit.
         */
        private String time_ago;

        /**
         * Parse with a UTC zone before converting to local time.
         */
        public String getTime_ago() {
            return time_ago;
        }
    }
}
