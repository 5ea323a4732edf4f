/*
 * Shows the signed-in user's saved news articles in a pull-to-refresh list, loaded page by page
 * from the server with the user id read from SPUtils. initUiAndListener makes the list refresh
 * from both ends, attaches the adapter over newsLists and wires the listeners, and net() fetches
 * the first page. All loads share one page counter: it moves forward after each successful
 * response and is rebuilt from the list size after a failure. When a row stops being a favorite
 * elsewhere, a News event arrives through EventBus and that row is dropped from the list.
 */
package cn.pribetra.app.nursemine;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursemine.adapter.SlideNewsAdapter;
import cn.pribetra.app.nursemine.bean.NewsList;
import cn.pribetra.app.nursenews.bean.News;
import cn.pribetra.app.nursenews.util.PullToRefreshUtil;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity{
    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.lv)
    PullToRefreshListView mLv;
    @BindView(R.id.empty_view)
    View empty_view;
    private SlideNewsAdapter adapter;
    /**
     * getData and lastActivityForResult change this list in place and then call
     * notifyDataSetChanged on the adapter.
     */
    ArrayList<News> newsLists = new ArrayList<>();
    /**
     * The next page number to request, starting at 1; num is the page size sent with each request.
     */
    int page=1;
    int num=20;

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_colection;
    }

    private void setData() {
        adapter = new SlideNewsAdapter(this, newsLists);
        mLv.setAdapter(adapter);
        // The list shows empty_view while the adapter has no rows.
        mLv.setEmptyView(empty_view);
    }

    private void setListener() {
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts again from the first page and passes true, so the response
                // replaces the rows. Pull-up keeps the current page and appends.
                page=1;
                getData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(false);
            }
        });
        mLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every scroll callback closes the row whose delete action is swiped open.
                adapter.closeLayout();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any swiped-open row when the screen is no longer visible.
        adapter.closeLayout();
    }


    @Override
    protected void initUiAndListener() {
        PullToRefreshUtil.init(mLv, PullToRefreshBase.Mode.BOTH);
        setData();
        setListener();
    }

    @Override
    protected void net() {
        // The first load asks for page 1 and appends to the still empty list.
        getData(false);
    }

    /**
     * 判断触摸点是否在View
     * @param v view
     * @param event [event.getRawX()与event.getRawY()]
     * @return
     */
    public static boolean inRangeOfView(View v, MotionEvent event) {
        // The touch's raw screen coordinates are compared with the view's on-screen bounds, and
        // the edges count as inside. For example, a view at left 100 with width 50 accepts raw X
        // from 100 to 150.
        int[] location = new int[2];
        v.getLocationOnScreen(location);/*获取View在屏幕位置*/
        int left = location[0];/*确定view的左边界*/
        int top = location[1];/*确定view的上边界*/
        if (event.getRawX() < left/*在左边界外*/
                || event.getRawX() > (left + v.getWidth())/*在右边界外*/
                || event.getRawY() < top/*在上边界外*/
                || event.getRawY() > (top + v.getHeight())/*在下边界外*/)
            return false;
        return true;
    }

    private void getData(boolean isRefresh) {
        ApiFactory.getInstance().getNewColloctionList(String.valueOf(page),String.valueOf(num),
                SPUtils.getIntance().getString("user_id")).compose(RxSchedulers.<NewsList>io_main()).subscribe(new ComObserver2<NewsList>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(NewsList newsList) {
                // page moves forward only on success, so the next pull-up asks for the page after
                // this one. On a refresh the old rows are cleared just before the new ones are
                // added.
                page++;
                List<News> list = newsList.getRecords();
                if(isRefresh){
                    newsLists.clear();
                }
                newsLists.addAll(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After a failure, page becomes the number of pages the loaded rows fill, rounded
                // up and never below 1. For example, 45 rows with num 20 give 45/20 = 2, plus 1
                // for the remainder, so 3; no rows give 0, which is raised to 1.
                page = newsLists.size()/num;
                if (newsLists.size()%num>0){
                    page++;
                }
                if (page < 1) {
                    page = 1;
                }
            }

            @Override
            public void onFinal() {
                super.onFinal();
                // Ends the refresh animation once the request is over. The null check matters
                // because unbind() sets mLv to null.
                if (mLv != null && mLv.isRefreshing()) {
                    mLv.onRefreshComplete();
                }
            }
        });
    }

    @Subscribe
    public void lastActivityForResult(News news) {
        // Finds the row whose id matches the posted News and removes it only if the posted copy is
        // no longer a favorite. The loop stops at the first match, so the for-each never goes on
        // over a list it has just changed.
        for(News n:newsLists){
            if(!n.getId().equals(news.getId())){
                continue;
            }
            if(news.getIsFavorite()==0){
                newsLists.remove(n);
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops News events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
