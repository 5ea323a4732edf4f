/*
 * Base fragment that inflates a subclass layout, binds it with ButterKnife and unwraps server
 * responses in RxJava streams. Subscriptions added through addRxDestroy live in a container that
 * is created in onCreate and disposed in onDestroy, and calls outside that window throw. The
 * fragment is registered with EventBus between onStart and onStop. While registered, an
 * Authentication event such as the one posted by tokenInvalid reaches errCode401 on the main
 * thread, which sends the user to login. handleResult turns a stream of Data wrappers into a
 * stream of their values and routes failures to a toast, the login event or an error.
 */
package cn.pribetra.app.nursenews.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.eventbus.Authentication;
import cn.pribetra.app.nursenews.activity.ComStartActivity;
import cn.pribetra.app.uilts.CommonUtil;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

@Deprecated
public abstract class RxBaseFragment extends Fragment {
  public Context context;
  private View rootView;
  private Unbinder bind;
  private CompositeDisposable disposables2Destroy;
  protected int num = 15, page = 1;
  Toast toast;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Enforces one create per instance, which onDestroy relies on when it nulls the container.
    if (disposables2Destroy != null) {
      throw new IllegalStateException("onCreate called multiple times");
    }
    disposables2Destroy = new CompositeDisposable();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The root is inflated once and reused, but binding runs on every view creation to pair with
    // the unbind in onDestroyView.
    if (rootView == null) {
      rootView = inflater.inflate(getLayoutId(), container, false);
    }
    bind = ButterKnife.bind(this, rootView);

    return rootView;
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T findViewById(int resId) {
    return rootView.findViewById(resId);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration is balanced by unregister in onStop, so events arrive only while the fragment
    // is started.
    EventBus.getDefault().register(this);
  }

  public void setStateColor(int color) {
    // setStatusBarColor exists from API 21; older devices keep their colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getActivity().getWindow().setStatusBarColor(color);
    }
  }

  public void showStatusBar(boolean show) {
    if (null == rootView) {
      return;
    }
    // requestApplyInsets needs API 20, and calling it after the toggle makes the new
    // fitsSystemWindows value apply to the current insets.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
      if (show) {
        rootView.setFitsSystemWindows(true);
        rootView.requestApplyInsets();
      } else {
        rootView.setFitsSystemWindows(false);
        rootView.requestApplyInsets();
      }
    }
  }

  @Override public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  public boolean addRxDestroy(Disposable disposable) {
    // A null container means onCreate has not run yet or onDestroy has already disposed it.
    if (disposables2Destroy == null) {
      throw new IllegalStateException(
          "addUtilDestroy should be called between onCreate and onDestroy");
    }
    this.disposables2Destroy.add(disposable);
    // Always returns true; failure is reported only by the exception above.
    return true;
  }

  public void remove(Disposable disposable) {
    if (disposables2Destroy == null) {
      throw new IllegalStateException("remove should not be called after onDestroy");
    }
    if (null != disposables2Destroy) {
      disposables2Destroy.remove(disposable);
    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    // getPageTitle returns null here, so only subclasses that override it report analytics.
    String pageTitle = getPageTitle();
    if (!TextUtils.isEmpty(pageTitle)) {
      if (hidden) {
        MobclickAgent.onPageEnd(pageTitle);
      } else {
        MobclickAgent.onPageStart(pageTitle);
      }
    }
    super.onHiddenChanged(hidden);
  }

  protected String getPageTitle() {
    return null;
  }

  public <T> ObservableTransformer<Data<T>, T> handleResult() {
    return new ObservableTransformer<Data<T>, T>() {
      @Override public ObservableSource<T> apply(Observable<Data<T>> upstream) {
        return upstream.flatMap(new Function<Data<T>, Observable<T>>() {
          @Override public Observable<T> apply(Data<T> tData) throws Exception {
            // Success is checked first, before the token and toast checks. For example, a failed
            // response with isShowToast true shows its msg and yields an empty stream, so
            // subscribers get onComplete and no onError. Only the final case reaches onError, with
            // msg as the message.
            if (tData.isSuccess()) {
              return createData(tData.getValue());
            } else if (tData.isTokenInvalid()) {// token失效
              // After posting the event this case also yields an empty stream, and errCode401
              // receives the event if the fragment is started.
              tokenInvalid();
            } else if (tData.isShowToast()) {// 判断是否显示错误信息
              t(tData.getMsg());
            } else {
              return Observable.error(new Exception(tData.getMsg()));
            }
            return Observable.empty();
          }
        });
      }
    };
  }

  protected void tokenInvalid() {
    EventBus.getDefault().post(new Authentication("未登陆或登陆凭据过期"));
  }

  public void t(String toastContent) {
    // A single Toast is reused, so a new message replaces the visible text instead of queueing.
    // The application context keeps the Toast independent of this fragment.
    if (toast == null) {
      toast = Toast.makeText(CommonUtil.getAppContext(), toastContent, Toast.LENGTH_SHORT);
    } else {
      toast.setText(toastContent);
    }
    toast.show();
  }

  private <T> Observable<T> createData(final T data) {
    // Each subscriber receives the value once, followed by completion, and an exception while
    // emitting is passed on as onError.
    return Observable.create(new ObservableOnSubscribe<T>() {
      @Override public void subscribe(ObservableEmitter<T> subscriber) throws Exception {
        try {
          subscriber.onNext(data);
          subscriber.onComplete();
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void errCode401(Authentication isLogin) {
    ComStartActivity.errorToLogin(context);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null here means onDestroy already ran or onCreate never did. After dispose the field is
    // nulled, so any later add or remove call throws.
    if (disposables2Destroy == null) {
      throw new IllegalStateException("onDestroy called multiple times or onCreate not called");
    }
    disposables2Destroy.dispose();
    disposables2Destroy = null;
  }

  @Override
  public void onDestroyView() {
    // bind is set on every onCreateView, so it is non-null here whenever a view was created.
    bind.unbind();
    super.onDestroyView();
  }

  protected abstract int getLayoutId();
}
