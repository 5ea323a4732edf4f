/*
 * Extends the GSY standard player with its own layout, a speed label that opens a
 * SpeedPopupWindow, and two images, img_start and img_suspend, for play and pause. In every
 * handler that touches them, one image is shown and the other hidden. init calls super.init first,
 * and the findViewById lookups that follow depend on the layout that getLayoutId names. A chosen
 * speed label is shown as text and turned into a float by initSeed. The start button, the two
 * images, the progress listener and setImg each decide which of the two images is visible.
 */
package cn.pribetra.app.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.view.pop.SpeedPopupWindow;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import moe.codeest.enviews.ENPlayView;

public class DIYVideoPlayer extends StandardGSYVideoPlayer implements GSYMediaPlayerListener {

    private ImageView imgStart;
    private ImageView imgSuspend;

    private TextView speed;

    private int playerState = -1;
    private SpeedPopupWindow speedPopupWindow;

    private ENPlayView enPlayView;
    private ImageView imgTryStart;

    public DIYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public DIYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DIYVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_gf_diy;
    }

    @Override
    protected void init(final Context context) {
        super.init(context);
        imgStart = (ImageView) findViewById(R.id.img_start);
        imgSuspend = (ImageView) findViewById(R.id.img_suspend);
        speed = (TextView) findViewById(R.id.speed);
        // One popup instance is created per player and reused on every tap of the speed label.
        speedPopupWindow = new SpeedPopupWindow(context);
        speed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (speedPopupWindow != null) {
                    speedPopupWindow.showUp(speed);
                }
            }
        });
        speedPopupWindow.setSpeedListener(new SpeedPopupWindow.OnSpeedListener() {
            @Override
            public void OnSpeedListener(String name) {
                // The popup passes the label it listed, e.g. "1.5x", which is shown as-is and then
                // converted by initSeed to 1.5f.
                speed.setText(name);
                initSeed(name);
                speedPopupWindow.dismiss();
            }
        });


        imgStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resuming goes through getCurrentPlayer, so the call reaches the player instance
                // that GSY reports as current rather than always this view.
                getCurrentPlayer().onVideoResume(false);
                imgStart.setVisibility(GONE);
                imgSuspend.setVisibility(VISIBLE);
            }
        });
        imgSuspend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing only happens while the player reports a playing state. Otherwise the tap
                // leaves both images unchanged.
                if (isInPlayingState()) {
                    getCurrentPlayer().onVideoPause();
                    imgStart.setVisibility(VISIBLE);
                    imgSuspend.setVisibility(GONE);
                }
            }
        });
        getStartButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
                // clickStartIcon runs first, so mCurrentState already reflects the tap. Playing or
                // preparing shows the pause image, and any other state shows the start image.
                if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PREPAREING) {
                    imgStart.setVisibility(VISIBLE);
                    imgSuspend.setVisibility(GONE);
                } else {
                    imgStart.setVisibility(GONE);
                    imgSuspend.setVisibility(VISIBLE);
                }
            }
        });
        setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                Log.i("播放", "progress" + progress + ",secProgress" + secProgress + ",currentPosition" + currentPosition
                        + ",duration" + duration);
                // Progress values of 99 or more are treated as the end of playback, and the start
                // image is shown again so the user can replay. The log line prints all four values
                // on every update.
                if (progress >= 99) {
                    imgStart.setVisibility(VISIBLE);
                    imgSuspend.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Maps the four labels offered by SpeedPopupWindow to float speeds. Any other string, or a
     * label spelled differently, leaves the speed unchanged. name must not be null, because equals
     * is called on it.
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

    /**
     * A value of 0 shows the pause image, as for playing. Any other value, including -1, shows the
     * start image.
     */
    public void setImg(int playState) {
        if (playState == 0) {
            imgStart.setVisibility(View.GONE);
            imgSuspend.setVisibility(VISIBLE);
        } else {
            imgStart.setVisibility(View.VISIBLE);
            imgSuspend.setVisibility(GONE);
        }
    }


}
