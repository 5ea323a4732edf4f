/*
 * A header view for a topic detail page. It inflates topic_detail_head into itself, binds its
 * child views with ButterKnife, and fills them from a Subject in setData. The follow toggle is
 * wired in atention. On a change it either opens the login screen or calls CircleUtil to add or
 * remove a follow for the topic title. On success it updates the same Subject object in place,
 * setting the follow flag and the follower count, and then refreshes the toggle and the count
 * text, so the caller's object stays in step with the screen.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.impl.OnBooleanListener;
import cn.pribetra.app.nursecircle.util.CircleUtil;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.uilts.CommonUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TopicDetailHead extends FrameLayout {

    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.atention_tv)
    TextView atentionTv;
    @BindView(R.id.take_part_in_tv)
    TextView takePartInTv;
    @BindView(R.id.atention)
    Attention atention;
    @BindView(R.id.content_tv)
    TextView contentTv;

    private Unbinder bind;
    private Context context;

    public TopicDetailHead(Context context) {
        // The three-argument constructor already stores context and calls init, so the view is
        // inflated exactly once.
        this(context,null);
        this.context = context;
    }

    public TopicDetailHead(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        this.context = context;
    }

    public TopicDetailHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        inflater();
    }

    private void inflater() {
        // Inflating with this as root attaches the layout to the header. ButterKnife then binds
        // the child fields, and the returned Unbinder is kept in bind.
        bind = ButterKnife.bind(this,LayoutInflater.from(getContext()).inflate(R.layout.topic_detail_head,this));
    }

    public void setHeadImage(String url){
        GlideHelper.loadUserHead(getContext(),url,headIv);
    }

    public void setTitle(String title){
        // A null title is shown as empty text.
        if(title == null)title = "";
        titleTv.setText(title);
    }

    public void setAttentionNum(int num){
        // For example, 12 becomes "12人关注".
        atentionTv.setText(num + "人关注");
    }

    public void setTakePartInNum(int num){
        takePartInTv.setText(num + "人参与");
    }

    public void setData(Subject item){
        // A null Subject leaves every view unchanged.
        if(item == null) return;
        setHeadImage(item.getImage());
        setTitle(item.getTitle());
        setAttentionNum(item.getFollowPeople());
        setTakePartInNum(item.getHasPeople());
        commont(item.getComment());
        atention(item);
    }

    private void atention(Subject subject){
        // The toggle shows the current isFollow state before the listener is installed.
        notifyAttention(subject);
        atention.setOnBooleanListener(new OnBooleanListener() {
            @Override
            public void onChanged(boolean value) {
                // When CommonUtil.checkLogin() returns true, the login activity is started with
                // login_tag set to true, and no follow request is sent.
                if(CommonUtil.checkLogin()){
                    //登陆
                    Intent intent = new Intent();
                    intent.putExtra("login_tag", true);
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                // True removes the follow and false adds it.
                if(value){
                    deleteFollow();
                }else{
                    addFollow();
                }
            }
            public void addFollow(){
                // The follow is keyed by the topic title. On success the count rises by one, for
                // example from 5 to 6.
                CircleUtil.addSubjectFollow(subject.getTitle(), new ComObserver2<Object>() {
                    @Override
                    public void onSuccess(Object value) {
                        subject.setIsFollow(1);
                        subject.setFollowPeople(subject.getFollowPeople() + 1);
                        TopicDetailHead.this.notifyAttention(subject);
                        setAttentionNum(subject.getFollowPeople());
                    }
                    // The subscription is not kept, so the request is not cancelled when the view
                    // goes away.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
            }
            public void deleteFollow(){
                // The update runs in onNext. onError and onComplete do nothing, so a failed
                // request leaves the Subject and the count text unchanged.
                CircleUtil.deleteSubjectFollow(subject.getTitle(), new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object object) {
                        subject.setIsFollow(0);
                        int people = subject.getFollowPeople() - 1;
                        // Keeps the count from going below zero. For example, 0 - 1 = -1 is shown
                        // as 0.
                        if(people<0){
                            people = 0;
                        }
                        subject.setFollowPeople(people);
                        TopicDetailHead.this.notifyAttention(subject);
                        setAttentionNum(subject.getFollowPeople());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
    }

    public void notifyAttention(Subject item){
        // Only isFollow == 1 shows the toggle as checked. Any other value shows it unchecked.
        atention.setChecked(item.getIsFollow() == 1);
    }

    public void commont(String item){
        // A null comment is shown as empty text.
        if(item == null) item = "";
        contentTv.setText(item);
    }
}
