// Stand-in for the Fyber offer-wall SDK (not the real one): a virtual-currency error (the stand-in
// reports none).
package com.fyber.currency;

public class VirtualCurrencyErrorResponse {
}
