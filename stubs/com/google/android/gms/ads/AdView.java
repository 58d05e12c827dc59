// Stand-in for Google Mobile Ads' banner, an ad service: a plain view that always fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setText("Banner ad");
    }
}
