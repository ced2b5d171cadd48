// Stand-in for AppLovin MAX's MaxInterstitialAd: loading fetches nothing and makes the ad ready;
// showing plays nothing and uses the ad up until it is loaded again.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;

public class MaxInterstitialAd {
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void loadAd() {
        ad = new MaxAd();
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        ad = null;
    }
}
