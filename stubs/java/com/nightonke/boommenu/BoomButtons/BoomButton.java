// Stand-in for the BoomMenu library's BoomButtons.BoomButton: one built menu button, a view with
// its image and its label, as offered by BoomMenuButton and passed to OnBoomListener.onClicked.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BoomButton extends LinearLayout {
    private final int imageRes;
    private final TextView label;

    /** horizontal: image left of the label (ham bar); otherwise image in a circle above it. */
    protected BoomButton(Context context, BoomButtonBuilder<?> builder, boolean horizontal) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * dp);
        setOrientation(horizontal ? HORIZONTAL : VERTICAL);
        setGravity(horizontal ? Gravity.CENTER_VERTICAL : Gravity.CENTER_HORIZONTAL);
        setPadding(pad, pad, pad, pad);

        imageRes = builder.getNormalImageRes();
        ImageView image = new ImageView(context);
        if (imageRes != 0) image.setImageResource(imageRes);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (!horizontal) {
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.getPaint().setColor(Color.parseColor("#3366ff"));
            image.setBackground(circle);
            image.setPadding(pad, pad, pad, pad);
        }
        addView(image, new LayoutParams((int) (56 * dp), (int) (56 * dp)));

        label = new TextView(context);
        label.setText(builder.getNormalText(context));
        label.setGravity(Gravity.CENTER);
        label.setPadding(pad, pad / 2, pad, 0);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return label.getText().toString();
    }

    public int getImageRes() {
        return imageRes;
    }
}
