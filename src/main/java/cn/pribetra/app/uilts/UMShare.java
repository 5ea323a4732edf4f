/*
 * Shares to a chosen social platform through the ShareAction builder. It can send a web link built
 * from map entries, a remote image URL or a local Bitmap. Each share attaches a MyUMShareListener
 * that carries an id and a type code for the result callback.
 */
package cn.pribetra.app.uilts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.pribetra.app.R;
import cn.pribetra.app.minterface.um.IUMShare;
import cn.pribetra.app.minterface.um.MyUMShareListener;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

/**
 * 友盟分享。
 * share 的 map 键：share_url、share_title、share_summary、id，缩略图取 user_share_img 或 thumbnail，都没有时用应用图标。
 */
public class UMShare implements IUMShare {

    @Override
    public void share(Activity act, SHARE_MEDIA shareMedia, HashMap<String, String> map) {
        // The three-argument form forwards with MyUMShareListener.NULL as the type code.
        share(act, shareMedia, map, MyUMShareListener.NULL);
    }

    @Override
    public void share(Activity act, SHARE_MEDIA shareMedia, HashMap<String, String> map, int type) {
        // Missing map keys give null for url, title or summary; only the thumbnail has a fallback.
        UMWeb web = new UMWeb(map.get("share_url"));
        web.setTitle(map.get("share_title"));
        web.setDescription(map.get("share_summary"));
        // Thumbnail order is user_share_img, then thumbnail, then the bundled app_logo drawable
        // when both are null or empty.
        String thumb = map.get("user_share_img");
        if (TextUtils.isEmpty(thumb)) {
            thumb = map.get("thumbnail");
        }
        web.setThumb(TextUtils.isEmpty(thumb) ? new UMImage(act, R.drawable.app_logo) : new UMImage(act, thumb));
        new ShareAction(act)
                .setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(new MyUMShareListener(act, map.get("id"), type))
                .share();
    }

    /**
     * 分享一张网络图片。
     *
     * @param imgUrl 图片地址
     * @param type   分享类型码（见 MyUMShareListener），空串按 0
     */
    public static void shareImg(Activity act, SHARE_MEDIA shareMedia, String summary, String imgUrl,
                                String title, String id, String type) {
        UMImage image = new UMImage(act, imgUrl);
        // type is parsed as a decimal int: null or empty maps to MyUMShareListener.NULL, and
        // non-numeric text throws NumberFormatException before sharing starts.
        new ShareAction(act)
                .setPlatform(shareMedia)
                .withMedia(image)
                .setCallback(new MyUMShareListener(act, id,
                        TextUtils.isEmpty(type) ? MyUMShareListener.NULL : Integer.parseInt(type)))
                .share();
    }

    /**
     * 分享一张本地图片（如学习报告截图）。
     */
    public static void shareImg2(Activity act, SHARE_MEDIA shareMedia, Bitmap bitmap) {
        // Uses an empty id and the NULL type code for the callback.
        new ShareAction(act)
                .setPlatform(shareMedia)
                .withMedia(new UMImage(act, bitmap))
                .setCallback(new MyUMShareListener(act, "", MyUMShareListener.NULL))
                .share();
    }
}
