/*
 * Glide transformation that hands each decoded bitmap to ImageUtils.createCircleImage2 and returns
 * the result, ignoring the pool and the requested output size.
 */
package cn.evnovex.youshengxiaoshuodaquan.common.glide;

import android.content.Context;
import android.graphics.Bitmap;

import cn.evnovex.youshengxiaoshuodaquan.util.ImageUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Cuts the image to its centred circle.
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return ImageUtils.createCircleImage2(toTransform);
    }

    @Override
    public String getId() {
        // The class name is the cache key, which suits a transformation that has no parameters.
        return getClass().getName();
    }
}
