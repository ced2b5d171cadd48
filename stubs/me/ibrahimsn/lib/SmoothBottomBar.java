// Small working replacement for the bottom bar library's SmoothBottomBar: four text tabs (Home,
// Wallet, Profile, Community) built in code; a tap marks the tab and calls onItemSelect(index).
package me.ibrahimsn.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmoothBottomBar extends LinearLayout {
    /**
     * The tabs are fixed here and the layout attributes are ignored, unlike the library's
     * SmoothBottomBar, which builds its items from the menu named in its layout attributes.
     */
    private static final String[] TABS = {"Home", "Wallet", "Profile", "Community"};
    private OnItemSelectedListener listener;

    public SmoothBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFF2E7D32);
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(TABS[i]);
            tab.setTextColor(Color.WHITE);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> select(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mark(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        mark(index);
        if (listener != null) {
            listener.onItemSelect(index);
        }
    }

    private void mark(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == index ? 0xFF1B5E20 : Color.TRANSPARENT);
        }
    }
}
