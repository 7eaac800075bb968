// Stand-in for the Vungle SDK (not the real one): an SDK error (the stand-in reports only
// AD_UNABLE_TO_PLAY, 10, for a play with no cached ad).
package com.vungle.warren.error;

public class VungleException extends Exception {
    private final int exceptionCode;

    public VungleException(int exceptionCode) {
        super("Vungle error " + exceptionCode);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
