// Stand-in for carouselview's CarouselView (not served on Maven Central): shows its pages side
// by side, each an ImageView filled by the listener. It does not flip through them.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CarouselView extends LinearLayout {
    private int pageCount;
    private ImageListener imageListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        fill();
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        fill();
    }

    private void fill() {
        removeAllViews();
        for (int i = 0; imageListener != null && i < pageCount; i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(page, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            imageListener.setImageForPosition(i, page);
        }
    }
}
