/*
 * Binds question cards in a RecyclerView. Each row gets its text with an optional coloured
 * "#type#" tag, a nine-grid of media thumbnails, a reward badge, a shortened creation time and an
 * answer count. The tag colour is resolved once in the constructor and reused for every row.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.nursecircle.bean.QuestionListCircle;
import cn.pribetra.app.nursecircle.bean.ThumbnailBean;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.nursecircle.view.CustomWidgetTextView;
import cn.pribetra.app.nursecircle.view.NineGridImageView;
import cn.pribetra.app.uilts.SpannableStringUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CircleQuestionAdapter extends ComRecyclerAdapter<QuestionListCircle> {

  /**
   * Holds the color_main_theme colour, which content uses for the tag span.
   */
  private int colorRed;

  public CircleQuestionAdapter(Context mContext, List<QuestionListCircle> datas) {
    super(mContext, R.layout.item_wenda_question, datas);
    colorRed = ContextCompat.getColor(mContext, R.color.color_main_theme);
  }

  @Override
  protected void convert(BaseViewHolder holder, QuestionListCircle item) {
    content(holder, item);
    nine_grid_view(holder, item);
    score(holder, item);
    // Keeps characters 5 to 15. For a string shaped like yyyy-MM-dd HH:mm:ss, that leaves MM-dd
    // HH:mm; any string shorter than 16 characters throws StringIndexOutOfBoundsException.
    holder.setText(R.id.date_tv, item.getCreateTime().substring(5, 16));
    holder.setText(R.id.comment_num_tv, item.getCommentCount() + " 次回答");
  }

  private void score(BaseViewHolder holder, QuestionListCircle item) {
    RadioButton already_give_hat_rb = holder.getView(R.id.already_give_hat_rb);
    int score = item.getScore();
    // A score of zero or below hides the badge. A positive score shows it, checked and with the
    // 已悬赏 label only when getIsChooseBestAnswer returns 1.
    if (score > 0) {
      already_give_hat_rb.setVisibility(View.VISIBLE);
      if (item.getIsChooseBestAnswer() == 1) {
        already_give_hat_rb.setText("已悬赏" + score + "护士帽");
        already_give_hat_rb.setChecked(true);
      } else {
        already_give_hat_rb.setText("悬赏" + score + "护士帽");
        already_give_hat_rb.setChecked(false);
      }
    } else {
      already_give_hat_rb.setVisibility(View.GONE);
    }
  }

  private void content(BaseViewHolder holder, QuestionListCircle item) {
    String content = item.getContent();
    CustomWidgetTextView content_tv = holder.getView(R.id.content_tv);
    String type =  item.getType();
    // The view is hidden only when both content and type are empty; otherwise nulls become empty
    // strings, so the concatenation never prints "null".
    if (TextUtils.isEmpty(content)&&TextUtils.isEmpty(type)) {
      content_tv.setVisibility(View.GONE);
    } else {
      content_tv.setVisibility(View.VISIBLE);
      if (content == null) content = "";
      if (type == null) type = "";
      else type = "#" + type + "# ";
      // In load-more mode the tag is a span coloured with colorRed followed by the plain content;
      // otherwise both are set as one plain string.
      if (content_tv.isLoadMore()) {//如果是加载更多
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder(type)
            .setForegroundColor(colorRed)
            .append(content)
            .create();
        content_tv.setText(builder);
      } else {
        content_tv.setText(type + content);
      }
    }
  }

  private void nine_grid_view(BaseViewHolder holder, QuestionListCircle item) {
    List<ThumbnailBean> medias = item.getMedias();
    NineGridImageView nine_grid_view = (NineGridImageView) holder.getView(R.id.nine_grid_view);
    if (medias == null || medias.isEmpty()) {
      // Setting the adapter to null drops any adapter left over from the row's previous item. Rows
      // that do have media get a new adapter on every bind.
      nine_grid_view.setAdapter(null);
      nine_grid_view.setVisibility(View.GONE);
    } else {
      nine_grid_view.setVisibility(View.VISIBLE);
      nine_grid_view.setAdapter(new MyNineGridImageViewAdapter());
      nine_grid_view.setImagesData(medias);
    }
  }

  private void user(BaseViewHolder holder, QuestionListCircle item) {
    ImageView userFace = holder.getView(R.id.head_iv);
    holder.setText(R.id.nickName, item.getUserNickname());
    GlideHelper.loadUserHead(context, item.getUserPhoto(), userFace);
    userFace.setOnClickListener(new UserClickListener(item.getUserId(), (Activity) context));
  }

}
