// Stand-in for Material's NavigationView: only its listener is used.
package com.google.android.material.navigation;

import android.view.MenuItem;

public class NavigationView {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
