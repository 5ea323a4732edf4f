/*
 * Shows an opening page and, about two seconds after it resumes, opens FlashScreenActivity and
 * finishes. The countdown is a Runnable that reposts itself on jumpTv once a second while
 * decrementing the shared seconds field. onPause removes the pending post, and seconds is not
 * reset, so a resumed page goes on from the count it had reached. netOpen is a separate network
 * path: using the stored user id, it sends the user to ChooseSubjectActivity or MainActivity.
 */
package cn.pribetra.app.system.activity.base;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.EveryOpenBean;
import cn.pribetra.app.system.activity.login.ChooseSubjectActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.StatusBarUtil;

import io.reactivex.disposables.Disposable;

public class OpenPageActivity extends BaseActivity {


    @BindView(R.id.root_layout_open)
    ConstraintLayout rootLayout;
    @BindView(R.id.jumpTv)
    TextView jumpTv;

    private static final long SPACE_TIME = 1000 * 60 * 30;


    /**
     * Trace from seconds = 2: the first run posts again and leaves 1, the second posts again and
     * leaves 0, and the third calls jumpToMain, so navigation happens about two seconds after the
     * first run.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (seconds <= 0) {
                jumpToMain();
            } else {
                jumpTv.postDelayed(this, 1000);
            }
            // This runs after the jump as well, leaving seconds at -1, so a later run would jump
            // again at once.
            seconds--;
        }
    };

    int seconds = 2;

    @Override
    protected void initUiAndListener() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
    }


    /**
     * Asks the server about this open for the stored user id ("" when none is stored). A true flag
     * opens ChooseSubjectActivity and any other reply opens MainActivity. Network errors and other
     * errors also open MainActivity, and every path finishes this page.
     */
    private void netOpen() {
        ApiFactory.getInstance().userEveryOpen(SPUtils.getIntance().getString("user_id", "")).compose(RxSchedulers.io_main()).subscribe(new ComObserver2<EveryOpenBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(EveryOpenBean everyOpenBean) {
                // A null bean starts nothing but still reaches finish, so the page closes without
                // opening another screen.
                if (everyOpenBean != null) {
                    if (everyOpenBean.isFlag()) {
                        ChooseSubjectActivity.Start(mContext, 0, "");
                    } else {
                        startActivity(new Intent(mContext, MainActivity.class));
                    }
                }

                finish();
            }

            @Override
            public void onNetError(int errorCode, String desc) {
                super.onNetError(errorCode, desc);
                // Only error code -1 shows its description as a toast, and every error code still
                // moves on to MainActivity.
                if (errorCode == -1) {
                    CommonUtil.showSingleToast(desc.toString());
                }

                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }

            @Override
            public void onFinal() {
                super.onFinal();
            }
        });
    }


    private void jumpToMain() {
        if (jumpTv != null) {
            // Drops any queued countdown post so that it cannot fire after this page has started
            // the next screen and finished.
            jumpTv.removeCallbacks(runnable);
        }
        startActivity(FlashScreenActivity.class);

        finish();

    }

    @Override
    protected void net() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_page;
    }


    @Override
    public String getActivityTitle() {
        return "启动页";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts or continues the countdown. An onResume without a pause between adds another post
        // chain.
        runnable.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a view that is already unbound. Removing the callback stops the
        // countdown while the page is hidden.
        if (jumpTv != null) {
            jumpTv.removeCallbacks(runnable);
        }
    }
}
