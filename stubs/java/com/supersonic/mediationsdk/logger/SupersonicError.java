// Stand-in for the Supersonic (legacy ironSource) SDK (not the real one): an error report.
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
    private final int errorCode;

    public SupersonicError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
