/*
 * Runs the feedback screen, which collects text and up to nine pictures and submits them with the
 * user id, app version and device details. imgList holds the picture paths plus the "photo_no_num"
 * entry, which the grid shows as its add tile. Submitting strips that entry. With no pictures, the
 * text goes straight to the feedback API. With pictures, each path goes to the static ossService,
 * which net() builds from OSS credentials it fetches. The upload path does not finish the screen
 * itself. That happens when a FeedbackFinish event reaches acFinish, so the activity stays
 * registered on EventBus from setup until onDestroy.
 */
package cn.pribetra.app.system.activity.min;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.min.FeedBackPictureAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.evenbus.FeedbackFinish;
import cn.pribetra.app.entity.min.OssKeyBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.APKVersionCodeUtils;
import cn.pribetra.app.uilts.AndroidDeviceInfo;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.OssService;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.TextInputHelper;
import cn.pribetra.app.view.CommonTitleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;

    @BindView(R.id.ed_feedback_content)
    EditText edFeedbackContent;
    @BindView(R.id.recycler_view_img)
    RecyclerView recyclerView;

    FeedBackPictureAdapter feedBackPictureAdapter;

    private String userId;  //用户ID
    private String userNike; //昵称
    private String appVerName;  //版本号
    private String deviceName; //设备名称
    private String systemNum;  //系统编号

    private ArrayList<String> imgList;//图片列表
    private TextInputHelper submitHelper;//输入框监听
    private String[] permisons = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};
    private int TAKE_PHOTO_CODE = 19222;
    /**
     * Used as the request code when asking for the camera, storage and network permissions.
     */
    private int GET_PHOTO_CODE = 19444;

    private String ossKey;//key
    private String ossId;//id
    private String ossToken;//token
    private String tstHost;//域名
    /**
     * Static, so every instance of this activity shares it and it outlives the instance that
     * created it. It stays null until initOSS runs after a successful credential request.
     */
    public static OssService ossService;//OSS服务类
    private String bucketName;//bucketName
    private String endPoint;//EndPoint

    ArrayList<ImageItem> images = null;

    @Override
    protected void initUiAndListener() {

        // Permissions are requested only when CommonUtil.checkVersion() is true and at least one
        // of them is missing.
        if (CommonUtil.checkVersion()){
            if (!hasPermission(permisons)) {
                requestPermission(GET_PHOTO_CODE, permisons);
            }
        }

        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // setup from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        userId = SPUtils.getIntance().getString("user_id", "");
        // Concatenating with "" turns the result into a String even if getVerName returns null.
        appVerName = "" + APKVersionCodeUtils.getVerName(mContext);

        imgList = new ArrayList<String>();
        // The grid starts with only the add tile, and the picker, the submit handler and the
        // delete listener all look for this exact string.
        imgList.add("photo_no_num");

        // Four columns with vertical scrolling turned off, so the picture grid does not scroll on
        // its own.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4) {
            @Override
            //禁止RecyclerView滚动
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        feedBackPictureAdapter = new FeedBackPictureAdapter(mContext, imgList);
        recyclerView.setAdapter(feedBackPictureAdapter);

        feedBackPictureAdapter.setOnDeleteListener(new FeedBackPictureAdapter.OnMyClickListener() {
            @Override
            public void click(View view, int position) {
                // Adds the tile back only when the list has exactly 8 entries and no tile. Under
                // the nine-picture cap, that is the state a full grid reaches once one picture is
                // gone.
                if (imgList.size() == 8 && !imgList.contains("photo_no_num")) {
                    imgList.add("photo_no_num");
                    feedBackPictureAdapter.notifyDataSetChanged();
                }
            }
        });
        feedBackPictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String photo = imgList.get(position);
                // Only a tap on the add tile opens the picker; a tap on a real picture does
                // nothing here.
                if ("photo_no_num".equals(photo)) {
                    do_for_photos();
                }
            }
        });

        deviceName = AndroidDeviceInfo.getPhoneProducer() + "：" + AndroidDeviceInfo.getPhoneModel();
        systemNum = AndroidDeviceInfo.getSystemVersion();

        submitHelper = new TextInputHelper(commonTitle.getmRightTv(), false);
        // The pattern matches any text with at least one non-whitespace character, for example "
        // " fails and " ok " passes. Only such content turns the submit text on.
        submitHelper.addView(edFeedbackContent, "^[\\s\\S]*.*[^\\s][\\s\\S]*$");
        submitHelper.addTextWatcher();
        submitHelper.setOnEnabledChangBeforeListener(new TextInputHelper.OnEnabledChangBeforeListener() {
            @Override
            public boolean onEnabledChangeBefore(boolean canSubmit) {
                // Colors the title-bar submit text to show whether it is active, dark when input
                // is valid and gray when it is not.
                if (canSubmit) {
                    commonTitle.getmRightTv().setTextColor(mContext.getResources().getColor(R.color.color_table_title));
                } else {
                    commonTitle.getmRightTv().setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
                }
                return false;
            }
        });
        commonTitle.getmRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ArrayList.remove(Object) takes out the first match. Stripping these markers
                // leaves only real paths, so userFeedback can treat an empty list as "no
                // pictures".
                if (imgList.contains("photo")) {
                    imgList.remove("photo");
                }
                if (imgList.contains("photo_no_num")) {
                    imgList.remove("photo_no_num");
                }
                // The dialog is created here and shown by userFeedback. Either the request's
                // onFinal, acFinish or the missing-service branch closes it.
                loadDialog = LoadingDialogUtils.createLoadingDialog(FeedbackActivity.this);
                userFeedback();
            }
        });

        deviceName = AndroidDeviceInfo.getPhoneProducer() + "：" + AndroidDeviceInfo.getPhoneModel();
        systemNum = AndroidDeviceInfo.getSystemVersion();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }
    @Override
    public String getActivityTitle() {
        return "意见反馈";
    }

    //意见反馈
    private void userFeedback(){
        // The fields are gathered before the branch, so both the direct request and each upload
        // carry the same data.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("deviceName", deviceName);
        map.put("systemNum", systemNum);
        map.put("versionName", appVerName);
        map.put("feedbackContent", edFeedbackContent.getText().toString());

        if(imgList==null){
            return;
        }
        LoadingDialogUtils.showDialog(loadDialog);
        // Without pictures the text is posted directly. A code of 0 shows the server message and
        // closes the screen, and any other code leaves the screen open. onFinal hides the dialog
        // in both cases.
        if(imgList.size()==0){
            ApiFactory.getInstance().userFeedback(map).compose(RxSchedulers.io_main()).subscribe(new ComObserver<Data>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposables(d);
                }

                @Override
                public void onNext(Data data) {
                    if(data.getCode()==0){
                        CommonUtil.showSingleToast(""+data.getMsg());
                        finish();
                    }
                }

                @Override
                public void onFinal() {
                    super.onFinal();
                    LoadingDialogUtils.closeDialog(loadDialog);
                }
            });
        }else {
            // The upload service exists only after the credential request has succeeded.
            if (ossService == null) {
                LoadingDialogUtils.closeDialog(loadDialog);
                // The add tile was removed on submit, so it is restored here when there is room.
                // For example, 3 pictures give 3 entries, and the tile makes 4. The credential
                // request is then sent again so a later submit can upload.
                if (imgList.size() < 9) {
                    imgList.add("photo_no_num");
                    feedBackPictureAdapter.notifyDataSetChanged();
                }
                CommonUtil.showSingleToast("请稍后重试");
                net();
                return;
            }
            // Each non-empty path is uploaded with its index, the shared fields and the total
            // count. If one upload throws, the error is printed and the loop moves on to the next
            // path.
            for (int i = 0; i < imgList.size(); i++) {
                String path = imgList.get(i);
                if(!TextUtils.isEmpty(path)){
                    try {
                        ossService.beginupload("yhzj_cg/feedback",path,i,map,imgList.size());

                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    //意见反馈完成
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void acFinish(FeedbackFinish feedbackFinish) {
        LoadingDialogUtils.closeDialog(loadDialog);
        finish();
    }


    @Override
    protected void net() {
        //刷新OSS令牌
        ApiFactory.getInstance().getOSSKey().compose(RxSchedulers.<OssKeyBean>io_main())
                .subscribe(new ComObserver2<OssKeyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }
                    
                    @Override
                    public void onSuccess(OssKeyBean ossKeyBean) {
                        if(ossKeyBean!=null){
                            ossKey = ossKeyBean.getAccessKeySecret();
                            ossId = ossKeyBean.getAccessKeyId();
                            ossToken = ossKeyBean.getSecurityToken();
                            tstHost = ossKeyBean.getHost();
                            endPoint = ossKeyBean.getHost();
                            bucketName = ossKeyBean.getBucket();
                            initOSS();
                        }
                    }
                    
                    @Override
                    public void onFinal() {
                        super.onFinal();
                    }
                });
    }

    //初始化OSS服务
    private void initOSS(){
        // Replaces the shared static service with one built from the newest credentials, for every
        // instance of this activity.
        ossService = new OssService(mContext, ossId, ossKey, endPoint, bucketName, tstHost, ossToken);
        ossService.initOSSClient();
    }

    /**
     * Sets the picker limit to nine minus the pictures already chosen, not counting the add tile.
     * For example, [a, b, tile] gives countUP 3, countNum 2 and a limit of 7.
     */
    private void do_for_photos() {
        //首先是把相册能给显示出来
        int countUP = imgList.size();
        int countNum = 0;
        //如果包含了那张noData 就减去这个数值
        if (imgList.contains("photo_no_num")) {
            int count = countUP - 1;
            countNum = count;
        } else {
            countNum = countUP;
        }
        //启动界面的时候吧这个界面的设定好
        ImagePicker.getInstance().setSelectLimit(9 - countNum);
        // Request code 4005 is the one onActivityResult checks before reading the picked images.
        startActivityForResult(ImageGridActivity.class, 4005);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //点击GridView选择返回
        //如果是确定 返回值是ImagePicker.RESULT_CODE_ITEMS 如果是预览界面返回 值是1005
        if ((resultCode == ImagePicker.RESULT_CODE_ITEMS || resultCode == 1005) && requestCode == 4005) {
            //那么request  result 里面存了所选择的图片的 path  返回一个List集合
            images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images == null || images.isEmpty()) {
                return;
            }
            ArrayList<String> pathList = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                pathList.add(images.get(i).path);
            }
            if (pathList.isEmpty()) {
                return;
            }
            //第一步这个图片添加进去
            imgList.addAll(0, pathList);
            //这里应该吧  加号给删除
            //超过九张不显示加号
            if (imgList.size() > 9) {
                imgList.remove("photo_no_num");
            }
            //然后通知adapter 更新
            feedBackPictureAdapter.notifyDataSetChanged();

            // Picking pictures turns the submit text on even when the content field is empty.
            commonTitle.getmRightTv().setEnabled(true);
            commonTitle.getmRightTv().setTextColor(mContext.getResources().getColor(R.color.color_table_title));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initUiAndListener, so a destroyed instance no longer
        // receives FeedbackFinish events.
        EventBus.getDefault().unregister(this);
    }

}
