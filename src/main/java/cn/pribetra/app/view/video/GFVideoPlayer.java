/*
 * Extends the GSY standard player with its own layout, a speed label backed by a SpeedPopupWindow,
 * play and pause images (img_start, img_suspend), and a status text that callers fill through
 * setStatus. init calls super.init before the findViewById lookups that rely on the layout from
 * getLayoutId, and silences IJK logging. In each handler, one image is made visible and the other
 * hidden. A tap on the start button also hides the status text. The chosen speed label is shown as
 * text and converted to a float speed by initSeed.
 */
package cn.pribetra.app.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.view.pop.SpeedPopupWindow;

import com.google.android.exoplayer2.util.Log;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import moe.codeest.enviews.ENPlayView;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GFVideoPlayer extends StandardGSYVideoPlayer implements GSYMediaPlayerListener {

    private ImageView imgStart;
    private ImageView imgSuspend;

    private TextView speed;
    private TextView playStatus;

    private int playerState = -1;
    private SpeedPopupWindow speedPopupWindow;

    private ENPlayView enPlayView;

    public GFVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GFVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GFVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_gf;
    }

    @Override
    protected void init(final Context context) {
        super.init(context);

        // setLogLevel is a static call, so the silent level applies at the IJK manager level
        // rather than to this view alone.
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);

        imgStart = (ImageView) findViewById(R.id.img_start);
        imgSuspend = (ImageView) findViewById(R.id.img_suspend);
        speed = (TextView) findViewById(R.id.speed);
        playStatus = (TextView) findViewById(R.id.tv_play_status);
        speedPopupWindow = new SpeedPopupWindow(context);
        speed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (speedPopupWindow != null) {
                    speedPopupWindow.showUp(speed);
                }
            }
        });
        // The label received here, e.g. "2.0x", is displayed unchanged and then converted by
        // initSeed, which sets 2.0f.
        speedPopupWindow.setSpeedListener(new SpeedPopupWindow.OnSpeedListener() {
            @Override
            public void OnSpeedListener(String name) {
                speed.setText(name);
                initSeed(name);
                speedPopupWindow.dismiss();
            }
        });


        imgStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resuming goes through getCurrentPlayer, so it reaches whichever player instance
                // GSY reports as current.
                getCurrentPlayer().onVideoResume(false);
                imgStart.setVisibility(View.GONE);
                imgSuspend.setVisibility(VISIBLE);
            }
        });
        imgSuspend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing only applies while the player reports a playing state. In any other
                // state the tap changes nothing.
                if (isInPlayingState()) {
                    getCurrentPlayer().onVideoPause();
                    imgStart.setVisibility(VISIBLE);
                    imgSuspend.setVisibility(View.GONE);
                }
            }
        });
        getStartButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
                // Any tap on the start button hides the status text, whatever state the player
                // ends up in.
                playStatus.setVisibility(View.GONE);
                // mCurrentState is read after clickStartIcon, so it holds the post-tap state.
                // Playing or preparing shows the pause image, and any other state shows the start
                // image.
                if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PREPAREING) {
                    imgStart.setVisibility(VISIBLE);
                    imgSuspend.setVisibility(View.GONE);
                } else {
                    imgStart.setVisibility(View.GONE);
                    imgSuspend.setVisibility(VISIBLE);
                }
            }
        });
        setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // This Log is the ExoPlayer utility class imported above, not android.util.Log.
                Log.i("播放", "progress" + progress + ",secProgress" + secProgress + ",currentPosition" + currentPosition
                        + ",duration" + duration);
                // Progress of 99 or more counts as finished, so the start image returns for a
                // replay.
                if (progress >= 99) {
                    imgStart.setVisibility(VISIBLE);
                    imgSuspend.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only the four exact labels from SpeedPopupWindow change the speed. Unknown text leaves it as
     * it was, and name must not be null.
     */
    private void initSeed(String name) {
        if (name.equals("1.0x")) {
            setSpeed(1.0f);
        } else if (name.equals("1.25x")) {
            setSpeed(1.25f);
        } else if (name.equals("1.5x")) {
            setSpeed(1.5f);
        } else if (name.equals("2.0x")) {
            setSpeed(2.0f);
        }
    }

    public void setStatus(String s) {
        // Null or empty text hides the view, and the text is still set afterwards. Non-empty text
        // is set without making the view visible, so a view hidden earlier stays hidden. Each
        // access first checks that playStatus is not null.
        if (s == null || s.equals("")) {
            if (playStatus != null) {
                playStatus.setVisibility(View.GONE);
            }
        }
        if (playStatus != null) {
            playStatus.setText(s);
        }
    }
}
