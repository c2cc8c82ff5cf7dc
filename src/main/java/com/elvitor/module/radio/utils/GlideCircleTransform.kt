/*
 * Cuts the largest centred square out of a Glide-decoded bitmap and paints it as a circle on a
 * transparent square bitmap. The bitmap is taken from the pool when one of that size is free.
 * outWidth and outHeight are not used.
 */
package com.elvitor.module.radio.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/**
 * Glide 3 transformation that crops an image to the circle of its centred square (the home play
 * button's cover).
 */
class GlideCircleTransform(context: Context) : BitmapTransformation(context) {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val size = Math.min(toTransform.width, toTransform.height)
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888) ?: Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(Matrix().apply {
            // Shifts the shader so the square's left and top edges fall on 0. For example, a
            // 400×300 image gives size 300 and a translate of (-50, 0).
            setTranslate(-(toTransform.width - size) / 2f, -(toTransform.height - size) / 2f)
        })
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader }
        // The circle's centre and radius are both size/2, so it touches all four edges of the
        // square.
        Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        return result
    }

    /**
     * The id carries no parameters, because every instance draws the same way.
     */
    override fun getId(): String = javaClass.name
}
