// Stand-in for AppLovin MAX's MaxNativeAdListener: told when a stand-in native ad has loaded.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;

public interface MaxNativeAdListener {
    void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad);
}
