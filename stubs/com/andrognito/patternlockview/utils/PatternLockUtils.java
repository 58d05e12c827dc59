// Stand-in for PatternLockView's utilities: the pattern as dot numbers.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Assumes three columns; the library asks the view.
 */
public class PatternLockUtils {
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder text = new StringBuilder();
        for (PatternLockView.Dot dot : pattern)
            text.append(dot.row * 3 + dot.column);
        return text.toString();
    }
}
