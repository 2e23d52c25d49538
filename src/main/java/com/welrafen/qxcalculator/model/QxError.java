package com.welrafen.qxcalculator.model;

import java.util.List;

/** An error of a request or of its processing: its kind, a code, a title and a message. */
public class QxError {

    public enum ErrorType {
        NETWORK, SERVER, PROCESSING, VALIDATION
    }

    public ErrorType type;
    public int code;
    public String title;
    public String message;

    public QxError(ErrorType type, int code, String title, String message) {
        this.type = type;
        this.code = code;
        this.title = title;
        this.message = message;
    }

    /** The messages of the errors, one a line. */
    public static String concatenateErrorsIntoString(List<QxError> errors) {
        StringBuilder builder = new StringBuilder();
        if (errors != null) {
            for (QxError error : errors) {
                if (error == null || error.message == null || error.message.isEmpty()) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(error.message);
            }
        }
        return builder.toString();
    }
}
