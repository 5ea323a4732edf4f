/*
 * Shows a centred monthly check-in calendar. showType chooses between a check-in button (0) and a
 * share area (any other value). Every calendar page change fetches that month's record for the
 * user id stored in SPUtils, then shows the cumulative day count and marks the checked dates. The
 * arrow buttons move the calendar one page at a time, and the left arrow is limited by a counter.
 * A successful check-in opens a SignShareDialog with the returned image and day count, caches both
 * in SPUtils, closes this dialog and shows a toast. The share icon and the look-day text reopen
 * that share card from the cached values.
 */
package cn.pribetra.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.min.SingInBean;
import cn.pribetra.app.entity.min.SingInRecordBean;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.calendarview.calendar.MonthCalendar;
import cn.pribetra.app.view.calendarview.listener.OnMonthCalendarPageChangeListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 注释:签到的dialog
 */
public class SignDialog extends Dialog implements View.OnClickListener{
    private Context context;
    //关闭
    private ImageView imgClose,lastMonth,nextMonth;
    //签到
    private TextView signSubmit,lookDay,nowMonth,signDays;
    private String userId;
    //日历视图
    private MonthCalendar monthCalendar;
    private ImageView signShare;
    /**
     * Buffer handed to the calendar's point list; it is cleared and refilled only when a record
     * response carries dates.
     */
    private List<String> list=new ArrayList<>();
    /**
     * page is a scratch copy of the calendar's current item. mPage counts how many more
     * previous-month steps are allowed: it starts at 6, drops on each left press and rises on each
     * right press. From the start, six left presses move the calendar and a seventh does nothing
     * until a right press adds one back.
     */
    private int page=1,mPage=6;
    //分享
    private RelativeLayout rlSignShare;
    private DateTime dateTime;
    private SignShareDialog signShareDialog;
    private int showType=0;//0显示签到按钮，1显示分享区域
    /**
     * Any showStype other than 0 opens the dialog in share mode.
     */
    public SignDialog(Context context,int showStype) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.showType=showStype;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign);
        Window window = getWindow();
        // Centred on screen, unlike the bottom-anchored share and shopping sheets.
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        monthCalendar=findViewById(R.id.monthCalendar);
        imgClose=findViewById(R.id.img_close);
        rlSignShare=findViewById(R.id.rl_sign_share);
        lookDay=findViewById(R.id.tv_look_day);
        signShare=findViewById(R.id.img_sign_share);
        lastMonth=findViewById(R.id.img_last_month);
        nextMonth=findViewById(R.id.img_next_month);
        signDays=findViewById(R.id.tv_sign_days);
        nowMonth=findViewById(R.id.tv_now_month);

        signSubmit=findViewById(R.id.tv_sign);
        signSubmit.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
        lastMonth.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        signShare.setOnClickListener(this);
        lookDay.setOnClickListener(this);
        init();
    }
    private void init(){
        dateTime=new DateTime();
        // The user id is read once when the dialog is created, defaulting to an empty string, and
        // used by both the record request and the check-in request.
        userId= SPUtils.getIntance().getString("user_id","");
        if (showType==0){
            rlSignShare.setVisibility(View.GONE);
            signSubmit.setVisibility(View.VISIBLE);
        }else {
            rlSignShare.setVisibility(View.VISIBLE);
            signSubmit.setVisibility(View.GONE);
        }
        // Month records are fetched only from this page-change callback; init itself starts no
        // request.
        monthCalendar.setOnMonthCalendarPageChangeListener(new OnMonthCalendarPageChangeListener() {
            @Override
            public void onMonthCalendarPageSelected(DateTime dateTime) {
                // The month is not zero-padded, so March appears after the year as ".3".
                nowMonth.setText(dateTime.getYear() +"."+dateTime.getMonthOfYear());

                netSignRecord(String.valueOf(dateTime.getYear()),String.valueOf(dateTime.getMonthOfYear()));
            }
        });
    }
    private void netSignRecord(String year,String month){
        ApiFactory.getInstance().userSignInRecord(userId,year,month)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<SingInRecordBean>() {
                    @Override
                    public void onSuccess(SingInRecordBean singInRecordBean) {
                        if (singInRecordBean!=null){
                            // Shows the cumulative check-in count followed by the Chinese word for
                            // days.
                            signDays.setText(singInRecordBean.getCumulative()+"天");
                            // A null or empty date list leaves the calendar's existing points in
                            // place.
                            if (singInRecordBean.getTime()!=null &&singInRecordBean.getTime().size()>0){
                                list.clear();
                                list.addAll(singInRecordBean.getTime());
                                monthCalendar.setPointList(list);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_sign:
                userSingIn();
                break;
            case R.id.img_last_month:
                if (mPage>0){
                    mPage--;
                    // Re-reads the calendar's current item before stepping, so pages the user
                    // swiped to directly are taken into account.
                    page=monthCalendar.getCurrentItem();
                    monthCalendar.setCurrentItem(--page);
                }
                break;
            case R.id.img_next_month:
                // There is no upper bound on forward paging; each press also gives back one
                // previous-month step.
                mPage++;
                page=monthCalendar.getCurrentItem();
                monthCalendar.setCurrentItem(++page);
                break;
            case R.id.img_sign_share:
            case R.id.tv_look_day:
                // Uses the image and day count cached by the last successful check-in, or empty
                // strings if none exists yet. The share card is opened and then this dialog is
                // closed.
                signShareDialog=new SignShareDialog(context,SPUtils.getIntance().getString("user_share_img",""),SPUtils.getIntance().getString("user_sign_days",""));
                signShareDialog.show();
                dismiss();
                break;
        }
    }

    private void userSingIn(){
        ApiFactory.getInstance().userSign(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<SingInBean>() {
                    @Override
                    public void onSuccess(SingInBean singInBean) {
                        if (singInBean!=null){
                            // The share card gets the fresh values directly, and they are also
                            // cached so the share icon in share mode can show them later.
                            signShareDialog=new SignShareDialog(context,singInBean.getImg(),singInBean.getCumulative());
                            signShareDialog.show();

                            SPUtils.getIntance().setString("user_share_img",singInBean.getImg());
                            SPUtils.getIntance().setString("user_sign_days",singInBean.getCumulative());

                            // Closes the calendar after the share card is shown, then shows a
                            // check-in success toast.
                            dismiss();
                            CommonUtil.showSingleToast("签到成功");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }
}
