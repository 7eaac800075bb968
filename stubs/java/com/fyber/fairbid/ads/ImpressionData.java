// Stand-in for the Fyber FairBid SDK (not the real one): impression details (none in the stand-in).
package com.fyber.fairbid.ads;

public class ImpressionData {
    ImpressionData() {}

    @Override
    public String toString() {
        return "ImpressionData(stand-in)";
    }
}
