// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.mvvm.net;

/** A failed request: the server's message, or the cause's. errorMsg is never null. */
public class AppException extends Exception {
    private final String errorMsg;

    public AppException(String errorMsg, Throwable cause) {
        super(errorMsg, cause);
        this.errorMsg = errorMsg != null ? errorMsg : "";
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
