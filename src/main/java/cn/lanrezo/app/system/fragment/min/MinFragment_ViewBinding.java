/*
 * Connects a MinFragment's view fields to the views of its inflated layout and sends clicks on
 * every one of them to the fragment's single onViewClicked handler. The constructor handles
 * sixteen views in turn: it looks each one up by id, casts it into the matching fragment field,
 * keeps its own reference to it and attaches a debouncing click listener. unbind reverses this: it
 * nulls the fragment's fields, detaches each listener and drops the held references. It may be
 * called only once, because it clears target, and a second call finds target null and throws
 * IllegalStateException.
 */
package cn.lanrezo.app.system.fragment.min;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanrezo.app.R;

/**
 * 我的
 */
public class MinFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound, kept until unbind; a null value marks the bindings as already
   * cleared, which is what unbind checks for.
   */
  private MinFragment target;

  /**
   * The sixteen fields below keep private references to the clickable views, so unbind can still
   * detach their listeners after it has nulled the fragment's own fields.
   */
  private View view7f0901b9;
  private View view7f0901ba;
  private View view7f0904ee;
  private View view7f0904eb;
  private View view7f09042d;
  private View view7f0903f6;
  private View view7f09047c;
  private View view7f0903f5;
  private View view7f090240;
  private View view7f090243;
  private View view7f090242;
  private View view7f090245;
  private View view7f090244;
  private View view7f090241;
  private View view7f09023e;
  private View view7f09023f;

  /**
   * source is the root view that is searched for each id. If any id is missing, findRequiredView
   * fails with an exception whose message uses the quoted field description, so the layout must
   * contain all sixteen views.
   */
  public MinFragment_ViewBinding(final MinFragment target, View source) {
    this.target = target;

    View view;
    // Every block follows the same order: find the view, cast it into the fragment field, remember
    // it here, then attach the listener. This way the field is set before any click can reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_user_avatar, "field 'mUserAvatar' and method 'onViewClicked'");
    target.mUserAvatar = Utils.castView(view, R.id.img_user_avatar, "field 'mUserAvatar'", ImageView.class);
    view7f0901b9 = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards the clicked view itself, so onViewClicked must tell the sixteen
        // sources apart by the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user_info, "field 'mUserInfo' and method 'onViewClicked'");
    target.mUserInfo = Utils.castView(view, R.id.img_user_info, "field 'mUserInfo'", ImageView.class);
    view7f0901ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view7f0904ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_hint, "field 'tvUserHint' and method 'onViewClicked'");
    target.tvUserHint = Utils.castView(view, R.id.tv_user_hint, "field 'tvUserHint'", TextView.class);
    view7f0904eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_error_set, "field 'tvErrorSet' and method 'onViewClicked'");
    target.tvErrorSet = Utils.castView(view, R.id.tv_error_set, "field 'tvErrorSet'", TextView.class);
    view7f09042d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect_exercises, "field 'tvCollectExercises' and method 'onViewClicked'");
    target.tvCollectExercises = Utils.castView(view, R.id.tv_collect_exercises, "field 'tvCollectExercises'", TextView.class);
    view7f0903f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_offline_video, "field 'tvOfflineVideo' and method 'onViewClicked'");
    target.tvOfflineVideo = Utils.castView(view, R.id.tv_offline_video, "field 'tvOfflineVideo'", TextView.class);
    view7f09047c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect_course, "field 'tvCollectCourse' and method 'onViewClicked'");
    target.tvCollectCourse = Utils.castView(view, R.id.tv_collect_course, "field 'tvCollectCourse'", TextView.class);
    view7f0903f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // castView checks the view against TextView here as well, so if the layout places a different
    // widget type under this id, binding fails at construction time.
    view = Utils.findRequiredView(source, R.id.my_new_collection, "field 'rlMyCollection' and method 'onViewClicked'");
    target.rlMyCollection = Utils.castView(view, R.id.my_new_collection, "field 'rlMyCollection'", TextView.class);
    view7f090240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_own_dynamic, "field 'rlMyDynamic' and method 'onViewClicked'");
    target.rlMyDynamic = Utils.castView(view, R.id.my_own_dynamic, "field 'rlMyDynamic'", TextView.class);
    view7f090243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order, "field 'rlMyOrder' and method 'onViewClicked'");
    target.rlMyOrder = Utils.castView(view, R.id.my_order, "field 'rlMyOrder'", TextView.class);
    view7f090242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_study_report, "field 'rlLearnReport' and method 'onViewClicked'");
    target.rlLearnReport = Utils.castView(view, R.id.my_study_report, "field 'rlLearnReport'", TextView.class);
    view7f090245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_share_friend, "field 'rlMyShare' and method 'onViewClicked'");
    target.rlMyShare = Utils.castView(view, R.id.my_share_friend, "field 'rlMyShare'", TextView.class);
    view7f090244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_online_service, "field 'rlOnlineService' and method 'onViewClicked'");
    target.rlOnlineService = Utils.castView(view, R.id.my_online_service, "field 'rlOnlineService'", TextView.class);
    view7f090241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_home_feedback, "field 'rlMyFeedback' and method 'onViewClicked'");
    target.rlMyFeedback = Utils.castView(view, R.id.my_home_feedback, "field 'rlMyFeedback'", TextView.class);
    view7f09023e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_home_setting, "field 'rlMySet' and method 'onViewClicked'");
    target.rlMySet = Utils.castView(view, R.id.my_home_setting, "field 'rlMySet'", TextView.class);
    view7f09023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so the fragment's fields can still be cleared after this.target has
    // been set to null.
    MinFragment target = this.target;
    // This guards against a second unbind, which would otherwise write into a fragment that has
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields means the fragment does not keep the old view tree alive
    // after its view is destroyed.
    target.mUserAvatar = null;
    target.mUserInfo = null;
    target.tvUserName = null;
    target.tvUserHint = null;
    target.tvErrorSet = null;
    target.tvCollectExercises = null;
    target.tvOfflineVideo = null;
    target.tvCollectCourse = null;
    target.rlMyCollection = null;
    target.rlMyDynamic = null;
    target.rlMyOrder = null;
    target.rlLearnReport = null;
    target.rlMyShare = null;
    target.rlOnlineService = null;
    target.rlMyFeedback = null;
    target.rlMySet = null;

    // Each anonymous listener captures target, so it must be removed from its view; otherwise the
    // view tree would keep the fragment reachable.
    view7f0901b9.setOnClickListener(null);
    view7f0901b9 = null;
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f0904ee.setOnClickListener(null);
    view7f0904ee = null;
    view7f0904eb.setOnClickListener(null);
    view7f0904eb = null;
    view7f09042d.setOnClickListener(null);
    view7f09042d = null;
    view7f0903f6.setOnClickListener(null);
    view7f0903f6 = null;
    view7f09047c.setOnClickListener(null);
    view7f09047c = null;
    view7f0903f5.setOnClickListener(null);
    view7f0903f5 = null;
    view7f090240.setOnClickListener(null);
    view7f090240 = null;
    view7f090243.setOnClickListener(null);
    view7f090243 = null;
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
    view7f090245.setOnClickListener(null);
    view7f090245 = null;
    view7f090244.setOnClickListener(null);
    view7f090244 = null;
    view7f090241.setOnClickListener(null);
    view7f090241 = null;
    view7f09023e.setOnClickListener(null);
    view7f09023e = null;
    view7f09023f.setOnClickListener(null);
    view7f09023f = null;
  }
}
