/*
 * Plays a downloaded video in full screen from a local copy. On startup the path of a single cache
 * file is prepared. The stored download is then copied there on a background task, and playback
 * starts when the copy ends. Lifecycle calls are forwarded to the player, and all players and the
 * orientation listener are released when the screen is destroyed.
 */
package cn.pribetra.app.system.activity.learn;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.FIleUtil;
import cn.pribetra.app.view.mindownload.VideoLoadDownUtils;
import cn.pribetra.app.view.video.GFVideoPlayer;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;

public class OfflineVideoPlayActivity extends BaseActivity {
    @BindView(R.id.video_player)
    GFVideoPlayer detailPlayer;

    private boolean isPlay;
    private boolean isPause;
    private OrientationUtils orientationUtils;
    private String title;
    private String url;

    @Override
    protected void initUiAndListener() {

        // Full-screen window flag plus the hidden navigation bar below give the player the whole
        // display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View decorView = getWindow().getDecorView();
// Hide the navigation bar.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        // The extra is used as a file name under the user download directory, not as a network
        // address.
        url = getIntent().getExtras().getString("video_url");
        // The path is always the same cache.mp4, so each playback overwrites the one cache file
        // instead of adding new ones.
        String path = turnFile();
        // The copy runs off the UI thread; playback starts once it is whole.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                // The source is the user download directory joined with the url extra; the target
                // is the freshly cleared cache path.
                FIleUtil.copyFile(VideoLoadDownUtils.getSDUserDir() + "/" + url, path);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // If the screen is already closing when the copy ends, playback is not started.
                if (!isFinishing()) {
                    detailPlayer.startPlayLogic();
                }
            }
        }.execute();
        // The player is given the cache path at once on the UI thread, while the copy may still be
        // running.
        detailPlayer.setUp(path, true, title);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);

        detailPlayer.setEnlargeImageRes(R.drawable.img_video_enlarge);
        detailPlayer.setShrinkImageRes(R.drawable.img_video_shrink);
        //设置旋转
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.resolveByClick();
        detailPlayer.setReleaseWhenLossAudio(false);
        detailPlayer.setShowFullAnimation(false);
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        detailPlayer.setStatus("");
    }


    @Override
    protected void net() {

    }


    /**
     * 在外部缓存目录中准备一个空的缓存视频文件，返回其路径
     */
    private String turnFile() {
        // mkdirs covers the case where the app's external cache directory does not yet exist.
        File sdCard = getExternalCacheDir();
        if (!sdCard.exists()) {
            sdCard.mkdirs();
        }
        String fileName = "cache.mp4";
        File cameraFile = new File(sdCard, fileName);
        // Any file left from an earlier playback is deleted, so the copy writes into an empty
        // target.
        if (cameraFile.exists()) {
            cameraFile.delete();
        }
        File videoFile = new File(sdCard, fileName);
        return videoFile.getAbsolutePath();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_video_play;
    }

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    public void onPause() {
        // isPause records the lifecycle state alongside the player pause and resume calls.
        detailPlayer.onVideoPause();
        isPause = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        detailPlayer.onVideoResume(false);
        isPause = false;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
        detailPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager; orientationUtils is checked because it is
        // only created in initUiAndListener.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * 跳转方法
     *
     * @param context 上下文
     */
    public static void Start(Context context, String url, String title) {
        Intent intent = new Intent(context, OfflineVideoPlayActivity.class);
        // The title goes under its own key, separate from the file name in video_url.
        intent.putExtra("video_url", url);
        intent.putExtra("video_title", title);
        context.startActivity(intent);
    }
}
