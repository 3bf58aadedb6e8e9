/*
 * Builds Picasso transformations that reshape a loaded image. Each call returns a new
 * Transformation closed over its radius and margin.
 */
package no.privotra.festival.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformations for list and detail images.
 */
public class ImageTransform {

    /**
     * Rounds the image's corners with the given radius, inside a transparent margin.
     */
    public static Transformation roundTransform(final int radius, final int margin) {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // ARGB_8888 has an alpha channel, so the margin and the cut-off corners stay
                // transparent.
                Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                // A 100 by 80 image with margin 4 is drawn into (4, 4) to (96, 76). The image is
                // not scaled; its edges are clipped.
                RectF rect = new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin);
                new Canvas(output).drawRoundRect(rect, radius, radius, paint);

                // Picasso requires a transformation that returns a new bitmap to recycle the
                // source.
                source.recycle();
                return output;
            }

            @Override
            public String key() {
                // Picasso caches by key, so it must differ for each radius and margin; otherwise
                // an image rounded one way could be reused for another.
                return "rounded(radius=" + radius + ", margin=" + margin + ")";
            }
        };
    }
}
