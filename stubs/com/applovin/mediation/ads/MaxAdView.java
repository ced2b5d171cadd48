// Stand-in for AppLovin MAX's banner view: fetches nothing; a loaded banner is a small grey "Ad"
// label.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The ad unit id is ignored, and startAutoRefresh does nothing, unlike AppLovin's, which keeps
 * reloading the banner.
 */
public class MaxAdView extends FrameLayout {
    private final TextView label;

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setTextColor(Color.GRAY);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public MaxAdView(String adUnitId, Context context) {
        this(context, null);
    }

    public void loadAd() {
        label.setText("Ad");
    }

    public void startAutoRefresh() {
    }

    public void destroy() {
        removeAllViews();
    }
}
