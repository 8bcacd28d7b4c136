package com.altocumulus.statistics.exception;

/**
 * Error handed to statistics and server callbacks, with the kind of failure.
 */
public class AppException extends Exception {

    public enum ExcetionType {
        JSONEXCEPTION,
        IOEXCEPTION
    }

    private final ExcetionType type;

    public AppException(ExcetionType type, String message) {
        super(message);
        this.type = type;
    }

    public ExcetionType getType() {
        return type;
    }
}
