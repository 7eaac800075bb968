// Stand-in for the Ogury consent manager (not the real one): a consent error (the stand-in reports
// none).
package com.ogury.consent.manager.util.consent;

public class ConsentException extends Exception {
    public ConsentException(String message) {
        super(message);
    }
}
