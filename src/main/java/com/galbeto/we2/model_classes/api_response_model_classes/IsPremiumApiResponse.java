/*
 * Gson reads the plan state straight from the reply's top level: two int membership flags tested
 * against 1, two boolean chat image flags and two expiry texts. There are only getters, so a
 * parsed reply is read but never changed here.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

/**
 * Reply of get_is_premium, view_send_chat_image and save_order_details. The flags sit at the top
 * level, beside the status fields; there is no data object.
 */
public class IsPremiumApiResponse {

    /**
     * 1 for a premium member. Any other value means not premium.
     */
    private int is_premium;
    /**
     * 1 for a true-list member.
     */
    private int is_true_list;
    /**
     * Both chat image flags read false when their keys are absent, the boolean default.
     */
    private boolean is_chat_image_send;
    private boolean is_chat_image_view;
    /**
     * Null or empty when there is no premium plan. Unparsed date text.
     */
    private String premium_expiry_date;
    /**
     * Null or empty when there is no true-list plan. Unparsed date text.
     */
    private String true_list_expiry_date;

    /**
     * Returns the raw int, so callers compare it with 1 themselves.
     */
    public int getIs_premium() {
        return is_premium;
    }

    public int getIs_true_list() {
        return is_true_list;
    }

    public boolean isIs_chat_image_send() {
        return is_chat_image_send;
    }

    public boolean isIs_chat_image_view() {
        return is_chat_image_view;
    }

    public String getPremium_expiry_date() {
        return premium_expiry_date;
    }

    public String getTrue_list_expiry_date() {
        return true_list_expiry_date;
    }
}
