/*
 * Reads an image file and returns it as JPEG bytes at quality 80. It first decodes only the
 * dimensions, then picks a power-of-two sample size so the longer side fits within MAX_SIDE, and
 * returns null if the full decode fails.
 */
package goods.yuzhong.cn.yuzhong.TUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Picture bytes for upload: the picture sampled down to fit about 800px and encoded as JPEG.
 */
public class ImageUtils {
    private static final int MAX_SIDE = 800;

    public static byte[] getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the file header into outWidth and outHeight and allocates no
        // pixels. If the file can't be read, both values are -1, the loop below ends at sample 1,
        // and the second decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample size doubles until the longer side fits. For a 3000x2000 image: 3000/1 and
        // 3000/2 are too large, and 3000/4 = 750 stops the loop at 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // The JPEG bytes are already in the stream, so the pixel memory can be released before
        // returning.
        bitmap.recycle();
        return out.toByteArray();
    }
}
