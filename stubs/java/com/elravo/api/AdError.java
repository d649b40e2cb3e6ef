// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

public class AdError {

    public static final int NOT_INITIALIZED = 1001;
    public static final int NO_SLOT = 1002;
    public static final int SHOW_FAILED = 1003;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
