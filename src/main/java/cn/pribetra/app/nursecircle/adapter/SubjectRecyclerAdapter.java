/*
 * Binds subject rows on top of ComRecyclerAdapter, passing item_subject up and using the context
 * inherited from it. It differs from the other two subject adapters in three ways: titles over ten
 * characters are shortened, the comment is set as is, and a successful unfollow removes one row by
 * index. The unfollow request goes to ApiFactory with the title and the SPUtils user id, composed
 * with RxSchedulers.io_main, and both onError and onComplete close the dialog.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.nursecircle.view.Attention;
import cn.pribetra.app.uilts.SPUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SubjectRecyclerAdapter extends ComRecyclerAdapter<Subject> {
    /**
     * Read on every bind; the setter does not refresh rows already visible.
     */
    boolean isShowAttention;

    public void setShowAttention(boolean showAttention) {
        isShowAttention = showAttention;
    }

    public SubjectRecyclerAdapter(Context context, List<Subject> list) {
        super(context, R.layout.item_subject, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Subject subject) {
        image_iv(holder, subject);
        title_tv(holder, subject);
        content_tv(holder, subject);
        attentionTv(holder, subject);
        take_part_in_tv(holder, subject);
        atention(holder, subject);
    }

    private void atention(BaseViewHolder holder, Subject item) {
        Attention attention = holder.getView(R.id.attention);
        if (isShowAttention) {
            attention.setVisibility(View.VISIBLE);
            attention.setChecked(true);
            // Captures the subject bound here, so a recycled row clicks through to its current
            // item.
            attention.setOnClickListener(v -> cancelFollow(item));
        } else {
            attention.setVisibility(View.GONE);
        }
    }

    public void cancelFollow(Subject item) {
        ProgressDialog dialog = ProgressDialog.show(context, "提示", "正在取消，请稍后");
        ApiFactory.getInstance().delFollowSubject(item.getTitle(), SPUtils.getIntance().getUserId())
                .compose(RxSchedulers.io_main()).subscribe(new Observer<Data>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Data data) {
                // The position is looked up when the response arrives because earlier removals may
                // have shifted it; -1 means the subject is already gone, so nothing is removed or
                // notified.
                int i = getData().indexOf(item);
                if (i >= 0) {
                    getData().remove(i);
                    // Notifies only the removed position, letting the RecyclerView animate one row
                    // instead of rebinding all of them.
                    notifyItemRemoved(i);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dialog closes on error too, leaving the list unchanged.
                dialog.dismiss();
            }

            @Override
            public void onComplete() {
                dialog.dismiss();
            }
        });
    }

    private void take_part_in_tv(BaseViewHolder holder, Subject item) {
        holder.setText(R.id.take_part_in_tv, item.getHasPeople() + "人参与");
    }


    private void attentionTv(BaseViewHolder holder, Subject item) {
        holder.setText(R.id.atention_tv, item.getFollowPeople() + "人关注");
    }

    private void content_tv(BaseViewHolder holder, Subject item) {
        holder.setText(R.id.content_tv, item.getComment());
    }

    private void title_tv(BaseViewHolder holder, Subject item) {
        String title = item.getTitle();
        // Titles of ten characters or fewer are shown whole; longer ones keep the first nine, an
        // ellipsis and the last character, e.g. ABCDEFGHIJKL becomes ABCDEFGHI...L.
        if (title.length() > 10) {
            title = title.substring(0, 9) + "..." + title.substring(title.length() - 1);
            holder.setText(R.id.title_tv, title);
        } else {
            holder.setText(R.id.title_tv, title);
        }
    }

    private void image_iv(BaseViewHolder holder, Subject item) {
        ImageView imageView = (ImageView) holder.getView(R.id.image_iv);
        GlideHelper.loadDefault1(context, item.getImage(), imageView);
    }
}
