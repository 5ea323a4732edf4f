/*
 * Splash screen. It loads an ad image with a bundled fallback and asks the server whether the
 * stored user must choose a specialty. It also counts down on the skip label. When the count
 * reaches zero or the user taps skip, it opens the subject chooser or MainActivity, depending on
 * that answer, and finishes. The countdown is a Runnable posted on jumpTv: it starts in onResume
 * and is removed on pause, destroy and navigation. If the server has not answered by then,
 * isChooseSub is still false and MainActivity opens.
 */
package cn.pribetra.app.system.activity.base;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.EveryOpenBean;
import cn.pribetra.app.system.activity.login.ChooseSubjectActivity;
import cn.pribetra.app.uilts.ChannelUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.StatusBarUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.disposables.Disposable;

/**
 * 启动广告界面，也叫 欢迎界面（splash）
 * 倒计时结束后自动跳转，进入主界面MainActivity 或选择科目界面
 */
public class FlashScreenActivity extends BaseActivity {
    private static boolean isAdClicked;
    @BindView(R.id.img_ad)
    ImageView imageView;
    @BindView(R.id.jumpTv)
    TextView jumpTv;
    /**
     * False until a successful response with a non-null body sets it from isFlag; error callbacks
     * force it back to false.
     */
    private boolean isChooseSub = false;

    @Override
    protected void initUiAndListener() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // The bundled open_screen drawable is shown if loading fails, and DiskCacheStrategy.ALL
        // keeps the image on disk for later launches.
        Glide.with(mContext).load("https://assets.example/img/advert.png").apply(new RequestOptions().skipMemoryCache(false).error(R.drawable.open_screen).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
        jumpTv.setOnClickListener(view -> jumpToMain());
        imageView.setOnClickListener(v -> jumpToGoods());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash_scree;
    }

    private void jumpToGoods() {
    }

    /**
     * Trace from seconds = 5: the label shows 5s, then 4s, 3s, 2s and 1s, one tick per second, and
     * the sixth run sees 0 and calls jumpToMain. The decrement after that leaves -1, which is
     * never read.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (seconds <= 0) {
                jumpToMain();  // 跳转到主界面
            } else {
                jumpTv.setText("跳过" + seconds + "s");
                jumpTv.postDelayed(this, 1000);
            }
            seconds--;
        }
    };

    /**
     * Not reset in onResume, so pausing at 3 and resuming continues from 3 rather than restarting
     * at 5.
     */
    int seconds = 5;

    private void stopHandler() {
        if (jumpTv != null) {
            jumpTv.removeCallbacks(runnable);
        }
    }

    /**
     * Removing the callback first means a tap on skip cannot be followed by a pending tick calling
     * jumpToMain a second time.
     */
    private void jumpToMain() {
        if (jumpTv != null) {
            jumpTv.removeCallbacks(runnable);
        }
        //检查用户是否需要选择专科
        if (isChooseSub) {
            ChooseSubjectActivity.Start(mContext, 0, "");
        } else {
            startActivity(new Intent(mContext, MainActivity.class));
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void net() {
        ChannelUtil.getChannel(getApplicationContext());
        ApiFactory.getInstance().userEveryOpen(SPUtils.getIntance().getString("user_id", ""))
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<EveryOpenBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so the request is disposed if the activity is destroyed or the
                        // loading dialog is cancelled.
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(EveryOpenBean everyOpenBean) {
                        if (everyOpenBean != null) {
                            // A null body leaves the flag at its current value.
                            isChooseSub = everyOpenBean.isFlag();
                        }
                    }

                    @Override
                    public void onNetError(int code, String message) {
                        super.onNetError(code, message);
                        // Network failures fall back to the main screen.
                        isChooseSub = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isChooseSub = false;
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Removing before posting means repeated resumes never run two countdowns at once.
        jumpTv.removeCallbacks(runnable);
        jumpTv.post(runnable);   // 开始倒计时
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops ticks while paused; seconds keeps its value, so the count resumes where it left
        // off.
        stopHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // jumpTv may already be null here, because super.onDestroy unbinds the views; hence the
        // null check.
        if (jumpTv != null) {
            jumpTv.removeCallbacks(runnable);
        }
    }

    /**
     * Non-empty, so BaseActivity reports this page to Umeng.
     */
    @Override
    public String getActivityTitle() {
        return "广告页";
    }

}
