/*
 * Shows a course's learning screen as a ViewPager holding a subset of video, exercise and
 * knowledge-point fragments, chosen by a display-type code from the intent. If the intent has no
 * course model id, queryCourseModelId fetches it first, and init runs only after that succeeds.
 * init gives all three fragments one shared Bundle, builds the adapter and tab strip, and selects
 * the page whose title appears in SUBID. The page listener keeps SUBID set to the selected title,
 * and onResume uses it to restore that page.
 */
package cn.pribetra.app.system.activity.learn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ViewPagerAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.course.CourseInfo;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.home.CourseDetailsActivity;
import cn.pribetra.app.system.fragment.learn.LearnExerciseFragment;
import cn.pribetra.app.system.fragment.learn.LearnPointFragment;
import cn.pribetra.app.system.fragment.learn.LearnVideoFragment;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;

import com.flyco.tablayout.SlidingTabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Objects;

public class LearnDetailsActivity extends BaseActivity {

  @BindView(R.id.common_title)
  CommonTitleBar commonTitle;
  @BindView(R.id.rb_video)
  RadioButton rbVideo;
  @BindView(R.id.rb_exercise)
  RadioButton rbExercise;
  @BindView(R.id.rb_point)
  RadioButton rbPoint;
  @BindView(R.id.rad_group)
  RadioGroup radGroup;
  @BindView(R.id.vpg_details)
  ViewPager viewPager;
  @BindView(R.id.slid_tab)
  SlidingTabLayout slidingTabLayout;

  /**
   * Holds the string code that decides which tabs appear; "1" and "3" to "7" pick fixed
   * combinations, and any other value shows all three tabs.
   */
  private String displayType;
  private String courseId, courseModelId, courseImg;
  private String courseName;

  private LearnVideoFragment learnVideoFragment;
  private LearnExerciseFragment learnExerciseFragment;
  private LearnPointFragment learnPointFragment;
  private ViewPagerAdapter mViewPagerAdapter;

  /**
   * Kept in the same order as titles, because the adapter pairs each fragment with the title at
   * the same index.
   */
  ArrayList<Fragment> fragments = new ArrayList<>();

  /**
   * Stays null until init runs, and onResume checks for that.
   */
  private String[] titles;
  /**
   * Starts as the course_sub_id extra and is then replaced by the title of each page the user
   * selects.
   */
  public String SUBID;

  private int index;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_learn_details;
  }

  @Override
  protected void initUiAndListener() {
    // requireNonNull fails fast when the intent has no extras, and the reads below depend on that
    // check.
    displayType = Objects.requireNonNull(this.getIntent().getExtras()).getString("choose_display_type");
    courseId = this.getIntent().getExtras().getString("course_id");
    courseModelId = this.getIntent().getExtras().getString("course_model_id");
    courseName = this.getIntent().getExtras().getString("course_name");
    courseImg=getIntent().getExtras().getString("user_share_img");
    SUBID = this.getIntent().getExtras().getString("course_sub_id");
    index = this.getIntent().getExtras().getInt("choose_learn_index");
    // Without a model id the pager is built only after the network lookup, so titles stays null
    // until then.
    if(courseModelId==null){
      queryCourseModelId(courseId);
    }else {
      init();
    }
  }

  private void queryCourseModelId(String courseId) {
    String userId = SPUtils.getIntance().getString("user_id", "");
    ApiFactory.getInstance().courseInfo(courseId, userId)
            .compose(RxSchedulers.<CourseInfo>io_main())
            .subscribe(new ComObserver2<CourseInfo>() {
              @Override
              public void onSubscribe(Disposable d) {
                addDisposables(d);
              }
              @Override
              public void onSuccess(CourseInfo courseInfo) {
                // A null body or a failed request leaves init uncalled, so the pager stays empty.
                if(courseInfo!=null){
                  courseModelId=courseInfo.getCourseModelId();
                  init();
                }
              }
              @Override
              public void onNetError(int code, String msg) {
                super.onNetError(code, msg);
              }
            });
  }

  @Override
  public void onResume() {
    super.onResume();
    // onResume can run before init finishes, so the null check on titles keeps it from indexing a
    // missing array.
    if(viewPager!=null&&titles!=null){
      initViewPagerItemPosition();
    }
  }
  /**
   * Selects the page whose title is contained in SUBID. The loop does not stop at the first match,
   * so the last match wins: for the SUBID "视频习题" with titles ["视频","习题"], pages 0 and then 1 are
   * set, and page 1 stays selected. A null or empty SUBID, or no match, selects page 0.
   */
  private void initViewPagerItemPosition(){
    boolean isShow = false;
    if (SUBID != null && SUBID.length() > 0) {
      for (int i = 0; i < titles.length; i++) {
        String title = titles[i];
        if (SUBID != null && SUBID.contains(title)) {
          viewPager.setCurrentItem(i);
          isShow = true;
        }
      }
    }
    if(!isShow){
      viewPager.setCurrentItem(0);
    }
  }

  private void init() {
    learnVideoFragment = new LearnVideoFragment();
    learnExerciseFragment = new LearnExerciseFragment();
    learnPointFragment = new LearnPointFragment();
    // One Bundle instance is shared as the arguments of all three fragments.
    Bundle bundle = new Bundle();
    bundle.putString("course_id", courseId);
    bundle.putString("course_model_id", courseModelId);
    bundle.putString("course_name", courseName);
    bundle.putString("user_share_img",courseImg);
      learnVideoFragment.setArguments(bundle);
      learnExerciseFragment.setArguments(bundle);
      learnPointFragment.setArguments(bundle);
    //设置各种组合
    int type = 0;
    // Switching on a String throws NullPointerException when displayType is null. The codes map as
    // "1"→0, "3"→1, "4"→2, "5"→3, "6"→4, "7"→5, and anything else, such as "2", becomes -1.
    switch (displayType){
      case "1": type= 0;
        break;
      case "3": type= 1;
        break;
      case "4": type= 2;
        break;
      case "5": type= 3;
        break;
      case "6": type= 4;
        break;
      case "7": type= 5;
        break;
      default:type = -1;
        break;
    }
    // The two-tab combinations show the sliding tab strip, the one-tab ones hide it, and -1 falls
    // to the default with all three tabs.
    switch (type) {
      case 0://ve
        titles = new String[2];
        titles[0] = "视频";
        titles[1] = "习题";
        fragments.add(learnVideoFragment);
        fragments.add(learnExerciseFragment);
        slidingTabLayout.setVisibility(View.VISIBLE);
        break;
      case 1://vp
        titles = new String[2];
        titles[0] = "视频";
        titles[1] = "知识点";
        fragments.add(learnVideoFragment);
        fragments.add(learnPointFragment);
        slidingTabLayout.setVisibility(View.VISIBLE);
        break;
      case 2://ep
        titles = new String[2];
        titles[0] = "习题";
        titles[1] = "知识点";
        fragments.add(learnExerciseFragment);
        fragments.add(learnPointFragment);
        slidingTabLayout.setVisibility(View.VISIBLE);
        break;
      case 3://v
        titles = new String[1];
        titles[0] = "视频";
        fragments.add(learnVideoFragment);
        slidingTabLayout.setVisibility(View.GONE);
        break;
      case 4://e
        titles = new String[1];
        titles[0] = "习题";
        fragments.add(learnExerciseFragment);
        slidingTabLayout.setVisibility(View.GONE);
        break;
      case 5://p
        titles = new String[1];
        titles[0] = "知识点";
        fragments.add(learnPointFragment);
        slidingTabLayout.setVisibility(View.GONE);
        break;
      default://vep
        titles = new String[3];
        titles[0] = "视频";
        titles[1] = "习题";
        titles[2] = "知识点";
        fragments.add(learnVideoFragment);
        fragments.add(learnExerciseFragment);
        fragments.add(learnPointFragment);
        slidingTabLayout.setVisibility(View.VISIBLE);
        break;
    }
    commonTitle.setmTitle(courseName);
    // The right-hand text of the title bar opens the course details for the same course id.
    commonTitle.getmRightTv().setOnClickListener(v -> CourseDetailsActivity.start(mContext, courseId));
    mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
    viewPager.setAdapter(mViewPagerAdapter);
    slidingTabLayout.setViewPager(viewPager);
    // The initial page can only be chosen after the adapter is set, because setCurrentItem needs
    // the pages to exist.
    initViewPagerItemPosition();
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        try {
          // Storing the selected title lets onResume come back to this page; the catch covers an
          // index outside titles.
          SUBID = titles[position];
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * No screen-level request is made here, and the only lookup happens in initUiAndListener when
   * the model id is missing.
   */
  @Override
  protected void net() {

  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * episodeType becomes the display-type code and courseTitleModuleID becomes the initial SUBID,
   * so it should contain the title of the tab to open.
   */
  public static void Start(Context mContext, String episodeType, String courseID, String courseTitleModuleID,
      int learnIndex,String courseName,String courseModelId, String courseImg) {
    Intent intent = new Intent(mContext, LearnDetailsActivity.class);
    intent.putExtra("choose_display_type", episodeType);
    intent.putExtra("course_id", courseID);
    intent.putExtra("course_model_id", courseModelId);
    intent.putExtra("course_sub_id", courseTitleModuleID);
    intent.putExtra("course_name", courseName);
    intent.putExtra("choose_learn_index", learnIndex);
    intent.putExtra("user_share_img",courseImg);
    mContext.startActivity(intent);
  }

  @Override
  public String getActivityTitle() {
    return "学习详情";
  }
}
