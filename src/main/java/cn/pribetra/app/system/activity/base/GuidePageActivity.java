/*
 * First-launch guide, driven by the "is_first" preference. On the first launch it shows the user
 * agreement dialog and a three-page pager of bundled images with captions. The last page has an
 * enter button that opens MainActivity and clears the flag. On later launches it opens the splash
 * screen after one second and finishes, but only when the launching intent carries no data URI.
 */
package cn.pribetra.app.system.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.StatusBarUtil;
import cn.pribetra.app.view.TestServerView;
import cn.pribetra.app.view.dialog.UserAgreementAndPolicyDialog;

/**
 * 引导界面
 */
public class GuidePageActivity extends cn.pribetra.app.system.activity.base.BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.activity_glide)
    RelativeLayout rootLayout;
    @BindView(R.id.test_server_layout)
    TestServerView testServerView;
    private LayoutInflater inflater;
    Bitmap[] bitmaps;
    boolean isFirst;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void initUiAndListener() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // A missing key defaults to true, so a fresh install counts as a first launch.
        isFirst = SPUtils.getIntance().getBoolean("is_first", true);
        if (isFirst) {
            UserAgreementAndPolicyDialog dialog = new UserAgreementAndPolicyDialog(this);
            // Agreeing only dismisses the dialog; the pager below is set up regardless.
            dialog.setAgreementListener(dialog::dismiss);
            dialog.show();
        }
        if (!isFirst) {
            if (getIntent().getData() == null) {
                // The delayed post runs on the main thread's looper, so the splash opens about one
                // second after setup.
                new Handler().postDelayed(() -> {
                    startActivity(new Intent(mContext, FlashScreenActivity.class));
                    finish();
                }, 1000);
            }
        } else {
            // All three images are decoded up front, and their order matches the captions for
            // positions 0 to 2.
            inflater = getLayoutInflater();
            //加载图片
            bitmaps = new Bitmap[]{BitmapFactory.decodeResource(getResources(), R.drawable.glide_01), BitmapFactory.decodeResource(getResources(), R.drawable.glide_02), BitmapFactory.decodeResource(getResources(),
                    R.drawable.glide_03)};
            adapterInit();
        }
    }

    private void showTestAddress() {
    }

    /**
     * Points Constant.SERVER_URL at the test view's URL, first clearing the stored user id if the
     * view asks for it, and opens the splash screen after one second.
     */
    private void applyServerUrlAndEnter(View view) {
        //切换测试服务器地址
        LoadingDialogUtils.createLoadingDialog(this);
        if (testServerView.isCleanUser()) {
            SPUtils.getIntance().setString("user_id", "");
        }
        // A static assignment, so any later read of Constant.SERVER_URL in the process sees the
        // new address.
        Constant.SERVER_URL = testServerView.getUrl();
        LogFactory.test("initUiAndListener 服务器地址："+ Constant.SERVER_URL);
        new Handler().postDelayed(() -> {
            startActivity(new Intent(mContext, FlashScreenActivity.class));
            finish();
        }, 1000);
    }

    private void adapterInit() {
        mViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows the bitmap array: 3 pages.
                return bitmaps.length;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself as the key object, so an identity
                // check is enough here.
                return arg0 == arg1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View itemView = inflater.inflate(R.layout.guide_image, null);
                ImageView iv = itemView.findViewById(R.id.image_iv);
                View enterBtn = itemView.findViewById(R.id.try_it_iv);

                //给最后一个图片加监听和显示按钮
                if (position == bitmaps.length - 1) {
                    enterBtn.setVisibility(View.VISIBLE);
                    enterBtn.setOnClickListener(v -> {
                        // The preference is written before finish, so the next launch skips the
                        // guide.
                        startActivity(MainActivity.class);
                        SPUtils.getIntance().setBoolean("is_first", false);

                        finish();
                    });
                } else {
                    enterBtn.setVisibility(View.GONE);
                }
                TextView top = itemView.findViewById(R.id.txt_guide_top);
                // Captions are fixed per index 0 to 2; any extra page would keep the layout's
                // default text.
                switch (position) {
                    case 0:
                        top.setText("汇聚海量健康知识");
                        break;
                    case 1:
                        top.setText("随时随地系统学习");
                        break;
                    case 2:
                        top.setText("助力成为专业人士");

                        break;
                    default:
                        break;
                }


                //再给每个传递过来的BitMap设置imageview的图片
                iv.setImageBitmap(bitmaps[position]);

                //然后把imageview添加到viewpager中
                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

                container.removeView((View) object);

            }

            // Same server switch as applyServerUrlAndEnter, but it opens MainActivity at once and
            // also clears the first-launch flag.
            private void applyServerUrlAndOpenMain(View view) {  //切换测试服务器地址
                LoadingDialogUtils.createLoadingDialog(GuidePageActivity.this);
                if (testServerView.isCleanUser()) {
                    SPUtils.getIntance().setString("user_id", "");
                }
                Constant.SERVER_URL = testServerView.getUrl();
                LogFactory.test("adapterInit 服务器地址："+Constant.SERVER_URL);
                startActivity(MainActivity.class);
                SPUtils.getIntance().setBoolean("is_first", false);
                finish();
            }
        });
    }


    @Override
    protected void net() {

    }

    @Override
    public String getActivityTitle() {
        return "引导页";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the array reference once the activity is gone.
        bitmaps = null;
    }
}
