/*
 * Draws a wheel of equal slices, one for each LuckyItem, and spins to a chosen slice. onDraw puts
 * slice i so that its centre is i slices clockwise from the top. rotateTo rotates the whole view,
 * so the drawing never changes during a spin: turning by the slice's angle backwards brings it to
 * the top. round sets how many extra full turns are made, and the listener receives the index when
 * the animation ends.
 */
package com.lanlezo.ckt2021.SpinWheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lanlezo.ckt2021.SpinWheel.model.LuckyItem;

import java.util.ArrayList;
import java.util.List;

public class PielView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<LuckyItem> data = new ArrayList<>();
    private int round = 1;
    private LuckyWheelView.LuckyRoundItemSelectedListener listener;

    public PielView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> data) {
        this.data = data;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setListener(LuckyWheelView.LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    // Slice i is centred i slices clockwise from the top (the cursor) while the view is not rotated
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        // For example, 8 items give 45 degrees per slice.
        float sweep = 360f / data.size();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setTextSize(r / 8);
        for (int i = 0; i < data.size(); i++) {
            LuckyItem item = data.get(i);
            paint.setColor(item.color);
            // Android arc angles start at 3 o'clock and go clockwise, so -90 is the top; taking
            // away half a sweep centres slice i on -90 + i * sweep.
            canvas.drawArc(oval, -90 - sweep / 2 + i * sweep, sweep, true, paint);
            canvas.save();
            // Rotates the canvas so the texts are drawn upright above the centre and then turned
            // into slice i; restore undoes the rotation before the next slice.
            canvas.rotate(i * sweep, cx, cy);
            paint.setColor(item.textColor);
            canvas.drawText(item.topText, cx, cy - r * 0.7f, paint);
            canvas.drawText(item.secondaryText, cx, cy - r * 0.5f, paint);
            canvas.restore();
        }
    }

    // Turns clockwise the set rounds, then on until slice index is under the cursor, and reports it
    public void rotateTo(int index) {
        float sweep = 360f / data.size();
        // Reducing the current rotation modulo 360 keeps the angle small across repeated spins
        // without changing how the wheel looks.
        float start = getRotation() % 360;
        // The extra clockwise turn that brings slice index to the top, held in 0 to 360 by the
        // double modulo. Example: 8 slices, index 2, start 0 gives 270, so the slice at 90 degrees
        // ends at 360. Index 7 with start 100 gives -55, which becomes 305.
        float rest = ((360 - index * sweep - start) % 360 + 360) % 360;
        setRotation(start);
        // Spins for 3000 ms while slowing down, and the listener is called only after the
        // animation ends.
        animate().rotation(start + round * 360 + rest).setDuration(3000)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> listener.LuckyRoundItemSelected(index));
    }
}
