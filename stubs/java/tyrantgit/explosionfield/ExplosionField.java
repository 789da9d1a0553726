// Stand-in for the ExplosionField library's ExplosionField: an overlay on the activity's content
// that, on explode(view), shrinks and fades the view to scale 0 / alpha 0 (it stays VISIBLE; the
// caller restores scale and alpha) while a burst of dots flies out from where it was.
package tyrantgit.explosionfield;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ExplosionField extends View {
    private static final long DURATION_MS = 400;
    private static final int DOTS = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect burst = new Rect();
    private float progress = 1f;

    public ExplosionField(Context context) {
        super(context);
        paint.setColor(Color.GRAY);
    }

    /** Adds a full-size, touch-transparent ExplosionField over the activity's content. */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(final View view) {
        int[] at = new int[2];
        int[] self = new int[2];
        view.getLocationInWindow(at);
        getLocationInWindow(self);
        burst.set(at[0] - self[0], at[1] - self[1],
                at[0] - self[0] + view.getWidth(), at[1] - self[1] + view.getHeight());

        view.animate().cancel();
        // The view shrinks and fades straight away, without the short shake the library plays
        // first.
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(DURATION_MS).start();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress >= 1f || burst.isEmpty()) return;
        float reach = Math.max(burst.width(), burst.height()) * progress;
        // Only one burst is kept, so a second explode() before the first ends redraws from the
        // newer view alone, and all dots are the same flat grey. The library instead tracks each
        // explosion separately and colours its particles from a bitmap of the exploded view.
        float dot = Math.max(2f, Math.min(burst.width(), burst.height()) / 12f) * (1f - progress);
        paint.setAlpha((int) (255 * (1f - progress)));
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(burst.exactCenterX() + (float) Math.cos(angle) * reach,
                    burst.exactCenterY() + (float) Math.sin(angle) * reach, dot, paint);
        }
    }
}
