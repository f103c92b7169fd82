// Stand-in for carouselview's ImageListener (not served on Maven Central): fills one page.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
