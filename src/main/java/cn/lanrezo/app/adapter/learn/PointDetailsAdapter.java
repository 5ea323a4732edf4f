/*
 * Pages through knowledge-point details in a ViewPager, one WebView page per
 * LstKnowledgeDetailBean, loading the bean's detail value as a URL. instantiateItem inflates and
 * adds each page and returns the view itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes it. On API 23 and above, scrolling a page to half its content
 * height reports that detail as viewed, using the ids given to the constructor.
 */
package cn.lanrezo.app.adapter.learn;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.api.ApiFactory;
import cn.lanrezo.app.api.ComObserver;
import cn.lanrezo.app.api.RxSchedulers;
import cn.lanrezo.app.entity.base.Data;
import cn.lanrezo.app.entity.learn.KnowledgeDetails;
import cn.lanrezo.app.uilts.WebUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PointDetailsAdapter extends PagerAdapter {

    private Context context;
    private List<KnowledgeDetails.LstKnowledgeDetailBean> pointList;
    private String userId, knowledgeId, userKnowledgeId;

    public PointDetailsAdapter(Context context, List<KnowledgeDetails.LstKnowledgeDetailBean> pointList,
                               String userId, String knowledgeId, String userKnowledgeId) {
        this.context = context;
        this.pointList = pointList;
        this.userId = userId;
        this.knowledgeId = knowledgeId;
        this.userKnowledgeId = userKnowledgeId;
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so the list passed in must be non-null.
        return pointList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflates without attaching (false) and then adds the view by hand, since PagerAdapter
        // leaves adding the page to the container up to instantiateItem.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_point_details, container, false);
        initUi(view, position);
        container.addView(view);
        return view;
    }

    private void initUi(View view, final int position) {
        WebView webView = view.findViewById(R.id.web_view);
        String detail = pointList.get(position).getDetail();
        final String id = pointList.get(position).getId();
        // 浏览器设置
        WebUtil.webSetting(webView, (Activity) context);

        webView.loadUrl(detail);
        webView.getContentHeight();

        // 滑动过半时上报用户浏览记录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener exists only from API 23, so older devices never
            // report a view. The check runs on every scroll change, so each step at or past the
            // halfway mark calls userWatch again.
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int contentHeight = webView.getContentHeight();
                    // The contentHeight > 0 test avoids dividing by zero before the page has
                    // content, and the float cast avoids integer truncation. For example,
                    // contentHeight 2000 with scrollY 1000 gives 0.5 and reports, while scrollY
                    // 999 gives 0.4995 and does not.
                    if (contentHeight > 0 && (float) scrollY / contentHeight >= 0.5) {
                        if(!userKnowledgeId.equals("")) {
                            userWatch(id);
                        }
                    }
                }
            });
        }
    }

    // 上报用户浏览记录
    private void userWatch(String detailId) {
        // Runs the request on IO and delivers on the main thread through io_main. Both callbacks
        // are empty, so the result is ignored and any error handling is whatever ComObserver
        // provides.
        ApiFactory.getInstance().queryKnowledgeWacth(userId, knowledgeId, userKnowledgeId, detailId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Data s) {
                    }
                });
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, final Object object) {
        // Removes the same view that instantiateItem returned as this page's key.
        container.removeView((View) object);
    }
}
