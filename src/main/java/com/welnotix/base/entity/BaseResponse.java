/*
 * Common envelope for JSON replies: Gson fills state from a state, status or code key and message
 * from message or msg, and BaseSubscriber compares state with its expected success code.
 */
package com.welnotix.base.entity;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName(alternate = {"status", "code"}, value = "state")
    private String state;
    @SerializedName(alternate = {"msg"}, value = "message")
    private String message;

    public String getState() {
        return state;
    }

    /**
     * Returns -5000 when state is null or not a whole number, so "200" gives 200 but "ok" gives
     * -5000.
     */
    public int getCodeInt(){
        try {
            return Integer.parseInt(state);
        }catch (Exception e){
            e.printStackTrace();
            return -5000;
        }
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
