/*
 * Static helpers that load images into ImageViews through Glide, each picking a placeholder
 * drawable and a crop or corner transform, plus helpers that download images to files. Every
 * ImageView loader first calls checkDestroyed and returns when the context is a destroyed
 * Activity, which Glide.with rejects. getImgPath and getImgFile block on Glide's download and
 * rename the cached file so its name ends in jpg. getImageSource returns the original-size cached
 * file, and preload only warms the cache.
 */
package cn.pribetra.app.nursecircle.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import cn.pribetra.app.R;
import cn.pribetra.app.uilts.CommonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class GlideHelper {

    /**
     * 加载圆形的用户头像
     */
    public static void loadUserHead(Context context, String imagePathOrUrl, ImageView iv) {
        if(checkDestroyed(context))
            return;
        // The circle transform shapes the avatar; the head drawable shows while loading and when
        // the load fails.
        RequestOptions options = new RequestOptions().transforms(new GlideCircleTransform())
                .placeholder(R.drawable.head_photo).error(R.drawable.head_photo);
        Glide.with(context).load(imagePathOrUrl).apply(options).into(iv);
    }

    /**
     * 加载默认1的图片
     */
    public static void loadDefault1(Context context, Object uri, ImageView iv) {
        if(checkDestroyed(context))
            return;
        // dontAnimate drops the transition from placeholder to image, and centerCrop fills the
        // view, cutting off overflow.
        Glide.with(context).load(uri).apply(new RequestOptions()
                .placeholder(R.drawable.default_pic1).dontAnimate()
                .centerCrop()).into(iv);
    }

    /**
     * 加载默认2的图片
     */
    public static void loadDefault2(Context context, Object uri, ImageView iv) {
        if(checkDestroyed(context))
            return;

        Glide.with(context).load(uri).apply(new RequestOptions()
                .placeholder(R.drawable.default_pic2).centerCrop())
                .into(iv);
    }
    /**
     * Same placeholder as loadDefault2, but fitCenter scales the whole image inside the view
     * instead of cropping it to fill.
     */
    public static void loadDefault22(Context context, Object uri, ImageView iv) {
        if(checkDestroyed(context))
            return;
        Glide.with(context).load(uri).apply(new RequestOptions()
                .placeholder(R.drawable.default_pic2).fitCenter())
                .into(iv);
    }
    public static void loadDefault2(Context context, Object uri, ImageView iv,boolean b) {
        if(checkDestroyed(context))
            return;

        Glide.with(context).load(uri).apply(new RequestOptions()
                .placeholder(R.drawable.default_pic2).centerCrop())
                .into(iv);
    }

    /**
     * 加载默认3的图片
     */
    public static void loadDefault3(Context context, String imagePathOrUrl, ImageView iv) {
        if(checkDestroyed(context))
            return;
        Glide.with(context).load(imagePathOrUrl).apply(new RequestOptions()
                .placeholder(R.drawable.default_pic3).centerCrop())
                .into(iv);
    }

    /**
     * 加载默认4的图片
     */
    public static void loadDefault4(Context context, String imagePathOrUrl, ImageView iv) {
        if(checkDestroyed(context))
            return;
        Glide.with(context).load(imagePathOrUrl).apply(new RequestOptions()
                .placeholder(R.drawable.default_pic4).centerCrop())
                .into(iv);
    }

    /**
     * 加载默认1的图片
     */
    public static void loadDefault1(Context context, String uri, ImageView iv,boolean b) {
        if(checkDestroyed(context))
            return;

        // Rounded corners of 10 dp over the default 1 placeholder, with no transition.
        Glide.with(context).load(uri).apply(new RequestOptions()
                .placeholder(R.drawable.default_pic1).centerCrop().dontAnimate()
                .transforms(new GlideRoundTransform(10))).into(iv);

    }
    /**
     * Banner variant: the default 2 placeholder with 10 dp rounded corners and no transition.
     */
    public static void loadBannerDefault1(Context context, String uri, ImageView iv,boolean b) {
        if(checkDestroyed(context))
            return;

        Glide.with(context).load(uri).apply(new RequestOptions()
                .placeholder(R.drawable.default_pic2).centerCrop().dontAnimate()
                .transforms(new GlideRoundTransform(10))).into(iv);

    }

    /**
     * 默认3，大图圆角
     */
    public static void loadDefault3(Context context, Object models, ImageView iv,boolean b) {
        if(checkDestroyed(context))
            return;

        Glide.with(context).load(models)
                .apply(new RequestOptions().placeholder(R.drawable.default_pic3).centerCrop().dontAnimate()
                        .transforms(new GlideRoundTransform(10))).into(iv);
    }

    /**
     * 默认3，大图圆角  不带缩小图
     */
    public static void loadDefault3NoThumbnail(Context context, Object models, ImageView iv,boolean b) {
        if(checkDestroyed(context))
            return;
        // b chooses rounded 10 dp corners when true and a plain centre crop when false.
        if (b) {
            Glide.with(context).load(models).apply(new RequestOptions().placeholder(R.drawable.default_pic3).centerCrop()
                    .transforms(new GlideRoundTransform(10))).into(iv);
        } else {
            Glide.with(context).load(models).apply(new RequestOptions().placeholder(R.drawable.default_pic3).centerCrop()).into(iv);
        }
    }

    /**
     * 加载默认5的图片
     */
    public static void loadDefault5(Context context, String imagePathOrUrl, ImageView iv) {
        if(checkDestroyed(context))
            return;
        // No crop or transform is set, so Glide applies its default handling for the ImageView's
        // scale type.
        Glide.with(context).load(imagePathOrUrl).apply(new RequestOptions()
                .placeholder(R.drawable.default_pic2).dontAnimate())
                .into(iv);
    }

    /**
     * Only an Activity can count as destroyed here; any other Context, including the application
     * context, passes the check.
     */
    private static boolean checkDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isDestroyed();
        }
        return false;
    }

    /**
     * Waits on Glide's download into its cache, then renames the file and returns the new path. It
     * returns null when the wait is interrupted or the download fails.
     */
    public static String getImgPath(Object url, Context context) {
        FutureTarget<File> target =
                Glide.with(context)
                        .load(url)
                        .downloadOnly(200, 200);
        try {
            File file = target.get();
            String absolutePath = file.getAbsolutePath();
            // The last character of the path is replaced by jpg; for example a cache file ending
            // in .0 becomes one ending in .jpg.
            String imgPath = absolutePath.substring(0, absolutePath.length() - 1) + "jpg";
            file.renameTo(new File(imgPath));
            return imgPath;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same download and rename as getImgPath, but it uses the application context, so no Activity
     * is needed, and it returns the renamed File.
     */
    public static File getImgFile(Object url) {
        FutureTarget<File> target =
                Glide.with(CommonUtil.getAppContext())
                        .load(url)
                        .downloadOnly(200, 200);
        try {
            File file = target.get();
            String absolutePath = file.getAbsolutePath();
            String imgPath = absolutePath.substring(0, absolutePath.length() - 1) + "jpg";
            file.renameTo(new File(imgPath));
            return new File(imgPath);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads at original size and returns Glide's cached file as it is, without renaming; any
     * exception yields null.
     */
    public static File getImageSource(Object url) {
        try {
            return Glide.with(CommonUtil.getAppContext())
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Starts loading into Glide's caches without a target, using the application context.
     */
    public static void preload(Object url) {
        Glide.with(CommonUtil.getAppContext()).load(url).preload();
    }
}
