// Stand-in for Material's NavigationView: only its listener type is used; the AAR doesn't load under Maven.
package com.google.android.material.navigation;

import android.view.MenuItem;

public class NavigationView {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
