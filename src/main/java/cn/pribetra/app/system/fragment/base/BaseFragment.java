/*
 * Base for the app's fragments: it inflates a shared parent layout, nests the subclass layout from
 * getLayoutId inside it, binds views with ButterKnife, then runs the initUiAndListener, net and
 * refreshData hooks in that order once the view exists. A non-empty getFragmentTitle turns on
 * analytics page start and end calls on start, stop and hide changes. RxJava subscriptions added
 * through addDisposables are cleared when a titled fragment is hidden and disposed in onDestroy.
 */
package cn.pribetra.app.system.fragment.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pribetra.app.R;

import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {
    public int pageNo = 1;
    public int pageSize = 20;
    public int page = 1;
    public int num = 15;
    public Dialog loadDialog;
    public Context context;
    public int currentPage;
    public boolean isVisiable = false;
    public boolean isCreateSuccess = false;
    private Unbinder bind;
    private CompositeDisposable disposables;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (disposables == null) disposables = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, so later onCreateView calls return the
        // same tree and layout and binding happen only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_parent, container, false);
            // This lookup goes through rootView, so it must come after the assignment above.
            LinearLayout parent = (LinearLayout) findViewById(R.id.parent);
            parent.addView(inflater.inflate(getLayoutId(), parent, false));
            bind = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUiAndListener();
        net();
        refreshData(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        String title = getFragmentTitle();
        // Fragments with a null or empty title are not reported to analytics.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        MobclickAgent.onPageStart(title);
    }

    @Override
    public void onStop() {
        super.onStop();
        String title = getFragmentTitle();
        if (TextUtils.isEmpty(title)) {
            return;
        }
        MobclickAgent.onPageEnd(title);
    }

    protected abstract int getLayoutId();

    protected abstract void initUiAndListener();

    protected abstract void net();

    protected abstract void refreshData(Bundle savedInstanceState);

    public abstract String getFragmentTitle();

    @Override
    public void onResume() {
        super.onResume();
        isVisiable = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisiable = false;
    }

    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    /*** 添加订阅 */
    public void addDisposables(Disposable disposable) {
        // Created lazily here too, so subscriptions can be added or removed even before onCreate
        // has run.
        if (disposables == null) disposables = new CompositeDisposable();
        disposables.add(disposable);
    }

    /*** 移除订阅 */
    public void removeDisposables(Disposable disposable) {
        if (disposables == null) disposables = new CompositeDisposable();
        disposables.remove(disposable);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String title = getFragmentTitle();
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // Only titled fragments reach here, so untitled ones keep their subscriptions while
        // hidden; clear disposes the current ones but leaves the container usable.
        if (hidden) {
            MobclickAgent.onPageEnd(title);
            disposables.clear();
        } else {
            MobclickAgent.onPageStart(title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding waits for onDestroy rather than view destruction because the root view and its
        // bindings are reused; dispose also makes any later add dispose the new subscription at
        // once.
        if (bind != null) {
            bind.unbind();
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

}
