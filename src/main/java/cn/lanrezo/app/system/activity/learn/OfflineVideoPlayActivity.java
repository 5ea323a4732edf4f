/*
 * Plays one video full screen, either streamed from an http address or from a downloaded file in
 * the user's download folder. A local file is first copied, on a background task, to a single file
 * named cache.mp4 in the external cache directory. Playback of that copy starts when the copy
 * finishes, unless the activity is already finishing. The player pauses and resumes with the
 * activity, and destroying the activity releases all videos and the orientation listener.
 */
package cn.lanrezo.app.system.activity.learn;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.system.activity.base.BaseActivity;
import cn.lanrezo.app.uilts.FIleUtil;
import cn.lanrezo.app.view.mindownload.VideoLoadDownUtils;
import cn.lanrezo.app.view.video.GFVideoPlayer;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;

public class OfflineVideoPlayActivity extends BaseActivity {

    @BindView(R.id.video_player)
    GFVideoPlayer detailPlayer;
    private boolean isPause;
    private boolean isPlay;
    private OrientationUtils orientationUtils;
    private String url;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_video_play;
    }

    @Override
    protected void initUiAndListener() {
        //remove bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //hide navigation bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        url = getIntent().getExtras().getString("video_url");
        title = getIntent().getExtras().getString("video_title");
        detailPlayer.setNeedShowWifiTip(false);
        if (url.length() > 4 && url.startsWith("http")) {
            detailPlayer.setUp(url, false, title);
            detailPlayer.startPlayLogic();
        } else {
           // The local file is copied to a cache path in the background; playback on that path
           // starts once the copy is whole.
           String path = turnFile();
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    // Copies from the download folder to the cache path returned by turnFile.
                    FIleUtil.copyFile(VideoLoadDownUtils.getSDUserDir() + "/" + url,path);
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    if (!isFinishing()) {
                        detailPlayer.startPlayLogic();
                    }
                }
            }.execute();
            // This runs on the main thread straight after execute, and onPostExecute is delivered
            // on the main thread only later, so the player already has its source when
            // startPlayLogic is called.
            detailPlayer.setUp(path, true, title);
        }
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置旋转
        detailPlayer.setEnlargeImageRes(R.drawable.img_video_enlarge);
        detailPlayer.setShrinkImageRes(R.drawable.img_video_shrink);
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        orientationUtils.resolveByClick();
        detailPlayer.setReleaseWhenLossAudio(false);
        //设置全屏动画是否有
        detailPlayer.setShowFullAnimation(false);
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Status is cleared so no leftover text shows on the player.
        detailPlayer.setStatus("");
    }

    /**
     * Deletes any earlier cache.mp4 so the copy starts fresh and returns that same path. Every
     * local playback reuses this one name, so only one cached copy exists at a time.
     */
    private String turnFile() {
        File file = getExternalCacheDir();
        if (!file.exists()) {
            file.mkdirs();
        }
        File file1 = new File(file, "cache.mp4");
        if (file1.exists()) {
            file1.delete();
        }
        File file2 = new File(file, "cache.mp4");
        return file2.getAbsolutePath();
    }

    @Override
    protected void net() {

    }

    @Override
    public void onPause() {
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
        // Clears the player's callbacks so later player events do not reach this finishing
        // activity.
        detailPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video held by the shared manager, not only this player.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    /**
     * A null or empty title is stored as an empty string, so the title extra is always present.
     */
    public static void Start(Context context, String url, String title) {
        Intent intent = new Intent(context, OfflineVideoPlayActivity.class);
        intent.putExtra("video_url", url);
        String videoTitle = "";
        if (title != null && !title.equals("")){
            videoTitle = title;
        }
        intent.putExtra("video_title", videoTitle);
        context.startActivity(intent);
    }

    @Override
    public String getActivityTitle() {
        return null;
    }
}
