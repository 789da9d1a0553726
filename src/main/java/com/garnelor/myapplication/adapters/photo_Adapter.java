/*
 * Binds a list of photo models to the carousel library, which asks getCarouselItem for a new
 * photo_item view whenever it needs one; the context and list go straight to the CarouselAdapter
 * constructor.
 */
package com.garnelor.myapplication.adapters;

import android.content.Context;

import com.garnelor.myapplication.photo;
import com.garnelor.myapplication.photo_item;

import fr.rolandl.carousel.CarouselAdapter;
import fr.rolandl.carousel.CarouselItem;

import java.util.List;

public final class photo_Adapter extends CarouselAdapter<photo> {

    /**
     * Constructor.
     *
     * @param pContext context.
     * @param pModelList model list.
     */
    public photo_Adapter(final Context pContext, final List<photo> pModelList) {
        super(pContext, pModelList);
    }

    /** {@inheritDoc} */
    @Override
    public CarouselItem<photo> getCarouselItem(final Context pContext) {
        return new photo_item(pContext);
    }

}
