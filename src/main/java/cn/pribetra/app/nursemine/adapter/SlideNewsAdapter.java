/*
 * Adapter for the favorites list, where each row can be swiped sideways to show a delete action.
 * bindData fills a row from a News item and keeps the one swiped-open row in openedLayout, which
 * closeLayout lets the screen close. Deleting calls the operate API to cancel the favorite, then
 * marks the item as not a favorite, saves it in NewsCache and posts it on EventBus, where the list
 * screen removes the row. Tapping the main content opens the article's detail screen.
 */
package cn.pribetra.app.nursemine.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.nursecircle.adapter.CommonAdapter;
import cn.pribetra.app.nursecircle.adapter.CommonViewHolder;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.nursecircle.view.APPProgressDialog;
import cn.pribetra.app.nursenews.activity.NewsDetailActivity;
import cn.pribetra.app.nursenews.bean.News;
import cn.pribetra.app.nursenews.db.NewsCache;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.DateUtils;
import cn.pribetra.app.uilts.SPUtils;

import com.d.lib.slidelayout.SlideLayout;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * 仿ios侧滑布局
 */

public class SlideNewsAdapter extends CommonAdapter<News> {

  public SlideNewsAdapter(Context context, List<News> list) {
    super(context, list);
  }

  @Override
  public void bindData(CommonViewHolder holder, final int position) {
    ImageView imvContent = holder.getView(R.id.image_iv, ImageView.class);
    TextView scan_tv = holder.getView(R.id.scan_tv, TextView.class);
    TextView title_tv = holder.getView(R.id.title_tv, TextView.class);
    TextView time_tv = holder.getView(R.id.time_tv, TextView.class);
    ImageView bestHot_iv = holder.getView(R.id.best_hot_iv, ImageView.class);
    ImageView top_iv = holder.getView(R.id.top_iv, ImageView.class);
    News news = list.get(position);
    // INVISIBLE keeps the hot badge's space in the layout, while the top badge below uses GONE and
    // gives its space up.
    if (news.getIsHot() == 0) {
      bestHot_iv.setVisibility(View.INVISIBLE);
    }else {
      bestHot_iv.setVisibility(View.VISIBLE);;
    }
    if(news.getIsTop()==0){
      top_iv.setVisibility(View.GONE);
    }else {
      top_iv.setVisibility(View.VISIBLE);;
    }
    title_tv.setText(news.getTitle());
    String t = news.getCreateTime();
    // Shows the first 10 characters of the creation time, so the string must be at least that
    // long. A null or empty time falls back to DateUtils.getDayTime().
    time_tv.setText(TextUtils.isEmpty(t) ? DateUtils.getDayTime() : t.substring(0, 10));
    String forename = news.getThumbnail();
    GlideHelper.loadDefault1(context,forename,imvContent,true);
    int views = news.getViewCount();
    // View counts above 10000 are capped in the text: 12345 shows "10000+", while exactly 10000
    // shows "10000".
    if (views > 10000) {
      scan_tv.setText("10000+");
    } else {
      scan_tv.setText(String.valueOf(views));
    }
    final SlideLayout tView = (SlideLayout) holder.getTView(R.id.slide_layout);
    tView.setOnStateChangeListener(new SlideLayout.OnStateChangeListener() {
      @Override
      public void onChange(SlideLayout layout, boolean isOpen) {
        // Opening a row closes the row opened before it and records the new one, so only the
        // latest swiped row stays open. Close events are ignored here.
        if (isOpen) {
          if (openedLayout != null) {
            openedLayout.close();
          }
          openedLayout = layout;
        }
      }

      @Override
      public boolean closeAll(SlideLayout slideLayout) {
        return false;
      }
    });
    // Delete closes the row first, then cancels the favorite for the item at this position.
    holder.getTView(R.id.delete_tv).setOnClickListener(v -> {
      tView.close();
      cancle(list.get(position));
    });
    holder.getTView(R.id.main_content).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NewsDetailActivity.start(context,list.get(position));
      }
    });
  }

  private void cancle(final News value) {
    // A progress dialog stays up during the request and is dismissed in onFinal.
    final APPProgressDialog dialog = new APPProgressDialog(0, context);
    dialog.show();
    // The request fields for cancelling a favorite: method favorite with isCancel 1, for this
    // article and the stored user id.
    HashMap<String ,String> hashMap = new HashMap<>();
    hashMap.put("articleId",value.getId());
    hashMap.put("method","favorite");
    hashMap.put("operateId","0");
    hashMap.put("isCancel",String.valueOf(1));
    hashMap.put("userId",SPUtils.getIntance().getString("user_id"));
    ApiFactory.getInstance().operate(hashMap).compose(RxSchedulers.<Data>io_main())
            .subscribe(new ComObserver<Data>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Data data) {
          CommonUtil.showSingleToast("取消收藏成功");
          // The same News object is updated, cached and posted. The list screen's subscriber
          // matches it by id and removes the row because isFavorite is now 0.
          value.setIsFavorite(0);
          NewsCache.getInstance().save(value);
          EventBus.getDefault().post(value);
        }

        @Override
        public void onError(Throwable e) {
          super.onError(e);
        }

        @Override
        public void onFinal() {
          super.onFinal();
          dialog.dismiss();
        }
      });
  }

  private void openAnimatorScale(View v) {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator animator = ObjectAnimator.ofFloat(v, "scaleX", .5f, 1f);
    ObjectAnimator animator2 = ObjectAnimator.ofFloat(v, "scaleY", .5f, 1f);
    animatorSet.playTogether(animator, animator2);
    animatorSet.setDuration(300);
    animatorSet.setInterpolator(new LinearInterpolator());
    animatorSet.start();
  }

  private void openAnimatorTranslation(View v) {
    ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationY", v.getMeasuredHeight(), 0);
    anim.setDuration(500);
    anim.start();
  }

  @Override
  public int getLayout(int position) {
    return R.layout.item_slide_news;
  }

  /**
   * The row most recently reported open by a slide listener, or null.
   */
  SlideLayout openedLayout;

  /**
   * Closes the recorded open row and forgets it, and does nothing if no row is recorded. The list
   * screen calls this on scroll and on stop.
   */
  public void closeLayout() {
    if (openedLayout == null) {
      return;
    }
    openedLayout.close();
    openedLayout = null;
  }

  SparseArray<String> sparseArray = new SparseArray<String>();

}
