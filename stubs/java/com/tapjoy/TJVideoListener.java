// Stand-in for the Tapjoy SDK (not the real one): video callbacks.
package com.tapjoy;

public interface TJVideoListener {
    void onVideoStart();

    void onVideoComplete();

    void onVideoError(int statusCode);
}
