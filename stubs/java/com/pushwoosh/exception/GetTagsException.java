// Stand-in for the Pushwoosh SDK's failed tag-query error.
package com.pushwoosh.exception;

public class GetTagsException extends Exception {
    public GetTagsException(String message) {
        super(message);
    }
}
