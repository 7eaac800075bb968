// Stand-in for the Fyber offer-wall SDK (not the real one): request errors (the stand-in reports
// none).
package com.fyber.requesters;

public enum RequestError {
    UNKNOWN_ERROR("unknown error");

    private final String description;

    RequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
