/*
 * Feeds a pager with one page per knowledge detail, and each page is a WebView loading that
 * detail's URL. On Android 6.0 and later, a scroll listener sends a watch record for the detail to
 * the server once the reader has scrolled at least half of the page, using the user, knowledge and
 * user-knowledge ids given at construction. Pages are created and removed through the standard
 * PagerAdapter calls, with the page view itself serving as the key.
 */
package cn.pribetra.app.adapter.learn;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.learn.KnowledgeDetails;
import cn.pribetra.app.uilts.WebUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PointDetailsAdapter extends PagerAdapter {

    private Context context;
    private List<KnowledgeDetails.LstKnowledgeDetailBean> pointList;
    private String userId;
    private String knowledgeId;
    private String userKnowledgeId;

    /**
     * The context must be an Activity, since each page casts it for WebUtil. userKnowledgeId must
     * not be null, and an empty string turns off watch reporting.
     */
    public PointDetailsAdapter(Context context, List<KnowledgeDetails.LstKnowledgeDetailBean> pointList, String userId, String knowledgeId, String userKnowledgeId) {
        this.context = context;
        this.pointList = pointList;
        this.userId = userId;
        this.knowledgeId = knowledgeId;
        this.userKnowledgeId = userKnowledgeId;
    }

    @Override
    public int getCount() {
        return pointList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_point_details, container, false);
        initUi(view ,position);
        container.addView(view);
        return view;
    }

    private void initUi(View view , int position) {
        WebView webView = view.findViewById(R.id.web_view);
        String detailsUrl = pointList.get(position).getDetail();
        String id = pointList.get(position).getId();

        WebUtil.webSetting(webView, (Activity) context);
        webView.loadUrl(detailsUrl);
        webView.getContentHeight();
        // View.setOnScrollChangeListener exists only from API 23, so older devices never report.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 滚动超过内容一半时记录学习
                    int contentHeight = webView.getContentHeight();
                    // Example: a contentHeight of 2000 and a scrollY of 1000 give 0.5, so a report
                    // is sent. The contentHeight check skips pages not yet laid out, where a
                    // positive scroll divided by 0 would give infinity. Each later scroll past the
                    // halfway point sends another report.
                    if (contentHeight > 0 && (double) scrollY/contentHeight>=0.5 && !userKnowledgeId.equals("")){
                        userWatch(id);
                    }
                }
            });
        }
    }

    private void userWatch( String detailId) {
        // Only the request matters, because onNext leaves the returned Data unused.
        ApiFactory.getInstance().queryKnowledgeWacth(userId ,knowledgeId, userKnowledgeId ,detailId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Data data) {

                    }
                });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
