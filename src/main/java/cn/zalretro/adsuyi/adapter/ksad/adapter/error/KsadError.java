/*
 * Holds a Kuaishou failure code and message. toString joins them as code, colon, message, so (-1,
 * "no ad") becomes "-1: no ad", which is the text the bid callback receives.
 */
package cn.zalretro.adsuyi.adapter.ksad.adapter.error;

/** A Kuaishou failure: the network's code and message. */
public class KsadError {

    private final int code;
    private final String message;

    public KsadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
