/*
 * Starts Glide image loads described by a GlideInfo. loadImage chooses the source, either a local
 * resource id or a URL, and turns off Glide's default transformation and animation. It then
 * requires a target. execute picks placeholder and error images plus transformations by shape,
 * caches everything on disk, and loads into the target. The one-argument overload uses the
 * application Context.
 */
package cn.evnovex.youshengxiaoshuodaquan.common.glide;

import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.bean.GlideInfo;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elmemex.base.BaseApplication;

public class GlideManager {
    public static void loadImage(GlideInfo glideInfo) {
        loadImage(BaseApplication.getApplication(), glideInfo);
    }

    public static void loadImage(Context context, GlideInfo glideInfo) {
        // Both a null info and a null target throw RuntimeException. The target is checked only
        // after the builder has been made with Glide.with.
        if (glideInfo == null) {
            throw new RuntimeException("glide info cannot be null");
        }
        DrawableRequestBuilder builder;
        if (glideInfo.isLocalImage()) {
            // The id is boxed to an Integer so that Glide loads it as a resource id, not as a
            // path.
            builder = Glide.with(context).load(Integer.valueOf(glideInfo.getResourceId())).dontTransform().dontAnimate();
        } else {
            builder = Glide.with(context).load(glideInfo.getUrl()).dontTransform().dontAnimate();
        }

        if (glideInfo.getTarget() == null) {
            throw new RuntimeException("target cannot be null");
        }

        execute(context, builder, glideInfo);
    }

    private static void execute(Context context, DrawableRequestBuilder builder, GlideInfo glideInfo) {

        // Circle takes precedence over round when both are set. Only circles use the default-head
        // image as placeholder and error image.
        if (glideInfo.isCircle()) {
            //如果是圆形
            builder.placeholder(R.mipmap.icon_default_head);
            builder.error(R.mipmap.icon_default_head);
            if (glideInfo.isCenterCrop()) {
                // The transformations run in array order, so the image is center-cropped first and
                // then cut to a circle.
                builder = builder.transform(new BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            } else {
                builder = builder.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
            }
        } else if (glideInfo.isRound()) {
            builder.placeholder(R.mipmap.bg_common_place_holder);
            builder.error(R.mipmap.bg_common_place_holder);

            if (glideInfo.isCenterCrop()) {
                builder = builder.transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, glideInfo.getRoundSize())});
            } else {
                builder = builder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, glideInfo.getRoundSize())});
            }
        } else {
            builder.placeholder(R.mipmap.bg_common_place_holder);
            builder.error(R.mipmap.bg_common_place_holder);

            // A plain image without centerCrop gets no transformation at all, because of the
            // earlier dontTransform.
            if (glideInfo.isCenterCrop()) {
                builder = builder.transform(new BitmapTransformation[]{new CenterCrop(context)});
            }
        }

        // ALL caches both the downloaded source and the transformed result. into() starts the
        // request.
        builder.diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(glideInfo.getTarget());
    }
}
