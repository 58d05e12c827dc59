// Stand-in for Material's NavigationView, whose AAR doesn't load under Maven: only its listener is used.
package com.google.android.material.navigation;

import android.view.MenuItem;

public class NavigationView {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
