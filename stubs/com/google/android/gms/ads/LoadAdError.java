/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this
 * app calls. It has no ads to serve: a banner load answers onAdFailedToLoad, an interstitial never
 * loads.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
