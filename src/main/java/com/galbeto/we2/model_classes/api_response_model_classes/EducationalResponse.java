/*
 * Models a server reply about a user's education and job: a status string, an error flag and a
 * message wrap one nested DataBean with the details. Every field is public and has a matching
 * getter and setter, so callers can use either the fields or the accessors.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

public class EducationalResponse {

    public String status;
    public boolean error;
    public String message;
    /**
     * data stays null until setData runs or the field is written, so a read such as
     * getData().institute needs a null check first.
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
     * Static nested, so it can be created without an enclosing EducationalResponse instance.
     */
    public static class DataBean {

        public int user_id;
        /**
         * education, smoking_habit and drink_habit are plain ints that default to 0 when never
         * set; the code gives no meaning to particular values.
         */
        public int education;
        /**
         * The three text fields default to null, not to empty strings, when never set.
         */
        public String institute;
        public String job_position;
        public String job_company;
        public int smoking_habit;
        public int drink_habit;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getEducation() {
            return education;
        }

        public void setEducation(int education) {
            this.education = education;
        }

        public String getInstitute() {
            return institute;
        }

        public void setInstitute(String institute) {
            this.institute = institute;
        }

        public String getJob_position() {
            return job_position;
        }

        public void setJob_position(String job_position) {
            this.job_position = job_position;
        }

        public String getJob_company() {
            return job_company;
        }

        public void setJob_company(String job_company) {
            this.job_company = job_company;
        }

        public int getSmoking_habit() {
            return smoking_habit;
        }

        public void setSmoking_habit(int smoking_habit) {
            this.smoking_habit = smoking_habit;
        }

        public int getDrink_habit() {
            return drink_habit;
        }

        public void setDrink_habit(int drink_habit) {
            this.drink_habit = drink_habit;
        }
    }




}
