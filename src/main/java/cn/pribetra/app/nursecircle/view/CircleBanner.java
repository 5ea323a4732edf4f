/*
 * Shows a carousel of circle ads, fetched from the network as soon as the view is built; refresh
 * runs the same fetch again. A non-null result is saved in ACache under "circlead" and then passed
 * to initBanner. If the request fails, the last saved list is used instead, so earlier ads can
 * still appear offline. initBanner sets the image loader, the items and the click handler before
 * calling start, and tapping an ad opens its url in the news detail screen.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.bean.CircleAd;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.nursenews.activity.NewsDetailActivity;
import cn.pribetra.app.nursenews.bean.News;
import cn.pribetra.app.uilts.ACache;
import cn.pribetra.app.uilts.CommonUtil;

import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class CircleBanner extends FrameLayout {

	private Banner banner;

	public CircleBanner(Context context) {
		this(context, null);
	}


	/**
	 * The layout is inflated and banner is looked up before init, because the request callbacks
	 * use banner when they build the carousel.
	 */
	public CircleBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.circle_banner, this);
		banner = findViewById(R.id.banner_circle);
		init();
	}

	private void init() {
		netRequest();
	}

	private void netRequest() {
		ApiFactory.getInstance().adList()
				.compose(RxSchedulers.io_main())
				.subscribe(new ComObserver2<ArrayList<CircleAd>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onSuccess(ArrayList<CircleAd> baseEntity) {
						if (baseEntity == null) return;
						ACache.get(CommonUtil.getAppContext()).put("circlead", baseEntity);
						initBanner(baseEntity);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// A null result, meaning nothing has been saved yet, leaves the banner
						// unset.
						ArrayList<CircleAd> asObject =
								(ArrayList<CircleAd>) ACache.get(CommonUtil.getAppContext()).getAsObject("circlead");
						if (asObject != null) {
							initBanner(asObject);
						}
					}
				});
	}

	protected void initBanner(final ArrayList<CircleAd> bgNews) {
		banner.setBannerStyle(1);
		banner.setIndicatorGravity(6);
		banner.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				if (path instanceof CircleAd) {
					// On API 19 and up an image loads only while this view is attached to a
					// window. Older versions lack isAttachedToWindow and always load.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						if (CircleBanner.this.isAttachedToWindow()) {
							GlideHelper.loadBannerDefault1(context, ((CircleAd) path).getMediaSrc(), imageView, true);
						}
					} else {
						GlideHelper.loadBannerDefault1(context, ((CircleAd) path).getMediaSrc(), imageView, true);
					}
				}


			}
		});

		//设置图片集合
		banner.setImages(bgNews);
		banner.setOnBannerListener(position -> {
			// The ad's url goes into both the url and link fields of a new News, so
			// NewsDetailActivity opens it like an article.
			String url=bgNews.get(position).getUrl();
			//模拟一篇普通新闻
			News news=new News();
			news.setUrl(url);
			news.setLink(url);
			Intent intent = new Intent(getContext(), NewsDetailActivity.class);
			intent.putExtra("one_news", news);
			getContext().startActivity(intent);

		});
		//开始启动banner
		banner.start();
	}

	/**
	 * On success this calls initBanner again, which replaces the loader, images and listener and
	 * restarts the carousel.
	 */
	public void refresh() {
		netRequest();
	}
}
