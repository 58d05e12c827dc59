// Stand-in for the PatternLockView listener under its minified name:
// c when a pattern starts, b as each dot joins, a when the finger lifts, d when cleared.
package com.andrognito.patternlockview.e;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface a_2 {
    void c();

    void b(List<PatternLockView.f_2> pattern);

    void a(List<PatternLockView.f_2> pattern);

    void d();
}
