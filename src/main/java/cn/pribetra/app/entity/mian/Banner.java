/*
 * Shows an endlessly swipeable, self-advancing image carousel with a row of indicator dots. A
 * ViewPager is given MAX_COUNT virtual pages and starts in the middle. Each page position is
 * reduced modulo pointMaxSize to pick an item from the DataProvider, and Glide loads that item's
 * image. Selecting a page recolours the dots, while one AutoRunnable posted on the shared Handler
 * moves forward one page every time milliseconds. Until setDataProvider supplies a non-empty list,
 * getCount returns 0 and no pages are built; start begins auto-play, touches pause and resume it,
 * and detaching stops it.
 */
package cn.pribetra.app.entity.mian;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.view.RoundCornerImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 最简单轮播器
 */
public class Banner<T> extends FrameLayout {

    private ViewPager viewPager;
    private TextView describeTv;
    private LinearLayout points_contair;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * A single shared instance, so that removeCallbacks cancels exactly the pending post and only
     * one advancing chain exists at a time.
     */
    private Banner<T>.AutoRunnable autoRunnable;
    /**
     * The number of virtual pages reported to the ViewPager while there is data.
     */
    int MAX_COUNT = 10000;// 最大值
    private int currentItem = MAX_COUNT >> 1;// 设置成最大的中间值，为了让两边都可以滑动
    private long time = 5000;// 图片切换的时间
    private int pointMaxSize = 8;// 圆点最大数量（如果获取的数据量大于这个数值，则将这个数值作为最大圆点数量）
    /**
     * Keeps the caller's dot cap. pointMaxSize itself is overwritten with the data size, so
     * setDataProvider recomputes it from this value each time.
     */
    private int pointLimit = pointMaxSize;
    private List<T> data;
    /**
     * Created on the constructing thread. It is set to null on detach and recreated lazily by
     * start and by the touch handlers.
     */
    Handler handler = new Handler();
    private DataProvider<T> dataProvider;
    /**
     * Optional; while it is null, taps on images do nothing.
     */
    OnItemBannerClickListener onItemBannerClickListener;

    public Banner(Context context) {
        super(context);
        init(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // 设置适配接口
    public void setDataProvider(DataProvider<T> dataProvider) {
        // Reads the list once; a null list throws at size(). pointMaxSize becomes min(size,
        // pointLimit): 12 items with a cap of 8 give 8 dots, and 3 items give 3.
        this.dataProvider = dataProvider;
        data = dataProvider.getData();
        int dataSize = data.size();// 数据的大小
        pointMaxSize = dataSize <= pointLimit ? data.size() : pointLimit;
        initPoints();
        adapter.notifyDataSetChanged();
        // Jumps back to 5000 without animation. With 8 dots this shows item 5000 % 8 = 0; with 3
        // dots it shows item 2.
        currentItem = MAX_COUNT >> 1;
        viewPager.setCurrentItem(currentItem, false);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
        // Inflating into this frame must come first, because initViewPager and initTextView look
        // up their views by id inside it.
        inflater.inflate(R.layout.item_banner, this, true);
        initViewPager();
        initTextView();// 只有ViewPager初始化完毕后才会调用
        viewPagerListener();
        // Built last; the touch listeners read this field only when events arrive, not at
        // registration.
        autoRunnable = new AutoRunnable();
    }

    private void viewPagerListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int selectedPosition) {
                // Reaching an end of the virtual range snaps the pager back to the middle, so
                // swiping can continue both ways. For example, position 0 jumps to 5000.
                currentItem = selectedPosition;
                if ((currentItem == MAX_COUNT || currentItem == 0)) {
                    // 把当前位置设置成最中间
                    currentItem = MAX_COUNT / 2;
                    viewPager.setCurrentItem(currentItem, false);
                }
                // 重置圆点的颜色
                for (int i = 0; i < pointMaxSize; i++) {
                    points_contair.getChildAt(i).setBackgroundResource(R.drawable.circle_ffeab6_2dp);
                }
                // Uses the position as passed in, before any snap, and the same modulo as
                // instantiateItem, so the lit dot matches the shown item. For example, 5003 with 8
                // dots lights dot 3.
                int dotIndex = selectedPosition % pointMaxSize;
                //选中的点的颜色
                points_contair.getChildAt(dotIndex).setBackgroundResource(R.drawable.circle_white_2dp);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initPoints() {
        // Looks the container up once and caches it.
        if (points_contair == null) {
            points_contair = (LinearLayout) findViewById(R.id.points_contair);
        }

        // Clearing first keeps repeated setDataProvider calls from stacking dots.
        points_contair.removeAllViews();
        for (int i = 0; i < pointMaxSize; i++) {
            View view = new View(mContext);
            // Each dot is a 7dp square with a 7dp left margin. It gets no background here; colours
            // are applied in onPageSelected.
            int dpValue = CommonUtil.dip2px(mContext, 7);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpValue, dpValue);
            layoutParams.setMargins(dpValue, 0, 0, 0);
            view.setLayoutParams(layoutParams);
            points_contair.addView(view);
        }
    }

    private void initTextView() {
        if (describeTv == null) {
            describeTv = (TextView) findViewById(R.id.describe_tv);
        }
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is attached while data is still null, so the pager starts with zero pages.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem, false);

        // When the finger lifts, any pending advance is cancelled and the next one is scheduled
        // after time ms. Returning false lets the ViewPager still handle the touch for swiping.
        viewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // The handler is null after a detach, so it is recreated here.
                        if (handler == null) {
                            handler = new Handler();
                        }
                        //移除之前的handler的避免堆积
                        handler.removeCallbacks(autoRunnable);

                        handler.postDelayed(autoRunnable, time);
                        break;
                }
                return false;
            }
        });
    }

    // 事件拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //手指离开屏幕后重新开始自动轮播
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (handler == null) {
                handler = new Handler();
            }
            //移除之前的handler的避免堆积
            handler.removeCallbacks(autoRunnable);

            handler.postDelayed(autoRunnable, time);
        }
        //手指屏幕时暂停不发车
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A finger going down cancels the pending advance; ACTION_UP above reschedules it.
            stop();
        }
        // Delegating keeps FrameLayout's default interception, so this method only observes
        // touches and the ViewPager still receives them.
        return super.onInterceptTouchEvent(ev);
    }

    // 设置自动轮播
    public void start() {
        if (handler == null) {
            handler = new Handler();
        }
        //移除之前的handler的避免堆积
        handler.removeCallbacks(autoRunnable);

        // Posts with no delay, so the first run moves one page at once and then repeats every time
        // ms.
        handler.post(autoRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        //停止轮播并且让handler 置空
        stop();
        // Dropping the handler means a later start or touch creates a fresh one.
        handler = null;
        super.onDetachedFromWindow();
    }

    public void stop() {
        // Null-checked because onDetachedFromWindow clears the handler.
        if (handler != null) {
            handler.removeCallbacks(autoRunnable);
        }
    }

    public void setIntervalTime(int intervalTime) {
        // A value in milliseconds. It applies from the next postDelayed; an advance that is
        // already pending keeps its old delay.
        time = intervalTime;
    }

    // 设置ViewPager的适配器
    PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // Fixed at 10000 whenever there is data, whatever the list length; a null or empty
            // list yields no pages.
            return data != null && !data.isEmpty() ? MAX_COUNT : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so identity comparison is enough.
            return view == object;
        }

        // 废止对应的item
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final int newPosition = position % pointMaxSize;// 新的position，因为能设置最大索引不能超过总Item的数量
            ImageView imageView;

            // isRadius picks a RoundCornerImageView over a plain ImageView.
            if (dataProvider.isRadius()) {
                imageView = new RoundCornerImageView(container.getContext());
            } else {
                imageView = new ImageView(container.getContext());
            }

            // Fetches the provider's current list for every new page and hands the Object from
            // getImage to Glide's load.
            Glide.with(getContext())
                    .load(dataProvider.getImage(dataProvider.getData().get(newPosition)))
                    .into(imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemBannerClickListener != null) {
                        // Reports the item index newPosition, not the virtual page position.
                        onItemBannerClickListener.itemClick(v, newPosition);
                    }
                }
            });
            // The returned view is the key later given to isViewFromObject and destroyItem.
            return imageView;
        }
    };

    /**
     * Advances one page and reposts itself after time ms. It stops advancing and rescheduling once
     * the host Activity is finishing; any other Context keeps it running.
     */
    class AutoRunnable implements Runnable {

        @Override
        public void run() {
            if (!(getContext() instanceof Activity && ((Activity) getContext()).isFinishing())) {
                currentItem++;
                viewPager.setCurrentItem(currentItem);
                handler.postDelayed(AutoRunnable.this, time);
            }
        }
    }

    /**
     * Supplies the carousel's items and an image source for each item. getTitle and isRadius are
     * optional overrides that default to null and false.
     */
    public static abstract class DataProvider<T> {
        public abstract List<T> getData();

        public abstract Object getImage(T data);

        public String getTitle(T data) {
            return null;
        }

        public boolean isRadius() {
            return false;
        }
    }

    public void setOnItemBannerClickListener(OnItemBannerClickListener onItemBannerClickListener) {
        this.onItemBannerClickListener = onItemBannerClickListener;
    }

    /**
     * position is the item index, that is, the page position modulo pointMaxSize.
     */
    public interface OnItemBannerClickListener {
        void itemClick(View view, int position);
    }

    public void setPointMaxSize(int pointMaxSize) {
        // Sets both the current dot count and the cap. The dots change only at the next
        // setDataProvider, because initPoints runs only there.
        this.pointMaxSize = pointMaxSize;
        this.pointLimit = pointMaxSize;
    }
}
