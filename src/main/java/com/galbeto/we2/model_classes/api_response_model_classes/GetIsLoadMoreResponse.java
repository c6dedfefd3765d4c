/*
 * Models a paged-list reply: status, error flag and message, plus a boolean is_load_more and an
 * int total_count.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

public class GetIsLoadMoreResponse {

    public String status;
    public boolean error;
    public String message;
    /**
     * These default to false and 0 when never set, so a reply that never sets them reads the same
     * as one with an explicit false and 0.
     */
    public boolean is_load_more;
    public int total_count;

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

    public boolean isIs_load_more() {
        return is_load_more;
    }

    public void setIs_load_more(boolean is_load_more) {
        this.is_load_more = is_load_more;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
