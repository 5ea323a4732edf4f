/*
 * Filters ThumbnailBean lists by the "image" media type, either returning the first image's
 * thumbnail or narrowing the list to images.
 */
package cn.pribetra.app.nursecircle.util;

import cn.pribetra.app.nursecircle.bean.ThumbnailBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 获取缩略图的工具类
 */

public class ThumbnailUtil {

    /**
     * 获取缩略图列表的第一个缩略图
     */
    public static String getSoftThumbnail(List<ThumbnailBean> thumbnailBeen) {
        if (thumbnailBeen == null || thumbnailBeen.isEmpty()) {
            return null;
        }

        // Null entries are skipped; null, empty or image-free input returns null.
        for (ThumbnailBean thumbnailBean : thumbnailBeen) {
            if (thumbnailBean == null) {
                continue;
            }
            if ("image".equals(thumbnailBean.getMediaType())) {
                return thumbnailBean.getThumbnail();
            }
        }

        return null;
    }

    /**
     * 获取缩略图列表里面的所有图片
     */
    public static List<ThumbnailBean> getSoftImageList(List<ThumbnailBean> thumbnailBeen) {
        if (thumbnailBeen == null) {
            return new ArrayList<>();
        }

        // Works on the caller's list in place through the iterator, so the list must support
        // removal and the caller sees the change; null entries are kept, and a null argument
        // yields a fresh empty list.
        Iterator<ThumbnailBean> iterator = thumbnailBeen.iterator();
        while (iterator.hasNext()) {
            ThumbnailBean thumbnailBean = iterator.next();
            if (thumbnailBean == null) {
                continue;
            }
            if (!"image".equals(thumbnailBean.getMediaType())) {
                iterator.remove();
            }
        }

        return thumbnailBeen;
    }

}
