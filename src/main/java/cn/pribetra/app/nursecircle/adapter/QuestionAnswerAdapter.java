/*
 * Binds QuestionAnswer items into item_question_answer rows. Each row shows the answer in an
 * AnswerWidget and, when replies exist, the first reply in a second widget that opens
 * CommentDetailActivity when tapped. Every row shares one list of cached upvote entries taken from
 * AnswerUpCache when the adapter is created. saveCache writes that list back, and notifyCacheData
 * reloads it only when it is null. setBestType and setIsAuthor change how rows bind, so they take
 * effect on rows bound after the call.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.nursecircle.activity.CommentDetailActivity;
import cn.pribetra.app.nursecircle.bean.QuestionAnswer;
import cn.pribetra.app.nursecircle.cache.AnswerUpCache;
import cn.pribetra.app.nursecircle.view.AnswerWidget;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerAdapter extends ComRecyclerAdapter<QuestionAnswer> {

    private int bestType;
    private boolean isAuthor;
    /**
     * This one list is passed by reference to every AnswerWidget this adapter binds.
     */
    private ArrayList<String> cacheUp = AnswerUpCache.getData();

    public QuestionAnswerAdapter(Context context, List<QuestionAnswer> datas) {
        super(context, R.layout.item_question_answer, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionAnswer data) {
        AnswerWidget answerWidget = holder.getView(R.id.answer_widget);
        answerWidget.setShowAllAnswer(false);
        answerWidget.setData(data, cacheUp, 1);
        answerWidget.setIsAuthor(isAuthor);
        // Non-authors get state 0 whatever bestType holds. Only an author sees the state set
        // through setBestType.
        if (!isAuthor) {
            answerWidget.switchTvBestAnswerStates(0);
        } else answerWidget.switchTvBestAnswerStates(bestType);

        // Only the first reply is shown beneath the answer
        List<QuestionAnswer> replys = data.getReplys();
        View view = holder.getView(R.id.have_answer_reply);
        if (replys != null && !replys.isEmpty()) {
            view.setVisibility(View.VISIBLE);

            AnswerWidget awSon = holder.getView(R.id.answer_widget_son);
            awSon.setData(replys.get(0), cacheUp, 3);
            // The listener carries the parent answer, so CommentDetailActivity receives that
            // answer rather than the reply that was tapped.
            awSon.setOnClickListener(new CommentDetailClickListener(data));
        } else view.setVisibility(View.GONE);
    }

    class CommentDetailClickListener implements View.OnClickListener {

        QuestionAnswer item;

        public CommentDetailClickListener(QuestionAnswer data) {
            this.item = data;
        }

        @Override
        public void onClick(View v) {
            // Casts the adapter's context, so the adapter must be built with an Activity context.
            CommentDetailActivity.start((Activity) context, item);
        }
    }


    public void saveCache() {
        AnswerUpCache.saveData(cacheUp);
    }

    public void notifyCacheData() {
        // Reloads only when the field is null. A non-null list is kept as it is.
        if (cacheUp == null) {
            cacheUp = AnswerUpCache.getData();
        }
    }


    public void setBestType(int bestType) {
        this.bestType = bestType;
    }

    public void setIsAuthor(boolean isAuthor) {
        this.isAuthor = isAuthor;
    }
}
