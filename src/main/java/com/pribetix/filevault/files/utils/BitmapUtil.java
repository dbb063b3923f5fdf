package com.pribetix.filevault.files.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap helpers for list thumbnails.
 */
public class BitmapUtil {

    /**
     * Returns a copy of the thumbnail with rounded corners (radius a tenth of the shorter side)
     * and recycles the input.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(width, height) / 10f;
        new Canvas(output).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        bitmap.recycle();
        return output;
    }
}
