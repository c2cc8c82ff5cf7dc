/*
 * Bitmap helper that cuts the largest centred circle out of a source image.
 */
package cn.evnovex.youshengxiaoshuodaquan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class ImageUtils {

    /** The largest centred circle of the bitmap, on a transparent square. */
    public static Bitmap createCircleImage2(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay transparent.
        Bitmap target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        Canvas canvas = new Canvas(target);
        // Shifts the canvas so the source's centre lands on the target's centre. A 200x100 source
        // gives a 100x100 target and a shift of -50 in x, so the circle at (100,50) with radius 50
        // fills it.
        canvas.translate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, size / 2f, paint);
        return target;
    }
}
