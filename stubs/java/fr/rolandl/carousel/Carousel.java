// Stand-in for the rolandl Carousel library's Carousel: a horizontally scrolling strip of items
// that centres the selected one (built on android.widget.Gallery), fed by a CarouselAdapter.
package fr.rolandl.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class Carousel extends Gallery {
    public Carousel(Context context) {
        super(context);
    }

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
