// Stand-in for the Fyber offer-wall SDK (not the real one): virtual-currency callbacks.
package com.fyber.requesters;

import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;

public interface VirtualCurrencyCallback {
    void onSuccess(VirtualCurrencyResponse response);

    void onError(VirtualCurrencyErrorResponse response);

    void onRequestError(RequestError error);
}
