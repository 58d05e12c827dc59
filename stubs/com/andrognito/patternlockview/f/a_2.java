// Stand-in for PatternLockView's utilities under their minified name: the pattern as dot numbers.
package com.andrognito.patternlockview.f;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class a_2 {
    public static String a(PatternLockView view, List<PatternLockView.f_2> pattern) {
        StringBuilder text = new StringBuilder();
        for (PatternLockView.f_2 dot : pattern)
            text.append(dot.row * 3 + dot.column);
        return text.toString();
    }
}
