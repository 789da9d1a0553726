// Stand-in for the FABLoading library's LoadingView: a round, coloured badge that, once
// startAnimation() runs, flips through the frames added with addAnimation (colour + image, in the
// order of their position argument), one frame per flip (FLIP_MS), until it leaves the window. Its
// LoadingListener hears onAnimationStart(first), onAnimationRepeat(next) at each change of frame
// and onAnimationEnd(current) when it stops.
package io.saeid.fabloading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoadingView extends View {
    private static final long FLIP_MS = 600;

    public interface LoadingListener {
        void onAnimationStart(int currentItemPosition);

        void onAnimationRepeat(int nextItemPosition);

        void onAnimationEnd(int nextItemPosition);
    }

    private static final class Frame {
        final int color;
        final int drawableRes;
        final int position;
        Drawable image;

        Frame(int color, int drawableRes, int position) {
            this.color = color;
            this.drawableRes = drawableRes;
            this.position = position;
        }
    }

    private final List<Frame> frames = new ArrayList<Frame>();
    private final List<LoadingListener> listeners = new ArrayList<LoadingListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int current;
    private long frameStart;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a frame; frames are shown in ascending order of position. */
    public void addAnimation(int color, int drawableRes, int position) {
        int at = frames.size();
        while (at > 0 && frames.get(at - 1).position > position) at--;
        frames.add(at, new Frame(color, drawableRes, position));
        invalidate();
    }

    public void addListener(LoadingListener listener) {
        listeners.add(listener);
    }

    /** Starts (or restarts) flipping through the frames from the first one. */
    public void startAnimation() {
        if (frames.isEmpty()) return;
        stopFlipping();
        running = true;
        current = 0;
        frameStart = SystemClock.uptimeMillis();
        for (LoadingListener l : listeners) l.onAnimationStart(current);
        invalidate();
        postDelayed(nextFrame, FLIP_MS);
    }

    /** Index (in display order) of the frame being shown. */
    public int getCurrentItemPosition() {
        return current;
    }

    public boolean isAnimating() {
        return running;
    }

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            current = (current + 1) % frames.size();
            frameStart = SystemClock.uptimeMillis();
            for (LoadingListener l : listeners) l.onAnimationRepeat(current);
            invalidate();
            postDelayed(this, FLIP_MS);
        }
    };

    private void stopFlipping() {
        removeCallbacks(nextFrame);
        if (running) {
            running = false;
            for (LoadingListener l : listeners) l.onAnimationEnd(current);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFlipping();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frames.isEmpty()) return;
        Frame frame = frames.get(current);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // A flip: the badge widens from nothing and narrows again over one frame, so the change of
        // frame at each repeat happens while it is edge-on.
        float flip = running
                ? Math.min(1f, (SystemClock.uptimeMillis() - frameStart) / (float) FLIP_MS) : 0.5f;
        float widthScale = (float) Math.sin(Math.PI * flip);
        canvas.save();
        canvas.scale(widthScale, 1f, cx, cy);
        paint.setColor(frame.color);
        canvas.drawCircle(cx, cy, radius, paint);
        if (frame.image == null && frame.drawableRes != 0) {
            frame.image = getContext().getDrawable(frame.drawableRes);
        }
        Drawable image = frame.image;
        if (image != null) {
            int half = (int) (radius * 0.6f);
            image.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            image.draw(canvas);
        }
        canvas.restore();
        if (running) postInvalidateOnAnimation();
    }
}
