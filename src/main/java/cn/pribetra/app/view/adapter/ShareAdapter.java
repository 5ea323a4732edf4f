/*
 * Binds share-option rows. Each item is an index that picks, from two parallel arrays, the icon
 * and the label for one item_share row, and the constructor's textType picks the label colour.
 */
package cn.pribetra.app.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.uilts.CommonUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 分享面板：每个条目是一个分享方式的序号（0朋友圈 1微信 2QQ 3QQ空间 4微博 5复制链接 6刷新），显示图标和名称。
 * textType 0 为浅色面板上的深色文字，其它值为白色文字。
 */
public class ShareAdapter extends ComRecyclerAdapter<Integer> {
    /**
     * TITLES and ICONS are read with the same index, so an entry added to one needs its partner at
     * the same position in the other.
     */
    private static final String[] TITLES = {"朋友圈", "微信", "QQ", "QQ空间", "微博", "复制链接", "刷新"};
    private static final int[] ICONS = {R.drawable.ic_share_wx_circle, R.drawable.ic_share_wx, R.drawable.ic_share_qq,
            R.drawable.ic_share_qzone, R.drawable.ic_share_sina, R.drawable.ic_share_link, R.drawable.ic_share_refresh};
    private final int textType;

    public ShareAdapter(Context context, List<Integer> data, int textType) {
        super(context, R.layout.item_share, data);
        this.textType = textType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView icon = helper.getView(R.id.img_share);
        TextView title = helper.getView(R.id.tv_share);
        icon.setImageResource(ICONS[item]);
        title.setText(TITLES[item]);
        // Only 0 gives the dark colour; 1, 2 or any other value gives white.
        title.setTextColor(textType == 0 ? CommonUtil.getColor(R.color.color_3333) : CommonUtil.getColor(R.color.white));
    }
}
