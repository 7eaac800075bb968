// Stand-in for the Ogury SDK (not the real one): an error report (the stand-in reports none).
package com.ogury.core;

public class OguryError {
    private final int errorCode;

    public OguryError(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "OguryError(" + errorCode + ")";
    }
}
