package com.garnelor.myapplication;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fr.rolandl.carousel.CarouselItem;

/**
 * Carousel slot for a photo (layout photo_item): its name under its image. The image is loaded
 * with Picasso when it is a URL, otherwise it is taken as the name of a drawable resource.
 */
public class photo_item extends CarouselItem<photo> {
    private final ImageView image;
    private final TextView name;

    public photo_item(Context context) {
        super(context, R.layout.photo_item);
        image = (ImageView) findViewById(R.id.photo_item_image);
        name = (TextView) findViewById(R.id.photo_item_name);
    }

    @Override
    public void update(photo model) {
        name.setText(model.name);
        String src = model.image;
        if (src != null && src.startsWith("http")) {
            Picasso.with(getContext()).load(src).into(image);
            return;
        }
        int res = src == null ? 0
                : getResources().getIdentifier(src, "drawable", getContext().getPackageName());
        if (res != 0) {
            image.setImageResource(res);
        } else {
            image.setImageDrawable(null);
        }
    }
}
