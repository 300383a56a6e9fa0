/*
 * Glide target that stretches an ImageView to the full screen width and sets its height from the
 * image's aspect ratio. It applies the same sizing to the drawable Glide supplies at start and on
 * failure, and to the loaded bitmap.
 */
package goods.yuzhong.cn.yuzhong.TUtils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.liufan.utils.ScreenUtils;

public class ScaledTarget extends SimpleTarget<Bitmap> {
    private ImageView img;

    public ScaledTarget(ImageView img) {
        this.img = img;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int imgWidth = placeholder.getIntrinsicWidth();
        int imgHeight = placeholder.getIntrinsicHeight();
        int sw = ScreenUtils.getScreenWidth(img.getContext());
        // The height is the screen width divided by width/height, truncated: a 1920x1080 image on
        // a 1080-pixel-wide screen gives a ratio of 1.777… and a height of 607. A drawable with no
        // intrinsic size reports -1 for both, giving a ratio of 1 and a square view.
        int pinH = (int) (sw / ((double) imgWidth / imgHeight));
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.width = sw;
        layoutParams.height = pinH;
        img.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable placeholder) {
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int imgWidth = placeholder.getIntrinsicWidth();
        int imgHeight = placeholder.getIntrinsicHeight();
        int sw = ScreenUtils.getScreenWidth(img.getContext());
        int pinH = (int) (sw / ((double) imgWidth / imgHeight));
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.width = sw;
        layoutParams.height = pinH;
        img.setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int imgWidth = resource.getWidth();
        int imgHeight = resource.getHeight();
        int sw = ScreenUtils.getScreenWidth(img.getContext());
        // This is the same computation as the drawable cases, but it uses the bitmap's pixel size.
        int pinH = (int) (sw / ((double) imgWidth / imgHeight));
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.width = sw;
        layoutParams.height = pinH;
        img.setImageBitmap(resource);
    }
}
