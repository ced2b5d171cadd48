// Stand-in for AppLovin MAX's MaxAd: one loaded stand-in ad, which plays nothing.
package com.applovin.mediation;

public class MaxAd {
}
