/*
 * Binds each answer row to an AnswerWidget in collapsed form, handing every widget the same
 * cacheUp list that setCache supplied. saveCache writes that list through AnswerUpCache.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.nursecircle.bean.QuestionAnswer;
import cn.pribetra.app.nursecircle.cache.AnswerUpCache;
import cn.pribetra.app.nursecircle.view.AnswerWidget;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentCommentListAdapter
    extends ComRecyclerAdapter<QuestionAnswer> {
  /**
   * Shared by every bound widget; it stays null until setCache runs, and convert passes it on as
   * it is.
   */
  private ArrayList<String> cacheUp;
  public CommentCommentListAdapter(Context mContext, List<QuestionAnswer> datas) {
    super(mContext, R.layout.item_comment_comment,datas);
  }

  @Override
  protected void convert(BaseViewHolder holder, QuestionAnswer item) {
    AnswerWidget answerWidget = holder.getView(R.id.answer);
    answerWidget.setShowAllAnswer(false);
    answerWidget.setData(item,cacheUp,2);
  }

  public void saveCache() {
    AnswerUpCache.saveData(cacheUp);
  }

  public void setCache(ArrayList<String> cacheUp) {
    this.cacheUp = cacheUp;
  }
}
