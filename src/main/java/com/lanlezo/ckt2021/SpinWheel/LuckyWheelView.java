/*
 * Wraps a PielView inflated from its layout and attached to this frame, and forwards the data, the
 * round count, the spin target and the result listener to it, so callers deal only with this view.
 */
package com.lanlezo.ckt2021.SpinWheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lanlezo.ckt2021.SpinWheel.model.LuckyItem;
import com.lanlezo.ckt2021.databinding.LuckyWheelLayoutBinding;

import java.util.List;

public class LuckyWheelView extends FrameLayout {
    private final PielView pielView;

    public interface LuckyRoundItemSelectedListener {
        /**
         * Receives the index that was passed to startLuckyWheelWithTargetIndex once the spin
         * animation ends.
         */
        void LuckyRoundItemSelected(int index);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pielView = LuckyWheelLayoutBinding.inflate(LayoutInflater.from(context), this, true).pieView;
    }

    public void setData(List<LuckyItem> data) {
        pielView.setData(data);
    }

    public void setRound(int round) {
        pielView.setRound(round);
    }

    /**
     * The caller chooses the winning index; the wheel only animates its way there.
     */
    public void startLuckyWheelWithTargetIndex(int index) {
        pielView.rotateTo(index);
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        pielView.setListener(listener);
    }
}
