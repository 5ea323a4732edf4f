/*
 * Gets video frames as bitmaps. getNetVideoBitmap pulls one frame synchronously with
 * MediaMetadataRetriever. loadVideoScreenshot hands a path to Glide, asking for the frame nearest
 * a given time and loading it into an ImageView.
 */
package cn.pribetra.app.uilts;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;
import java.util.HashMap;

public class ImageUtil {
  /**
   * Runs synchronously, so opening a network URL keeps the calling thread waiting. Returns null
   * when the retriever rejects the source with IllegalArgumentException.
   */
  public static Bitmap getNetVideoBitmap(String videoUrl) {
    try {
      Bitmap bitmap = null;
      // 获得一个MediaMetadataRetriever对象
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      try {
        // 设置数据源（url）
        retriever.setDataSource(videoUrl, new HashMap<String, String>());
        // 获取一帧图片
        bitmap = retriever.getFrameAtTime();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } finally {
        // 完成后释放MediaMetadataRetriever实例
        retriever.release();
      }
      return bitmap;
    } catch (Throwable t) {
      // Any other throwable, checked ones included, is rethrown unchanged without a throws clause.
      throw sneakyThrow(t);
    }
  }

  /**
   * 加载视频截图
   *
   * @param context 不为null
   * @param path 视频地址
   * @param imageView 不为null
   * @param frameTimeMicros 截取封面的时间点（微秒）
   */
  public static void loadVideoScreenshot(Context context, String path, ImageView imageView,
      long frameTimeMicros) {
    // Frame time is in microseconds; OPTION_CLOSEST asks for the frame nearest that time rather
    // than a nearby key frame.
    RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
    requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
    // A pass-through transform that returns the bitmap unchanged. Its disk cache key bytes come
    // from the package name plus a fixed suffix.
    requestOptions.transform(new BitmapTransformation() {
      @Override
      protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return toTransform;
      }

      @Override
      public void updateDiskCacheKey(MessageDigest messageDigest) {
        try {
          messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    Glide.with(context).load(path).apply(requestOptions).into(imageView);
  }

  // 原样抛出受检异常（release() 可能声明 IOException）
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
