// Stand-in for the rolandl Carousel library's CarouselAdapter<T>: an adapter over a list of models
// whose item views are CarouselItem<T>s made by getCarouselItem and filled with update(model).
package fr.rolandl.carousel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CarouselAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;

    public CarouselAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** A new, empty item view. */
    public abstract CarouselItem<T> getCarouselItem(Context context);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        CarouselItem<T> item = convertView instanceof CarouselItem
                ? (CarouselItem<T>) convertView : getCarouselItem(context);
        item.update(getItem(position));
        return item;
    }
}
