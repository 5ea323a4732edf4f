/*
 * Bottom action bar that inflates circle_bottom_bar, binds its text views and up checkbox through
 * ButterKnife, and routes taps on five of them to a single OnMyclickListener, one callback per
 * view. Callers feed it counts, the up state and the collected state, which only change what is
 * shown. setAll formats large totals in units of 10000.
 */
package cn.pribetra.app.nursenews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pribetra.app.R;

public class CircleBottomBar extends FrameLayout {
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.comment_tv)
    TextView mCommentTv;
    @BindView(R.id.collected_tv)
    TextView mCollectedTv;
    @BindView(R.id.up_cb)
    CheckBox mUpCb;
    @BindView(R.id.share_news)
    TextView mShareNews;
    private Unbinder bind;
    private final Context context;

    public CircleBottomBar(Context context) {
        super(context);
        this.context = context;
        init(null);
    }


    public CircleBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // attachToRoot true makes the inflated children part of this bar, which ButterKnife.bind
        // then searches by id.
        LayoutInflater.from(context).inflate(R.layout.circle_bottom_bar, this, true);
        bind = ButterKnife.bind(this);
    }

    /**
     * One handler serves all five ids, and with no listener set the tap is ignored. The up
     * checkbox has already toggled by the time upClick receives it.
     */
    @OnClick({R.id.tv, R.id.comment_tv, R.id.collected_tv, R.id.up_cb,R.id.share_news})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv:
                if (null != listener) {
                    listener.editClick(mTv);
                }
                break;
            case R.id.comment_tv:
                if (null != listener) {
                    listener.commentClick(mCommentTv);
                }
                break;
            case R.id.collected_tv:
                if (null != listener)  {
                    listener.collectedClick(mCollectedTv);
                }
                break;
            case R.id.up_cb:
                if (null != listener)  {
                    listener.upClick(mUpCb);
                }
                break;
            case R.id.share_news:
                if (null!=listener){
                    listener.shareClick(mShareNews);
                }
                break;
        }
    }

    public void setCommentNum(int num) {
        mCommentTv.setText(String.valueOf(num));
    }

    public void setUpNum(int num) {
        mUpCb.setText(String.valueOf(num));
    }
    public void setShareNum(int num) {
        mCollectedTv.setText(String.valueOf(num));
    }

    public void setUpChecked(boolean isChecked) {
        mUpCb.setChecked(isChecked);
    }

    /**
     * Reports the checkbox's current state, for example after upClick, to learn the new value.
     */
    public boolean upIsChecked() {
        return mUpCb.isChecked();
    }

    public void setOnMyClickListener(OnMyclickListener listener) {
        this.listener = listener;
    }
    private boolean collection;

    /**
     * Swaps the collected view's background between the collected and collect drawables.
     */
    public void setCollection(boolean islove){
        this.collection=islove;
        if (islove){
            mCollectedTv.setBackgroundResource(R.mipmap.collected);
        }else{
            mCollectedTv.setBackgroundResource(R.mipmap.collect);
        }
    }

    /**
     * Counts above 10000 show whole ten-thousands by integer division: 25000 gives "2万+", 19999
     * gives "1万+", and exactly 10000 stays "10000".
     */
    public void setAll(int all_up,int all_comment){
        if (all_up>10000){
            mAllUp.setText((all_up / 10000)+"万+");
        }else {
            mAllUp.setText(""+all_up);
        }
        if (all_comment>10000){
            mAllComment.setText((all_comment / 10000)+"万+");
        }else {
            mAllComment.setText(""+all_comment);
        }

    }

    /**
     * Null until setOnMyClickListener is called, which is why onClick checks it.
     */
    OnMyclickListener listener;


    public interface OnMyclickListener {
        void editClick(TextView mTv);

        void commentClick(TextView editText);

        void collectedClick(TextView tvButton);
        void shareClick(TextView tv);

        void upClick(CheckBox checkBox);
    }

    /**
     * These are bound like the other fields even though they are declared last, and setAll writes
     * to them.
     */
    @BindView(R.id.tv_comment_all)
    TextView mAllComment;
    @BindView(R.id.tv_up_all)
    TextView mAllUp;

}
