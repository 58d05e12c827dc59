// Stand-in for Glide's DataSource.
package com.bumptech.glide.load;

public enum DataSource {
    LOCAL
}
