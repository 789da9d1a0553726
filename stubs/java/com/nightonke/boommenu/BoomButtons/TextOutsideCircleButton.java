// Stand-in for the BoomMenu library's BoomButtons.TextOutsideCircleButton: a button whose image
// sits in a circle with the label below it; made by its Builder.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;

public class TextOutsideCircleButton extends BoomButton {
    TextOutsideCircleButton(Context context, Builder builder) {
        super(context, builder, false);
    }

    public static class Builder extends BoomButtonBuilder<Builder> {
        @Override
        public BoomButton build(Context context) {
            return new TextOutsideCircleButton(context, this);
        }
    }
}
