// Stand-in for AppLovin MAX's MaxNativeAdLoader: fetches nothing; loading hands the listener an
// empty MaxNativeAdView on the main looper.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final MaxNativeAdListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> target.onNativeAdLoaded(new MaxNativeAdView(context), new MaxAd()));
    }

    public void destroy(MaxAd ad) {
    }
}
