// Stand-in for PatternLockView (not served): a 3x3 grid of dots drawn on with a finger.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    public static class Dot {
        public final int row, column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    private final Dot[] dots = new Dot[9];
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint();
    private PatternLockViewListener listener;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int n = 0; n < 9; n++)
            dots[n] = new Dot(n / 3, n % 3);
    }

    /**
     * This stub keeps only the last listener given, and onTouchEvent calls it without a check, so
     * touching before any listener is added throws NullPointerException. The library instead keeps
     * a list and notifies every listener added.
     */
    public void addPatternLockListener(PatternLockViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!pattern.isEmpty()) {
                pattern.clear();
                listener.onCleared();
            }
            listener.onStarted();
        }
        float x = event.getX() * 3 / getWidth(), y = event.getY() * 3 / getHeight();
        if (x >= 0 && x < 3 && y >= 0 && y < 3 && Math.abs(x % 1 - .5f) < .33f && Math.abs(y % 1 - .5f) < .33f
                && !pattern.contains(dots[(int) y * 3 + (int) x])) {
            pattern.add(dots[(int) y * 3 + (int) x]);
            listener.onProgress(pattern);
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
            listener.onComplete(pattern);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Dot dot : dots) {
            paint.setColor(pattern.contains(dot) ? Color.MAGENTA : Color.GRAY);
            canvas.drawCircle((dot.column + .5f) * getWidth() / 3, (dot.row + .5f) * getHeight() / 3, getWidth() / 24f, paint);
        }
    }
}
