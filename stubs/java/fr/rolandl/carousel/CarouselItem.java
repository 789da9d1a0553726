// Stand-in for the rolandl Carousel library's CarouselItem<T>: the view of one carousel slot,
// inflated from a layout into this FrameLayout and filled from a model by update(T).
package fr.rolandl.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class CarouselItem<T> extends FrameLayout {
    protected CarouselItem(Context context, int layoutRes) {
        super(context);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
    }

    /** Shows model in this item's views. */
    public abstract void update(T model);
}
