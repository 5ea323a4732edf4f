/*
 * Binds News items to rows of the item_news layout. For each row, convert sets the hot and top
 * badges from integer flags and fills in the title, the start of the creation time and the view
 * count. It then loads the thumbnail through GlideHelper with the adapter's context.
 */
package cn.pribetra.app.nursenews.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.nursenews.bean.News;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsRecyclerAdapter extends ComRecyclerAdapter<News> {

  public NewsRecyclerAdapter(Context context, List<News> data) {
    super(context, R.layout.item_news, data);
  }

  @Override
  protected void convert(BaseViewHolder holder, News item) {
    ImageView imageIv = holder.getView(R.id.image_iv);
    TextView scanTv = holder.getView(R.id.scan_tv);
    TextView titleTv = holder.getView(R.id.title_tv);
    TextView timeTv = holder.getView(R.id.time_tv);
    ImageView bestHotIv = holder.getView(R.id.best_hot_iv);
    ImageView topIv = holder.getView(R.id.top_iv);
    // Any nonzero flag shows a badge. A hidden hot badge keeps its space (INVISIBLE), while a
    // hidden top badge collapses (GONE).
    if (item.getIsHot() == 0) {
      bestHotIv.setVisibility(View.INVISIBLE);
    } else {
      bestHotIv.setVisibility(View.VISIBLE);
    }
    if (item.getIsTop() == 0) {
      topIv.setVisibility(View.GONE);
    } else {
      topIv.setVisibility(View.VISIBLE);
    }
    titleTv.setText(item.getTitle());
    // Keeps the first 11 characters, so createTime must be non-null and at least 11 long, or
    // substring throws.
    timeTv.setText(item.getCreateTime().substring(0, 11));
    String thumbnail = item.getThumbnail();
    GlideHelper.loadDefault1(context, thumbnail, imageIv, true);
    scanTv.setText(String.valueOf(item.getViewCount()));
  }
}
