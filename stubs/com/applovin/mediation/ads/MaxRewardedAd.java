// Stand-in for AppLovin MAX's MaxRewardedAd, one per ad unit id: loading fetches nothing and makes
// the ad ready; showing plays nothing but reports, on the main looper, what a watched ad does
// (onAdDisplayed, onUserRewarded, onAdHidden), and uses the ad up until it is loaded again.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private MaxRewardedAdListener listener;
    private MaxAd ad;

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd());
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final MaxAd loaded = new MaxAd();
        ad = loaded;
        final MaxRewardedAdListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> target.onAdLoaded(loaded));
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        final MaxAd shown = ad;
        final MaxRewardedAdListener target = listener;
        ad = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            target.onAdDisplayed(shown);
            target.onUserRewarded(shown, new MaxReward());
            target.onAdHidden(shown);
        });
    }
}
