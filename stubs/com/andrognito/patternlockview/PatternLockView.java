// Stand-in for the PatternLockView library under the minified names the app calls; it isn't served.
// A 3x3 grid of dots drawn on with a finger; the joined dots show in another colour.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.e.a_2;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    public static class f_2 {
        public final int row, column;

        f_2(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    private final f_2[] dots = new f_2[9];
    private final List<f_2> pattern = new ArrayList<>();
    private final List<a_2> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int n = 0; n < 9; n++)
            dots[n] = new f_2(n / 3, n % 3);
    }

    public void h(a_2 listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (!pattern.isEmpty()) {
                pattern.clear();
                for (a_2 listener : listeners) listener.d();
            }
            for (a_2 listener : listeners) listener.c();
        }
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        int column = (int) (event.getX() / cellWidth), row = (int) (event.getY() / cellHeight);
        boolean onDot = row >= 0 && row < 3 && column >= 0 && column < 3
                && Math.abs(event.getX() - (column + .5f) * cellWidth) < cellWidth / 3
                && Math.abs(event.getY() - (row + .5f) * cellHeight) < cellHeight / 3;
        if (onDot && !pattern.contains(dots[row * 3 + column])) {
            pattern.add(dots[row * 3 + column]);
            for (a_2 listener : listeners) listener.b(pattern);
        }
        if (action == MotionEvent.ACTION_UP)
            for (a_2 listener : listeners) listener.a(pattern);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        for (f_2 dot : dots) {
            paint.setColor(pattern.contains(dot) ? Color.CYAN : Color.LTGRAY);
            canvas.drawCircle((dot.column + .5f) * cellWidth, (dot.row + .5f) * cellHeight,
                    Math.min(cellWidth, cellHeight) / 8, paint);
        }
    }
}
