/*
 * Binds Subject rows through BaseQuickAdapter, which inflates item_subject itself and calls
 * convert with the holder and item for each row. The unfollow path goes through
 * CircleUtil.deleteSubjectFollow with a plain RxJava Observer. Each onNext removes the subject
 * from getData and redraws the whole list, while onError and onComplete close the progress dialog.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.util.CircleUtil;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.nursecircle.view.Attention;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SubjectBaseQuickAdapter extends BaseQuickAdapter<Subject, BaseViewHolder> {
    boolean isShowAttention;
    /**
     * Kept for the progress dialog and image loading, since the super constructor takes only the
     * layout and the data.
     */
    private final Context context;

    public void setShowAttention(boolean showAttention) {
        isShowAttention = showAttention;
    }

    public SubjectBaseQuickAdapter(Context context, List<Subject> list) {
        super(R.layout.item_subject, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Subject subject) {
        image_iv(holder, subject);
        title_tv(holder, subject);
        content_tv(holder, subject);
        atention_tv(holder, subject);
        take_part_in_tv(holder, subject);
        atention(holder, subject);
    }

    private void atention(BaseViewHolder holder, Subject item) {
        Attention attention = holder.getView(R.id.attention);
        if (isShowAttention) {
            attention.setVisibility(View.VISIBLE);
            attention.setChecked(true);
            // The lambda captures this bind's subject, and a reused row gets a new listener on
            // each bind while the toggle is shown.
            attention.setOnClickListener(v -> cancelFollow(item));
        } else {
            attention.setVisibility(View.GONE);
        }
    }

    public void cancelFollow(Subject item) {
        ProgressDialog dialog = ProgressDialog.show(context, "提示", "正在取消，请稍后");
        // Only the title is passed; no user id and no scheduler composition appear at this call
        // site.
        CircleUtil.deleteSubjectFollow(item.getTitle(), new Observer<Data>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Data data) {
                // Removal by object; if the subject is already gone the remove does nothing, but
                // the redraw still runs.
                getData().remove(item);
                notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog closes and the subject stays in the list, with no message
                // shown.
                dialog.dismiss();
            }

            @Override
            public void onComplete() {
                // onNext does not close the dialog, which waits for a terminal event.
                dialog.dismiss();
            }
        });
    }

    private void take_part_in_tv(BaseViewHolder holder, Subject item) {
        // Same count-plus-label text as the other subject adapters.
        holder.setText(R.id.take_part_in_tv, item.getHasPeople() + "人参与");
    }


    private void atention_tv(BaseViewHolder holder, Subject item) {
        holder.setText(R.id.atention_tv, item.getFollowPeople() + "人关注");
    }

    private void content_tv(BaseViewHolder holder, Subject item) {
        TextView textView = (TextView) holder.getView(R.id.content_tv);
        String comment = item.getComment();
        textView.setText(comment == null ? "" : comment);
    }

    private void title_tv(BaseViewHolder holder, Subject item) {
        TextView textView = (TextView) holder.getView(R.id.title_tv);
        String title = item.getTitle();
        textView.setText(title == null ? "" : title);
    }

    private void image_iv(BaseViewHolder holder, Subject item) {
        ImageView imageView = (ImageView) holder.getView(R.id.image_iv);
        GlideHelper.loadDefault1(context, item.getImage(), imageView);
    }


}
