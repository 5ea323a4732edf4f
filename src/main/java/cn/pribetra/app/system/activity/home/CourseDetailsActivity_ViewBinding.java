/*
 * Lookups start from the given root view. The one-argument constructor uses the activity window's
 * decor view, so setContentView must already have run. Each found view is written straight into
 * the activity's package-visible fields, and the five clickable views are also kept here. unbind
 * is the only teardown: it nulls every written field and detaches the click listeners. Because
 * target is cleared first, a second call throws.
 */
package cn.pribetra.app.system.activity.home;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.uilts.SuperSwipeRefreshLayout;
import cn.pribetra.app.view.EmptyView;
import cn.pribetra.app.view.video.DIYVideoPlayer;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds the views of CourseDetailsActivity and routes its five clickable views to onViewClicked; every
 * lookup is required, so a missing id or wrong view type fails at construction.
 */
public class CourseDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state is what marks the bindings as cleared.
   */
  private CourseDetailsActivity target;

  /**
   * Click views are kept apart from the target's fields so unbind() can detach their listeners.
   */
  private View imgBackClick;
  private View tvServiceClick;
  private View imgShareCourseClick;
  private View imgCollectClick;
  private View tvCourserDoClick;

  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
    // The decor view is the window's root, so every id below must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailsActivity_ViewBinding(final CourseDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, when the id is missing. The AsType form
    // also checks the view's class.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.gs_video_player, "field 'detailPlayer'", DIYVideoPlayer.class);
    // The plain View is kept untyped for the listener and unbind, and a cast copy goes into the
    // activity field.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClick = view;
    // Every clickable view routes to the single onViewClicked, which tells them apart by id; the
    // debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is final so the anonymous listener can reach it. The tapped view itself is passed
        // on, so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slid_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvLearnsNum = Utils.findRequiredViewAsType(source, R.id.tv_learns_num, "field 'tvLearnsNum'", TextView.class);
    target.tvGoodsOdds = Utils.findRequiredViewAsType(source, R.id.tv_goods_odds, "field 'tvGoodsOdds'", TextView.class);
    // Same pattern as imgBack: the view is found once, cast into its field, stored here and given
    // the shared click route.
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    tvServiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share_course, "field 'imgShareCourse' and method 'onViewClicked'");
    target.imgShareCourse = Utils.castView(view, R.id.img_share_course, "field 'imgShareCourse'", ImageView.class);
    imgShareCourseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCourserPrice = Utils.findRequiredViewAsType(source, R.id.tv_courser_price, "field 'tvCourserPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.courseTimes = Utils.findRequiredViewAsType(source, R.id.tv_course_times, "field 'courseTimes'", TextView.class);
    target.courseDes = Utils.findRequiredViewAsType(source, R.id.tv_course_des, "field 'courseDes'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.rlTitleCourse = Utils.findRequiredViewAsType(source, R.id.rl_title_course, "field 'rlTitleCourse'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'onViewClicked'");
    target.imgCollect = Utils.castView(view, R.id.img_collect, "field 'imgCollect'", ImageView.class);
    imgCollectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.rlBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    // Adding another clickable view means a new stored field, a listener here and a matching
    // detach in unbind.
    view = Utils.findRequiredView(source, R.id.tv_courser_do, "field 'tvCourserDo' and method 'onViewClicked'");
    target.tvCourserDo = Utils.castView(view, R.id.tv_courser_do, "field 'tvCourserDo'", TextView.class);
    tvCourserDoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CourseDetailsActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail at once instead of calling
    // methods on click fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read null, so code that runs after unbind must not
    // use them.
    target.detailPlayer = null;
    target.imgBack = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.tvLearnsNum = null;
    target.tvGoodsOdds = null;
    target.tvService = null;
    target.imgShareCourse = null;
    target.tvCourserPrice = null;
    target.tvOldPrice = null;
    target.courseTimes = null;
    target.courseDes = null;
    target.toolbar = null;
    target.appBar = null;
    target.toolbarLayout = null;
    target.emptyView = null;
    target.rlTitleCourse = null;
    target.imgCollect = null;
    target.rlVideo = null;
    target.rlBuy = null;
    target.tvCourserDo = null;
    target.refreshLayout = null;

    // The anonymous listeners hold target. Detaching them keeps the views from holding the
    // activity.
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    tvServiceClick.setOnClickListener(null);
    tvServiceClick = null;
    imgShareCourseClick.setOnClickListener(null);
    imgShareCourseClick = null;
    imgCollectClick.setOnClickListener(null);
    imgCollectClick = null;
    tvCourserDoClick.setOnClickListener(null);
    tvCourserDoClick = null;
  }
}
