// Stand-in for the BoomMenu library's BoomButtons.HamButton: a wide bar button with the image left
// of the label; made by its Builder.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;

public class HamButton extends BoomButton {
    HamButton(Context context, Builder builder) {
        super(context, builder, true);
    }

    public static class Builder extends BoomButtonBuilder<Builder> {
        @Override
        public BoomButton build(Context context) {
            return new HamButton(context, this);
        }
    }
}
