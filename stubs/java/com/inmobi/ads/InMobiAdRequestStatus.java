// Stand-in for the InMobi SDK (not the real one): the status of a failed request (the stand-in
// reports none).
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
