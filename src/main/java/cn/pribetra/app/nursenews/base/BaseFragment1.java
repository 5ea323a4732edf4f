/*
 * Base for fragments that wrap their own layout inside a shared parent layout, bind views with
 * ButterKnife and keep RxJava subscriptions until destruction. onCreateView builds the view tree
 * only on its first call and then calls initUiAndListener and refreshData once, so later view
 * recreations reuse the same root without initialising again. Analytics page start and end are
 * reported from onStart, onStop and onHiddenChanged whenever getFragmentTitle returns a non-empty
 * title. onDestroy unbinds the views and disposes every collected subscription.
 */
package cn.pribetra.app.nursenews.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pribetra.app.R;
import cn.pribetra.app.nursenews.view.StatesBarView;

import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@Deprecated
public abstract class BaseFragment1 extends Fragment {
  public Context context;
  private View rootView;
  private Unbinder bind;
  private CompositeDisposable disposables;
  public int page = 1, num = 15;
  StatesBarView statesBarView;

  public int getThemeColor() {
    return ContextCompat.getColor(getActivity(), R.color.color_main_theme);
  }

  /**
   * Creates the container lazily, so adding before onCreate still works; everything added is
   * disposed in onDestroy.
   */
  public void addDisposables(Disposable disposable) {
    if (null == disposables) {
      this.disposables = new CompositeDisposable();
    }
    this.disposables.add(disposable);
  }

  public void removeDisposables(Disposable disposable) {
    if (null == disposables) {
      this.disposables = new CompositeDisposable();
    }
    this.disposables.remove(disposable);
  }

  /**
   * Hiding ends the page and showing starts it again, matching the onStart and onStop pair for
   * fragments toggled with hide and show.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    String fragmentTitle = getFragmentTitle();
    if (TextUtils.isEmpty(fragmentTitle)) {
      return;
    }
    if (hidden) {
      MobclickAgent.onPageEnd(fragmentTitle);
    } else {
      MobclickAgent.onPageStart(fragmentTitle);
    }
  }

  public abstract String getFragmentTitle();

  protected abstract int getLayoutId();

  protected abstract void initUiAndListener();

  protected abstract void refreshData(Bundle arguments);

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (null == disposables) {
      this.disposables = new CompositeDisposable();
    }
  }

  protected boolean hasState() {
    return false;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_parent, container, false);
      // rootView must be assigned first because this findViewById reads it. The subclass layout is
      // inflated against the parent LinearLayout only for its layout params and is then added as a
      // child.
      LinearLayout linearLayout = findViewById(R.id.parent);
      View itemView = inflater.inflate(getLayoutId(), linearLayout, false);
      linearLayout.addView(itemView);

      // Binding after the child is added lets ButterKnife find ids in both the wrapper and the
      // subclass layout.
      bind = ButterKnife.bind(this, rootView);
      initUiAndListener();
      // Receives the fragment arguments.
      refreshData(getArguments());
    }
    return rootView;
  }

  protected View getStateView() {
    // Created on first request and reused afterwards.
    if (statesBarView == null) {
      statesBarView = new StatesBarView(getContext());
    }
    return statesBarView;
  }

  /**
   * The generic return lets callers assign to any View subtype, and a wrong type fails with
   * ClassCastException at the call site. Usable only after onCreateView has set rootView.
   */
  @SuppressWarnings("unchecked")
  public <T extends View> T findViewById(int resId) {
    return rootView.findViewById(resId);
  }

  @Override
  public void onStart() {
    super.onStart();
    String fragmentTitle = getFragmentTitle();
    if (TextUtils.isEmpty(fragmentTitle)) {
      return;
    }
    MobclickAgent.onPageStart(fragmentTitle);
  }

  @Override
  public void onStop() {
    super.onStop();
    String fragmentTitle = getFragmentTitle();
    if (TextUtils.isEmpty(fragmentTitle)) {
      return;
    }
    MobclickAgent.onPageEnd(fragmentTitle);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // bind stays null if onCreateView never ran, hence the check.
    if (null != bind) {
      bind.unbind();
    }
    if (null != disposables) {
      this.disposables.dispose();
    }
  }
}
