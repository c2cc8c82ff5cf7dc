/*
 * Custom view that draws the disc and cover, then the needle, each under its own canvas rotation.
 * start and pause set the needle angle and start or stop the spin Runnable, which keeps reposting
 * itself on the view's queue. initNeedle sets only the needle, so a screen can match the current
 * play state without spinning.
 */
package cn.evnovex.youshengxiaoshuodaquan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The play page's disc: the round cover turns while playing; the needle lies on the disc while
 * playing and is lifted off while paused.
 */
public class AlbumCoverView extends View {
    private static final float NEEDLE_PLAY = 0f;
    /**
     * Degrees the needle swings about its top pivot when paused; 0 leaves it resting on the disc.
     */
    private static final float NEEDLE_PAUSE = -25f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** A turn in 20 s, a step each 50 ms. */
    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            // 0.9 degrees per 50 ms step gives 400 steps, or 20 s, per turn; the modulo keeps the
            // angle within 0 to 360.
            discRotation = (discRotation + 0.9f) % 360f;
            invalidate();
            postDelayed(this, 50);
        }
    };
    private Bitmap cover;
    private float discRotation;
    private float needleRotation = NEEDLE_PAUSE;

    public AlbumCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initNeedle(boolean isPlaying) {
        needleRotation = isPlaying ? NEEDLE_PLAY : NEEDLE_PAUSE;
        invalidate();
    }

    public void start() {
        needleRotation = NEEDLE_PLAY;
        // Removing first stops repeated start calls from queueing a second spin loop, which would
        // double the speed.
        removeCallbacks(spin);
        post(spin);
    }

    public void pause() {
        needleRotation = NEEDLE_PAUSE;
        removeCallbacks(spin);
        invalidate();
    }

    public void setCoverBitmap(Bitmap bitmap) {
        cover = bitmap;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the self-reposting loop once the view leaves the window.
        removeCallbacks(spin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The disc radius is 80% of half the shorter side: a 400x300 view gives centre (200,150)
        // and r 120.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.8f;
        canvas.save();
        canvas.rotate(discRotation, cx, cy);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        if (cover != null) {
            // The cover is a square of side 1.3r, centred on the disc, scaled into that square,
            // and turned with it.
            int c = (int) (r * 0.65f);
            canvas.drawBitmap(cover, null, new Rect((int) cx - c, (int) cy - c, (int) cx + c, (int) cy + c), null);
        }
        canvas.restore();
        // After the restore the disc rotation is gone, so the needle turns only by its own angle,
        // about the top centre point (cx, 0).
        canvas.save();
        canvas.rotate(needleRotation, cx, 0);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(r * 0.06f);
        canvas.drawLine(cx, 0, cx + r * 0.3f, cy - r * 0.5f, paint);
        canvas.restore();
    }
}
