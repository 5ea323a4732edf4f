/*
 * Shows a sharing sheet pinned to the bottom of the screen. It displays a report bitmap passed in
 * by the caller, plus the saved user's avatar, nickname and today's date, and hands each button
 * press back to the caller. onCreate sizes the window to full width, binds the views and fills
 * them. onClick then draws the top and bottom wrapper views into fresh bitmaps and passes both,
 * with a click code, to the listener given through setShareBackListener. The dialog neither
 * shares, saves nor dismisses itself in this code, and its own flow never calls the static
 * helpers.
 */
package cn.lanrezo.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.uilts.SPUtils;
import cn.lanrezo.app.view.GlideCircleBorderTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReportShareDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private TextView shareFriend;
    private TextView shareFriendCricle;
    private TextView shareQQ;
    private TextView shareZone;
    private TextView shareCancle;
    private TextView shareSave;
    private ImageView shareImg;
    private View topView;
    private View bottomView;
    private ImageView headImgView;
    private TextView userNames;
    private TextView shareDay;
    /**
     * Bitmap from the constructor, shown unchanged in shareImg during onCreate; this class never
     * recycles it.
     */
    private Bitmap img;

    /**
     * Stays null until setShareBackListener is called; every click branch checks for null, so
     * clicks do nothing without a listener.
     */
    private ShareBackListener shareBackListener;

    public ReportShareDialog(Context context, Bitmap bitmap) {
        super(context, R.style.MyDialog);
        this.context = context;
        img = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share_report);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // getAttributes returns the window's current params; the edited width and height only take
        // effect once they are set back here.
        window.setAttributes(layoutParams);

        shareFriend = findViewById(R.id.tv_share_friend);
        shareFriendCricle = findViewById(R.id.tv_share_circle);
        shareQQ = findViewById(R.id.tv_share_qq);
        shareZone = findViewById(R.id.tv_share_qqzone);
        shareSave = findViewById(R.id.tv_share_save);

        shareCancle = findViewById(R.id.img_share_close);

        shareImg = findViewById(R.id.share_img);

        headImgView = findViewById(R.id.img_user_ava);
        userNames = findViewById(R.id.tv_user_name);
        shareDay = findViewById(R.id.tv_share_day);

        shareFriend.setOnClickListener(this);
        shareFriendCricle.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        shareZone.setOnClickListener(this);
        shareSave.setOnClickListener(this);
        shareCancle.setOnClickListener(this);

        // Avatar address is read from preferences under "user_avatar"; a failed load shows
        // img_user_avatar_df instead.
        RequestBuilder<Drawable> thumbnail = Glide.with(context).load(SPUtils.getIntance().getString("user_avatar", ""));
        RequestOptions options =new RequestOptions().transform(new CircleCrop());

        thumbnail.apply(RequestOptions.bitmapTransform(new GlideCircleBorderTransform(2,context.getResources().getColor(R.color.white)))
                .error(R.drawable.img_user_avatar_df)).into(headImgView);


        userNames.setText(SPUtils.getIntance().getString("user_nickname"));

        // Formats today's date as four-digit year, month and day joined by dots, using the CHINA
        // locale.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        shareDay.setText(simpleDateFormat.format(date));

        shareImg.setImageBitmap(img);

        // onClick draws these two views, so they must be bound before any click, which holds
        // because clicks only arrive once the layout is shown.
        topView = findViewById(R.id.share_top_view);
        bottomView = findViewById(R.id.share_bottom_view);
    }


    @Override
    public void onClick(View v) {

        // A white background is set before drawing so that transparent areas come out white in the
        // ARGB_8888 capture; this also changes the view as shown on screen.
        topView.setBackgroundResource(android.R.color.white);
        // The bitmap takes the view's current laid-out size, and Bitmap.createBitmap rejects a
        // width or height of zero, so the view must already be laid out; two new bitmaps are made
        // on every click, including close.
        Bitmap bookFile = Bitmap.createBitmap(topView.getWidth(),
                topView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bookFile);
        topView.draw(canvas);


        bottomView.setBackgroundResource(android.R.color.white);
        Bitmap bookAudio = Bitmap.createBitmap(bottomView.getWidth(),
                bottomView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasBook = new Canvas(bookAudio);
        bottomView.draw(canvasBook);


        // Click codes are 0 for the close view, 1 to 4 for the four share buttons in the order
        // listed, and 5 for save.
        switch (v.getId()) {
            case R.id.img_share_close:

                if (null != shareBackListener){
                    shareBackListener.shareBack(0,bookFile,bookAudio);
                }

                break;
            case R.id.tv_share_friend:

                if (null != shareBackListener){
                    shareBackListener.shareBack(1,bookFile,bookAudio);
                }

                break;
            case R.id.tv_share_circle:

                if (null != shareBackListener){
                    shareBackListener.shareBack(2,bookFile,bookAudio);
                }

                break;
            case R.id.tv_share_qq:
                if (null != shareBackListener){
                    shareBackListener.shareBack(3,bookFile,bookAudio);
                }
                break;
            case R.id.tv_share_qqzone:
                if (null != shareBackListener){
                    shareBackListener.shareBack(4,bookFile,bookAudio);
                }
                break;
            case R.id.tv_share_save:
                if (null != shareBackListener){
                    shareBackListener.shareBack(5,bookFile,bookAudio);
                }
                break;
            default:
        }

    }

    // Lays the view out at an exact size so it can be drawn without being attached.
    public static void layoutView(View view, int width, int height) {

        // EXACTLY specs force the measured size to the given width and height, whatever the view's
        // own layout params say.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);

        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        view.layout(0, 0, width, height);

        view.measure(widthSpec, heightSpec);

        // Second layout uses the sizes from measure, so the children are positioned from the fresh
        // measurement.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest, e.g. 110 px at density 3.0 gives 36.67
        // + 0.5 = 37.17, returned as 37.
        return (int) (pxValue / scale + 0.5f);
    }

    public static Bitmap getCacheBitmapFromView(View view) {

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap drawingCache = view.getDrawingCache();

        final Bitmap bitmap;
        if (drawingCache != null) {
            // Copying the cache into a new bitmap lets the copy outlive the cache that is turned
            // off on the next line.
            bitmap = Bitmap.createBitmap(drawingCache);
            view.setDrawingCacheEnabled(false);

        } else {
            bitmap = null;
        }

        return bitmap;
    }


    /**
     * clickType carries the codes chosen in onClick; bookFile and bookAudio are the captures of
     * topView and bottomView.
     */
    public interface ShareBackListener {

         /*
            分享类型
         */
        void shareBack(int clickType, Bitmap bookFile, Bitmap bookAudio);
    }

    /**
     * May be called before or after show; onClick reads the field only when a click happens.
     */
    public void setShareBackListener(ShareBackListener shareBackListener) {
        this.shareBackListener = shareBackListener;
    }

}
