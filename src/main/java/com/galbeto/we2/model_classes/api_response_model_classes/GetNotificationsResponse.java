/*
 * Models the notification settings reply: status, error flag and message around a DataBean that
 * splits the settings into a push group and an SMS group. Each setting is an int with a getter and
 * setter; the push group has nine and the SMS group six, and the SMS names carry an sms_ prefix.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

public class GetNotificationsResponse {

    public String status;
    public boolean error;
    public String message;
    /**
     * data is null until set, and so is each nested group, so a read like
     * getData().getPush_notifications() needs null checks at both levels.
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
     * Static nested container; push_notifications and sms_notifications are independent objects,
     * so either can be present while the other is null.
     */
    public static class DataBean {

        public PushNotificationsBean push_notifications;
        public SmsNotificationsBean sms_notifications;

        public PushNotificationsBean getPush_notifications() {
            return push_notifications;
        }

        public void setPush_notifications(PushNotificationsBean push_notifications) {
            this.push_notifications = push_notifications;
        }

        public SmsNotificationsBean getSms_notifications() {
            return sms_notifications;
        }

        public void setSms_notifications(SmsNotificationsBean sms_notifications) {
            this.sms_notifications = sms_notifications;
        }

        /**
         * Nine int switches, each 0 when never set; nothing here limits them to 0 and 1, so
         * whatever int arrives is stored and returned as is.
         */
        public static class PushNotificationsBean {

            /**
             * someone_uploads_new_photo, someone_visits_your_album and someone_gets_online have no
             * SMS counterpart, so code that pairs push and SMS settings must skip these three.
             */
            public int someone_uploads_new_photo;
            public int someone_likes_you;
            public int someone_like_you_back;
            public int someone_visits_you;
            public int someone_visits_your_album;
            public int someone_gets_online;
            /**
             * offers_and_discounts and new_features match sms_offers_and_discounts and
             * sms_new_features by name once the sms_ prefix is added.
             */
            public int offers_and_discounts;
            public int new_features;
            /**
             * The remaining pairs follow the same pattern: someone_likes_you,
             * someone_like_you_back, someone_visits_you and new_incoming_messages each map to the
             * field of the same name with sms_ in front.
             */
            public int new_incoming_messages;

            /**
             * Every accessor here reads or writes its field directly, so direct field access and
             * the accessors are interchangeable.
             */
            public int getSomeone_uploads_new_photo() {
                return someone_uploads_new_photo;
            }

            public void setSomeone_uploads_new_photo(int someone_uploads_new_photo) {
                this.someone_uploads_new_photo = someone_uploads_new_photo;
            }

            public int getSomeone_likes_you() {
                return someone_likes_you;
            }

            public void setSomeone_likes_you(int someone_likes_you) {
                this.someone_likes_you = someone_likes_you;
            }

            public int getSomeone_like_you_back() {
                return someone_like_you_back;
            }

            public void setSomeone_like_you_back(int someone_like_you_back) {
                this.someone_like_you_back = someone_like_you_back;
            }

            public int getSomeone_visits_you() {
                return someone_visits_you;
            }

            public void setSomeone_visits_you(int someone_visits_you) {
                this.someone_visits_you = someone_visits_you;
            }

            public int getSomeone_visits_your_album() {
                return someone_visits_your_album;
            }

            public void setSomeone_visits_your_album(int someone_visits_your_album) {
                this.someone_visits_your_album = someone_visits_your_album;
            }

            public int getSomeone_gets_online() {
                return someone_gets_online;
            }

            public void setSomeone_gets_online(int someone_gets_online) {
                this.someone_gets_online = someone_gets_online;
            }

            public int getOffers_and_discounts() {
                return offers_and_discounts;
            }

            public void setOffers_and_discounts(int offers_and_discounts) {
                this.offers_and_discounts = offers_and_discounts;
            }

            public int getNew_features() {
                return new_features;
            }

            public void setNew_features(int new_features) {
                this.new_features = new_features;
            }

            public int getNew_incoming_messages() {
                return new_incoming_messages;
            }

            public void setNew_incoming_messages(int new_incoming_messages) {
                this.new_incoming_messages = new_incoming_messages;
            }
        }

        /**
         * Six int switches, each 0 when never set; like the push group, they take any int value.
         */
        public static class SmsNotificationsBean {

            /**
             * The names mirror the push fields with an sms_ prefix, so a push setting's SMS
             * partner can be found by adding the prefix; across the nine push names this works for
             * six and fails for three.
             */
            public int sms_someone_likes_you;
            public int sms_someone_like_you_back;
            public int sms_someone_visits_you;
            public int sms_offers_and_discounts;
            public int sms_new_features;
            public int sms_new_incoming_messages;

            public int getSms_someone_likes_you() {
                return sms_someone_likes_you;
            }

            public void setSms_someone_likes_you(int sms_someone_likes_you) {
                this.sms_someone_likes_you = sms_someone_likes_you;
            }

            public int getSms_someone_like_you_back() {
                return sms_someone_like_you_back;
            }

            public void setSms_someone_like_you_back(int sms_someone_like_you_back) {
                this.sms_someone_like_you_back = sms_someone_like_you_back;
            }

            public int getSms_someone_visits_you() {
                return sms_someone_visits_you;
            }

            public void setSms_someone_visits_you(int sms_someone_visits_you) {
                this.sms_someone_visits_you = sms_someone_visits_you;
            }

            public int getSms_offers_and_discounts() {
                return sms_offers_and_discounts;
            }

            public void setSms_offers_and_discounts(int sms_offers_and_discounts) {
                this.sms_offers_and_discounts = sms_offers_and_discounts;
            }

            public int getSms_new_features() {
                return sms_new_features;
            }

            public void setSms_new_features(int sms_new_features) {
                this.sms_new_features = sms_new_features;
            }

            /**
             * Last SMS setting; adding one means a new public int field plus a getter and setter
             * in the same style, since both groups expose every value both ways.
             */
            public int getSms_new_incoming_messages() {
                return sms_new_incoming_messages;
            }

            public void setSms_new_incoming_messages(int sms_new_incoming_messages) {
                this.sms_new_incoming_messages = sms_new_incoming_messages;
            }
        }
    }
}
