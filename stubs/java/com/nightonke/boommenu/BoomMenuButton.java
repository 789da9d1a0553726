// Stand-in for the BoomMenu library's BoomMenuButton: a FrameLayout that, when clicked (boom()),
// offers the buttons made from its builders (image + label each) in a list dialog and, when one is
// picked (clickButton(index)), calls the OnBoomListener's onClicked(index, button). Its piece count
// comes from the layout attribute app:bmb_pieceNumber (1-9).
package com.nightonke.boommenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoomMenuButton extends FrameLayout {
    private final PiecePlaceEnum piecePlaceEnum;
    private final List<BoomButtonBuilder<?>> builders = new ArrayList<BoomButtonBuilder<?>>();
    private final List<BoomButton> shownButtons = new ArrayList<BoomButton>();
    private OnBoomListener onBoomListener;
    private AlertDialog chooser;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoomMenuButton);
        int pieces;
        try {
            pieces = a.getInt(R.styleable.BoomMenuButton_bmb_pieceNumber, 0);
        } finally {
            a.recycle();
        }
        piecePlaceEnum = PiecePlaceEnum.ofPieceNumber(pieces);
        // The button itself: a plain solid circle
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(0xFFD84315);
        setBackground(circle);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boom();
            }
        });
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void addBuilder(BoomButtonBuilder<?> builder) {
        builders.add(builder);
    }

    public List<BoomButtonBuilder<?>> getBuilders() {
        return Collections.unmodifiableList(builders);
    }

    public void setOnBoomListener(OnBoomListener listener) {
        onBoomListener = listener;
    }

    /** Shows the chooser with one row per builder (what a click on this button does). */
    public void boom() {
        if (isBoomed() || builders.isEmpty()) return;
        shownButtons.clear();
        for (BoomButtonBuilder<?> b : builders) shownButtons.add(b.build(getContext()));
        chooser = new AlertDialog.Builder(getContext())
                .setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() { return shownButtons.size(); }

                    @Override
                    public Object getItem(int position) { return shownButtons.get(position); }

                    @Override
                    public long getItemId(int position) { return position; }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        return shownButtons.get(position);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clickButton(which);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        chooser = null;
                    }
                })
                .create();
        chooser.show();
    }

    /** True while the chooser is showing. */
    public boolean isBoomed() {
        return chooser != null && chooser.isShowing();
    }

    /** Picks button index (what choosing a row does): closes the chooser, tells the listener. */
    public void clickButton(int index) {
        BoomButton button = isBoomed() && index < shownButtons.size()
                ? shownButtons.get(index) : builders.get(index).build(getContext());
        if (chooser != null) chooser.dismiss();
        chooser = null;
        if (onBoomListener != null) onBoomListener.onClicked(index, button);
    }
}
