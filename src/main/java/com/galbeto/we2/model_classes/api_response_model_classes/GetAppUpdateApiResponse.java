/*
 * Models the app configuration reply: status, error flag and message around a DataBean that
 * carries update flags, a base URL, merchant strings, ad switches, a bonus percentage and a nested
 * AdsDataBean of ad counters. Every value has a public field plus a getter and setter, and fields
 * with initializers keep those defaults until something overwrites them.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

import androidx.annotation.Keep;

@Keep
public class GetAppUpdateApiResponse {

    public String status;
    public boolean error;
    public String message;
    /**
     * data is null until set, so any read of the nested flags or counters needs a null check on
     * getData first.
     */
    public DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only two fields here have initializers: the bonus percentage starts at 20 and
     * is_show_all_ads at true; the other booleans start false, and the strings and ads_data_bean
     * start null.
     */
    public static class DataBean {

        /**
         * today_date is a plain String; no date parsing happens here, so its format is whatever
         * the sender used.
         */
        public String today_date;
        /**
         * is_force_update and is_update_required are separate flags, and nothing here ties one to
         * the other, so both, either or neither may be true.
         */
        public boolean is_force_update;
        public boolean is_update_required;
        /**
         * base_url is stored as received, with no format check.
         */
        public String base_url;
        /**
         * merchant_key, merchant_id and merchant_salt are kept as separate strings exactly as set,
         * with no checks.
         */
        public String merchant_key;
        public String merchant_id;
        public String merchant_salt;
        /**
         * ads_data_bean is null until set, so its defaults of 5 and 7 only exist once an
         * AdsDataBean is created and attached.
         */
        public AdsDataBean ads_data_bean;
        /**
         * The three per-kind ad flags default to false while is_show_all_ads defaults to true;
         * nothing here checks one level against the other, so combining them is up to the reader
         * of these values.
         */
        public boolean is_show_native_ads;
        public boolean is_show_bottoms_ads;
        public boolean is_show_interstitial_ads;
        /**
         * A plain int percentage starting at 20; the setter accepts any int, including negative
         * values or values above 100.
         */
        public int paytm_bonus_percentage = 20;
        public boolean is_show_all_ads=true;

        public String getToday_date() {
            return today_date;
        }

        public void setToday_date(String today_date) {
            this.today_date = today_date;
        }

        /**
         * The getter names put "is" in front of field names that already start with is_, giving
         * isIs_force_update; renaming either side breaks callers that use the accessor.
         */
        public boolean isIs_force_update() {
            return is_force_update;
        }

        public void setIs_force_update(boolean is_force_update) {
            this.is_force_update = is_force_update;
        }

        public boolean isIs_update_required() {
            return is_update_required;
        }

        public void setIs_update_required(boolean is_update_required) {
            this.is_update_required = is_update_required;
        }

        public String getBase_url() {
            return base_url;
        }

        public void setBase_url(String base_url) {
            this.base_url = base_url;
        }

        public String getMerchant_key() {
            return merchant_key;
        }

        public void setMerchant_key(String merchant_key) {
            this.merchant_key = merchant_key;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getMerchant_salt() {
            return merchant_salt;
        }

        public void setMerchant_salt(String merchant_salt) {
            this.merchant_salt = merchant_salt;
        }

        public AdsDataBean getAds_data_bean() {
            return ads_data_bean;
        }

        public void setAds_data_bean(AdsDataBean ads_data_bean) {
            this.ads_data_bean = ads_data_bean;
        }

        public boolean isIs_show_native_ads() {
            return is_show_native_ads;
        }

        public void setIs_show_native_ads(boolean is_show_native_ads) {
            this.is_show_native_ads = is_show_native_ads;
        }

        public boolean isIs_show_bottoms_ads() {
            return is_show_bottoms_ads;
        }

        public void setIs_show_bottoms_ads(boolean is_show_bottoms_ads) {
            this.is_show_bottoms_ads = is_show_bottoms_ads;
        }

        public boolean isIs_show_interstitial_ads() {
            return is_show_interstitial_ads;
        }

        public void setIs_show_interstitial_ads(boolean is_show_interstitial_ads) {
            this.is_show_interstitial_ads = is_show_interstitial_ads;
        }

        /**
         * Returns 20 when neither the setter nor a direct field write has changed the value.
         */
        public int getPaytm_bonus_percentage() {
            return paytm_bonus_percentage;
        }

        public void setPaytm_bonus_percentage(int paytm_bonus_percentage) {
            this.paytm_bonus_percentage = paytm_bonus_percentage;
        }

        /**
         * Returns true by default, unlike the three per-kind flags.
         */
        public boolean isIs_show_all_ads() {
            return is_show_all_ads;
        }

        public void setIs_show_all_ads(boolean is_show_all_ads) {
            this.is_show_all_ads = is_show_all_ads;
        }

        /**
         * Holds eight min/max pairs of ints, one pair each for message send, profile, like, album,
         * chat screen, inbox loading, chat loading and inbox click. Each min starts at 5 and each
         * max at 7.
         */
        public static class AdsDataBean {

            /**
             * Each setter writes one bound only and never compares it with its partner, so min ≤
             * max holds only while callers keep it that way; the defaults 5 and 7 satisfy it.
             */
            public int ad_message_send_count_min=5;
            public int ad_message_send_count_max=7;
            public int ad_profile_count_min=5;
            public int ad_profile_count_max=7;
            public int ad_like_count_min=5;
            public int ad_like_count_max=7;
            public int ad_album_count_min=5;
            public int ad_album_count_max=7;
            public int ad_chat_screen_count_min=5;
            public int ad_chat_screen_count_max=7;
            public int ad_inbox_loading_count_min=5;
            public int ad_inbox_loading_count_max=7;
            public int ad_chat_loading_count_min=5;
            public int ad_chat_loading_count_max=7;
            public int ad_inbox_click_count_min=5;
            public int ad_inbox_click_count_max=7;

            /**
             * Every accessor in this class is a direct field read or write, so the public fields
             * and the methods always agree.
             */
            public int getAd_message_send_count_min() {
                return ad_message_send_count_min;
            }

            public void setAd_message_send_count_min(int ad_message_send_count_min) {
                this.ad_message_send_count_min = ad_message_send_count_min;
            }

            public int getAd_message_send_count_max() {
                return ad_message_send_count_max;
            }

            public void setAd_message_send_count_max(int ad_message_send_count_max) {
                this.ad_message_send_count_max = ad_message_send_count_max;
            }

            public int getAd_profile_count_min() {
                return ad_profile_count_min;
            }

            public void setAd_profile_count_min(int ad_profile_count_min) {
                this.ad_profile_count_min = ad_profile_count_min;
            }

            public int getAd_profile_count_max() {
                return ad_profile_count_max;
            }

            public void setAd_profile_count_max(int ad_profile_count_max) {
                this.ad_profile_count_max = ad_profile_count_max;
            }

            public int getAd_like_count_min() {
                return ad_like_count_min;
            }

            public void setAd_like_count_min(int ad_like_count_min) {
                this.ad_like_count_min = ad_like_count_min;
            }

            public int getAd_like_count_max() {
                return ad_like_count_max;
            }

            public void setAd_like_count_max(int ad_like_count_max) {
                this.ad_like_count_max = ad_like_count_max;
            }

            public int getAd_album_count_min() {
                return ad_album_count_min;
            }

            public void setAd_album_count_min(int ad_album_count_min) {
                this.ad_album_count_min = ad_album_count_min;
            }

            public int getAd_album_count_max() {
                return ad_album_count_max;
            }

            public void setAd_album_count_max(int ad_album_count_max) {
                this.ad_album_count_max = ad_album_count_max;
            }

            public int getAd_chat_screen_count_min() {
                return ad_chat_screen_count_min;
            }

            public void setAd_chat_screen_count_min(int ad_chat_screen_count_min) {
                this.ad_chat_screen_count_min = ad_chat_screen_count_min;
            }

            public int getAd_chat_screen_count_max() {
                return ad_chat_screen_count_max;
            }

            public void setAd_chat_screen_count_max(int ad_chat_screen_count_max) {
                this.ad_chat_screen_count_max = ad_chat_screen_count_max;
            }

            public int getAd_inbox_loading_count_min() {
                return ad_inbox_loading_count_min;
            }

            public void setAd_inbox_loading_count_min(int ad_inbox_loading_count_min) {
                this.ad_inbox_loading_count_min = ad_inbox_loading_count_min;
            }

            public int getAd_inbox_loading_count_max() {
                return ad_inbox_loading_count_max;
            }

            public void setAd_inbox_loading_count_max(int ad_inbox_loading_count_max) {
                this.ad_inbox_loading_count_max = ad_inbox_loading_count_max;
            }

            public int getAd_chat_loading_count_min() {
                return ad_chat_loading_count_min;
            }

            public void setAd_chat_loading_count_min(int ad_chat_loading_count_min) {
                this.ad_chat_loading_count_min = ad_chat_loading_count_min;
            }

            public int getAd_chat_loading_count_max() {
                return ad_chat_loading_count_max;
            }

            public void setAd_chat_loading_count_max(int ad_chat_loading_count_max) {
                this.ad_chat_loading_count_max = ad_chat_loading_count_max;
            }

            public int getAd_inbox_click_count_min() {
                return ad_inbox_click_count_min;
            }

            public void setAd_inbox_click_count_min(int ad_inbox_click_count_min) {
                this.ad_inbox_click_count_min = ad_inbox_click_count_min;
            }

            /**
             * Last of the eight pairs; a new counter pair needs both fields with their defaults
             * and the matching accessors here.
             */
            public int getAd_inbox_click_count_max() {
                return ad_inbox_click_count_max;
            }

            public void setAd_inbox_click_count_max(int ad_inbox_click_count_max) {
                this.ad_inbox_click_count_max = ad_inbox_click_count_max;
            }
        }
    }




}
