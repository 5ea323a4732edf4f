/*
 * Decodes an image file in two passes: bounds only, to pick a sample size, then the real decode.
 * compressImage then re-encodes to JPEG at falling quality and decodes the result once more.
 */
package cn.pribetra.app.uilts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片压缩：先按尺寸采样（不超过 480x800），再按质量压到 100KB 以内。
 */
public class PhotoCompress {

    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        float maxHeight = 800f;
        float maxWidth = 480f;
        int sampleSize = 1;
        // The longer side is checked against its own limit: 1920x1080 gives 1920 / 480 = 4, while
        // 1080x1920 gives 1920 / 800 = 2.4, truncated to 2.
        if (w >= h && w > maxWidth) {
            sampleSize = (int) (w / maxWidth);
        } else if (w < h && h > maxHeight) {
            sampleSize = (int) (h / maxHeight);
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return compressImage(BitmapFactory.decodeFile(srcPath, options));
    }

    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality falls by 10 while the JPEG exceeds 100 KB and stops at 10 even if it is still
        // larger; the limit applies to encoded bytes, not to the bitmap's memory.
        while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }
}
