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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        /**
         * "1" male; compared with strings.
         */
        private String gender;
        private String city;
        /**
         * UTC "yyyy-MM-dd HH:mm:ss" of the like or visit.
         */
        private String time_ago;
        private String profile_pic_url;
        /**
         * "0" means profile_pic_url is already a full URL.
         */
        private String profile_pic_type;
        private String public_access_token;
        private String about_me;
        private String age;
        private int online_status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getTime_ago() {
            return time_ago;
        }

        public void setTime_ago(String time_ago) {
            this.time_ago = time_ago;
        }

        public String getProfile_pic_url() {
            return profile_pic_url;
        }

        public void setProfile_pic_url(String profile_pic_url) {
            this.profile_pic_url = profile_pic_url;
        }

        public String getProfile_pic_type() {
            return profile_pic_type;
        }

        public void setProfile_pic_type(String profile_pic_type) {
            this.profile_pic_type = profile_pic_type;
        }

        public String getPublic_access_token() {
            return public_access_token;
        }

        public void setPublic_access_token(String public_access_token) {
            this.public_access_token = public_access_token;
        }

        public String getAbout_me() {
            return about_me;
        }

        public void setAbout_me(String about_me) {
            this.about_me = about_me;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public int getOnline_status() {
            return online_status;
        }

        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }
    }
}
