// Stand-in for the BoomMenu library's BoomButtons.BoomButtonBuilder: the base of the button
// builders, holding a button's image and label and building its BoomButton view.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;

public abstract class BoomButtonBuilder<T extends BoomButtonBuilder<T>> {
    private int normalImageRes;
    private String normalText;
    private int normalTextRes;

    public T normalImageRes(int imageRes) {
        normalImageRes = imageRes;
        return self();
    }

    public T normalText(String text) {
        normalText = text;
        return self();
    }

    public T normalTextRes(int textRes) {
        normalTextRes = textRes;
        return self();
    }

    public int getNormalImageRes() {
        return normalImageRes;
    }

    /** The label: the text if one was set, otherwise the string resource, otherwise "". */
    public String getNormalText(Context context) {
        if (normalText != null) return normalText;
        return normalTextRes != 0 ? context.getString(normalTextRes) : "";
    }

    /** A new view of this button (image + label). */
    public abstract BoomButton build(Context context);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
