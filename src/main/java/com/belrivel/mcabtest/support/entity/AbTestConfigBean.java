package com.belrivel.mcabtest.support.entity;

/**
 * The A/B config answer: state "200" on success, data the experiment's config.
 */
public class AbTestConfigBean {

    private String state;
    private String message;
    private Object data;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
