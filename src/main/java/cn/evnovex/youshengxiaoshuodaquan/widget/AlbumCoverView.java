package cn.evnovex.youshengxiaoshuodaquan.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The play page's disc: the round cover turns while playing; the needle lies on the disc while
 * playing and is lifted off while paused.
 */
public class AlbumCoverView extends View {
    private static final float NEEDLE_PLAY = 0f;
    private static final float NEEDLE_PAUSE = -25f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator rotation = ValueAnimator.ofFloat(0f, 360f);
    private Bitmap cover;
    private float discRotation;
    private float needleRotation = NEEDLE_PAUSE;

    public AlbumCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rotation.setDuration(20000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.addUpdateListener(animation -> {
            discRotation = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void initNeedle(boolean isPlaying) {
        needleRotation = isPlaying ? NEEDLE_PLAY : NEEDLE_PAUSE;
        invalidate();
    }

    public void start() {
        needleRotation = NEEDLE_PLAY;
        if (rotation.isPaused()) {
            rotation.resume();
        } else if (!rotation.isStarted()) {
            rotation.start();
        }
        invalidate();
    }

    public void pause() {
        needleRotation = NEEDLE_PAUSE;
        rotation.pause();
        invalidate();
    }

    public void setCoverBitmap(Bitmap bitmap) {
        cover = bitmap;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        rotation.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.8f;
        canvas.save();
        canvas.rotate(discRotation, cx, cy);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        if (cover != null) {
            int c = (int) (r * 0.65f);
            canvas.drawBitmap(cover, null, new Rect((int) cx - c, (int) cy - c, (int) cx + c, (int) cy + c), null);
        }
        canvas.restore();
        canvas.save();
        canvas.rotate(needleRotation, cx, 0);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(r * 0.06f);
        canvas.drawLine(cx, 0, cx + r * 0.3f, cy - r * 0.5f, paint);
        canvas.restore();
    }
}
