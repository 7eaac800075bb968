// Stand-in for the Tapjoy SDK (not the real one): a request error (the stand-in reports none).
package com.tapjoy;

public class TJError {
    public final String message;

    public TJError(String message) {
        this.message = message;
    }
}
