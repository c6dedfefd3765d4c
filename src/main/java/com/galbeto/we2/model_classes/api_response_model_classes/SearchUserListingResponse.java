/*
 * Lists search results whose items carry only the fields of the inbox OtherUserDataBean, because
 * DataBean adds nothing of its own.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

import java.util.List;

/**
 * Reply of get_search_user_listing.
 */
public class SearchUserListingResponse {

    /**
     * A JSON array of items. Stays null when the reply has no data key, so check it before reading
     * the size.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Empty subclass; every field and getter is inherited.
     */
    public static class DataBean extends InboxListingResponse.DataBean.OtherUserDataBean {
    }
}
