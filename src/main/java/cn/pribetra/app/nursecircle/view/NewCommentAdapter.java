package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.bean.Comment;
import cn.pribetra.app.nursecircle.impl.CircleHeaderListener;
import cn.pribetra.app.nursecircle.util.CircleUtil;
import cn.pribetra.app.nursecircle.util.GlideHelper;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewCommentAdapter extends BaseMultiItemQuickAdapter<Comment, BaseViewHolder> {
    private final Context context;
    private List<String> commentUpList;

    public NewCommentAdapter(Context context, List<Comment> data) {
        super(data);
        this.context = context;
        // Each Comment's item type selects one of these two layouts; convert fills content only
        // for these two codes.
        addItemType(654, R.layout.item_comment_title);
        addItemType(653, R.layout.item_comment);
        commentUpList = CircleUtil.getCommentUpList(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        if (helper.getItemViewType() == 654) {
            TextView viewById = helper.getView(R.id.top_text_tv);
            viewById.setText(item.getTextType());
        } else if (helper.getItemViewType() == 653) {
            head_iv(helper, item);
            title_tv(helper, item);
            customer_tv(helper, item);
            do_up_tv(helper, item);
        }
    }

    private void do_up_tv(BaseViewHolder helper, final Comment item) {
        final CheckBox do_up_tv = helper.getView(R.id.do_up_tv);

        // A count of zero or less shows the placeholder label instead of a number.
        if (item.getUpCount() <= 0) {
            do_up_tv.setText("点赞");
        } else {
            do_up_tv.setText(String.valueOf(item.getUpCount()));
        }

        // A comment without an id cannot be liked, so the checkbox is disabled for it.
        do_up_tv.setEnabled(!TextUtils.isEmpty(item.getId()));
        // The old listener is removed before setChecked, so restoring a recycled row's state
        // doesn't fire the previous row's listener and send a false like or unlike.
        do_up_tv.setOnCheckedChangeListener(null);
        do_up_tv.setChecked(item.getIs_up() == 1);
        do_up_tv.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //防止抖动
            buttonView.setEnabled(false);
            buttonView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (buttonView != null) {
                        buttonView.setEnabled(true);
                    }
                }
            }, 500);


            // The new count comes from the model, not the label. For example, a count of 3 becomes
            // 4 on check and goes back to 3 on uncheck; unchecking at 0 stays at 0 because of the
            // clamp.
            int upCount = item.getUpCount();

            if (isChecked) {
                upCount++;
                item.setIs_up(1);
                CircleUtil.up(item.getId(), item.getCreateBy(), 1);

            } else {
                upCount--;
                if (upCount < 0) {
                    upCount = 0;
                }
                item.setIs_up(0);

                CircleUtil.deleteUp(item.getId(), item.getCreateBy(), 1);

            }

            buttonView.setText(String.valueOf(upCount));
            item.setUpCount(upCount);

            // This replaces the "0" set just above, so a count of zero shows the placeholder
            // label, matching the initial bind.
            if (upCount == 0) {
                do_up_tv.setText("点赞");
            }

        });
    }


    private void do_comment_tv(BaseViewHolder helper, final Comment item) {
        if (TextUtils.isEmpty(item.getId())) {
            return;
        }

    }

    private void customer_tv(BaseViewHolder helper, Comment item) {
        CustomWidgetTextView viewById = helper.getView(R.id.customer_tv);

        String replayCommentId = item.getReplayCommentId();
        String content = item.getContent();
        if (!TextUtils.isEmpty(replayCommentId)) {
            //说明是一条回复
            content = "回复@" + item.getReplayNickname() + ":" + content;
        }

        viewById.setLoadMore(true);
        viewById.setText(content);
    }


    private void title_tv(BaseViewHolder helper, Comment item) {
        TextView viewById = helper.getView(R.id.title_tv);
        viewById.setText(item.getUserNickname());

        // The nickname and the avatar each get a listener keyed by the comment author's createBy,
        // so both lead to the same author.
        CircleHeaderListener listener = new CircleHeaderListener(context, item.getCreateBy());

        viewById.setOnClickListener(listener);

    }

    public void head_iv(BaseViewHolder helper, Comment item) {

        ImageView view = helper.getView(R.id.head_iv);

        GlideHelper.loadUserHead(context, item.getUserPhoto(), view);

        CircleHeaderListener listener = new CircleHeaderListener(context, item.getCreateBy());

        view.setOnClickListener(listener);

    }
}
