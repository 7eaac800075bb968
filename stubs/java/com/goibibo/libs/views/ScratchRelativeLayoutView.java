// Small working replacement for the goibibo scratch-card layout (not served by Maven Central):
// a RelativeLayout whose children lie under a cover that touch strokes scratch away.
package com.goibibo.libs.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Arrays;

public class ScratchRelativeLayoutView extends RelativeLayout {

    public interface IRevealListener {
        void onRevealed(ScratchRelativeLayoutView view);

        void onRevealPercentChangedListener(ScratchRelativeLayoutView view, float percent);
    }

    /** The cover is GRID x GRID cells; the revealed share is the share of cells a stroke touched. */
    public static final int GRID = 20;

    private final boolean[] erased = new boolean[GRID * GRID];
    private final Paint clearPaint = new Paint();
    private int erasedCount;
    private int strokeWidth = 10;
    private View cover;
    private boolean revealed;
    private IRevealListener revealListener;
    private float lastX;
    private float lastY;

    public ScratchRelativeLayoutView(Context context) {
        this(context, null);
    }

    public ScratchRelativeLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** The stroke's width in dp. */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /** Lays the given layout over the children as a fresh, unscratched cover. */
    public void setScratchView(int layoutRes) {
        if (cover != null) {
            removeView(cover);
        }
        cover = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Arrays.fill(erased, false);
        erasedCount = 0;
        revealed = false;
    }

    public void setRevealListener(IRevealListener listener) {
        this.revealListener = listener;
    }

    /** Removes the whole cover. */
    public void clear() {
        if (revealed) {
            return;
        }
        revealed = true;
        Arrays.fill(erased, true);
        erasedCount = erased.length;
        if (cover != null) {
            removeView(cover);
            cover = null;
        }
        invalidate();
        if (revealListener != null) {
            revealListener.onRevealed(this);
        }
    }

    private boolean scratchable() {
        return cover != null && !revealed && getWidth() > 0 && getHeight() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scratchable() || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scratchable()) {
            return super.onTouchEvent(event);
        }
        int before = erasedCount;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                eraseLine(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    eraseLine(lastX, lastY, event.getHistoricalX(i), event.getHistoricalY(i));
                    lastX = event.getHistoricalX(i);
                    lastY = event.getHistoricalY(i);
                }
                eraseLine(lastX, lastY, x, y);
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        if (erasedCount != before) {
            invalidate();
            if (revealListener != null) {
                revealListener.onRevealPercentChangedListener(this, erasedCount / (float) erased.length);
            }
            if (erasedCount == erased.length) {
                clear();
            }
        }
        return true;
    }

    /** Marks every cell that a stroke from (x0, y0) to (x1, y1) passes over. */
    private void eraseLine(float x0, float y0, float x1, float y1) {
        float cellW = getWidth() / (float) GRID;
        float cellH = getHeight() / (float) GRID;
        float half = Math.max(1f, strokeWidth * getResources().getDisplayMetrics().density / 2f);
        float step = Math.min(half, Math.min(cellW, cellH) / 2f);
        int steps = (int) Math.ceil(Math.hypot(x1 - x0, y1 - y0) / step);
        for (int i = 0; i <= steps; i++) {
            float t = steps == 0 ? 0f : i / (float) steps;
            float x = x0 + (x1 - x0) * t;
            float y = y0 + (y1 - y0) * t;
            int c0 = Math.max(0, (int) Math.floor((x - half) / cellW));
            int c1 = Math.min(GRID - 1, (int) Math.ceil((x + half) / cellW) - 1);
            int r0 = Math.max(0, (int) Math.floor((y - half) / cellH));
            int r1 = Math.min(GRID - 1, (int) Math.ceil((y + half) / cellH) - 1);
            for (int r = r0; r <= r1; r++) {
                for (int c = c0; c <= c1; c++) {
                    if (!erased[r * GRID + c]) {
                        erased[r * GRID + c] = true;
                        erasedCount++;
                    }
                }
            }
        }
    }

    /** Draws the cover with its scratched cells cut out. */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != cover || erasedCount == 0) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        boolean more = super.drawChild(canvas, child, drawingTime);
        float cellW = getWidth() / (float) GRID;
        float cellH = getHeight() / (float) GRID;
        for (int i = 0; i < erased.length; i++) {
            if (erased[i]) {
                int r = i / GRID;
                int c = i % GRID;
                canvas.drawRect(c * cellW, r * cellH, (c + 1) * cellW, (r + 1) * cellH, clearPaint);
            }
        }
        canvas.restoreToCount(saved);
        return more;
    }
}
