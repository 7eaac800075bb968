// Stand-in for the Fyber offer-wall SDK (not the real one): ad formats.
package com.fyber.ads;

public enum AdFormat {
    OFFER_WALL
}
