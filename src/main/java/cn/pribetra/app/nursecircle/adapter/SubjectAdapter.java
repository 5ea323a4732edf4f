/*
 * Binds each Subject into an item_subject row: bindData fetches the item for the position and
 * hands it to one helper per view, ending with the follow toggle. With isShowAttention set, the
 * toggle is shown checked and a click runs cancelFollow. That method opens a progress dialog and
 * asks ApiFactory to unfollow the subject by title for the user id from SPUtils. On success it
 * drops the subject from the backing list and redraws, and the observer's onFinal callback closes
 * the dialog.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.min.BEAN;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.nursecircle.view.Attention;
import cn.pribetra.app.uilts.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SubjectAdapter extends CommonAdapter<Subject> {
    /**
     * Read during each bind; setShowAttention does not refresh, so rows already on screen keep
     * their old state until they are bound again.
     */
    boolean isShowAttention;

    public void setShowAttention(boolean showAttention) {
        isShowAttention = showAttention;
    }

    public SubjectAdapter(Context context, List<Subject> list) {
        super(context, list);
    }

    @Override
    public void bindData(CommonViewHolder holder, int position) {
        Subject item = getItem(position);
        image_iv(holder, item);
        title_tv(holder, item);
        content_tv(holder, item);
        atention_tv(holder, item);
        take_part_in_tv(holder, item);
        atention(holder, item);
    }

    private void atention(CommonViewHolder holder, Subject item) {
        Attention attention = (Attention) holder.getTView(R.id.attention);
        if (isShowAttention) {
            attention.setVisibility(View.VISIBLE);
            // Always checked in this mode, so the only action a click offers is unfollowing.
            attention.setChecked(true);
            attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the item captured at bind time; rebinding a reused row replaces the
                    // listener, so a click targets the subject currently shown.
                    cancelFollow(item);
                }
            });
        } else {
            attention.setVisibility(View.GONE);
        }
    }

    public void cancelFollow(Subject item) {
        ProgressDialog dialog = ProgressDialog.show(context, "提示", "正在取消，请稍后");
        // The server is told which subject to drop by its title, not by an id.
        ApiFactory.getInstance().delFollowSubject(item.getTitle(), SPUtils.getIntance().getUserId())
                .compose(RxSchedulers.io_main()).subscribe(new ComObserver2<BEAN>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BEAN bean) {
                // Removal goes by object through the list's remove(Object), so it depends on
                // Subject equality, and notifyDataSetChanged redraws every row.
                list.remove(item);
                notifyDataSetChanged();
            }

            @Override
            public void onFinal() {
                super.onFinal();
                // The only place the dialog is dismissed; onSuccess leaves it open.
                dialog.dismiss();
            }
        });
    }

    private void take_part_in_tv(CommonViewHolder holder, Subject item) {
        // The count is followed by a fixed label, e.g. a count of 12 yields 12人参与.
        holder.setText(R.id.take_part_in_tv, item.getHasPeople() + "人参与");
    }


    private void atention_tv(CommonViewHolder holder, Subject item) {
        holder.setText(R.id.atention_tv, item.getFollowPeople() + "人关注");
    }

    private void content_tv(CommonViewHolder holder, Subject item) {
        TextView textView = (TextView) holder.getTView(R.id.content_tv);
        String comment = item.getComment();
        textView.setText(comment == null ? "" : comment);
    }

    private void title_tv(CommonViewHolder holder, Subject item) {
        TextView textView = (TextView) holder.getTView(R.id.title_tv);
        String title = item.getTitle();
        textView.setText(title == null ? "" : title);
    }

    private void image_iv(CommonViewHolder holder, Subject item) {
        ImageView imageView = (ImageView) holder.getTView(R.id.image_iv);
        GlideHelper.loadDefault1(context, item.getImage(), imageView);
    }


    @Override
    public int getLayout(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_subject;
    }
}
