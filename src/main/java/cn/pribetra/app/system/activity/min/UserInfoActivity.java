/*
 * Shows and edits a user's profile, keyed by the user_id stored in SPUtils. net() starts two
 * requests: one fetches temporary storage credentials into fields, and the other fills the avatar,
 * nickname, sex and birthday views. Each edit then ends in UserModifyInfo, which sends one changed
 * field and passes empty strings for the rest. A new avatar is chosen through ImagePicker and
 * returns in onActivityResult. beginupavataraload then uploads it with the OSS client that initOSS
 * builds from those credentials, and only a successful upload sends the new address to the server.
 * Name edits go through ModifyNameActivity and come back through onActivityResult.
 */
package cn.pribetra.app.system.activity.min;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.min.OssKeyBean;
import cn.pribetra.app.entity.min.UserInfoBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.UserChoosePop;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 用户信息界面Activity
 */

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.img_user_avatar)
    ImageView imgUserAvatar;
    @BindView(R.id.img_change_avatar)
    ImageView imgChangeAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rl_user_name)
    RelativeLayout rlUserName;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rl_user_birthday)
    RelativeLayout rlUserBirthday;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_user_sex)
    RelativeLayout rlUserSex;
    /**
     * Both bottom pop-ups use this view as their anchor when onViewClicked shows them.
     */
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    /**
     * The order of entries matters. termOnClick receives a position into this list, then maps the
     * first entry to sex code 1 and any other entry to 2.
     */
    private ArrayList<String> sexList;
    /**
     * A new instance is built on each click. The item listeners dismiss whichever instance was
     * stored last.
     */
    private UserChoosePop sexPop, photoPop;
    /**
     * The four permissions are always checked and requested as one group, both at startup and
     * before each photo action.
     */
    private String[] permisons = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE};
    /**
     * These two codes are only passed to requestPermission. The picker results themselves use
     * request code 200.
     */
    private int TAKE_PHOTO_CODE = 19222;
    private int GET_PHOTO_CODE = 19444;
    private TimePickerView timePickerView;
    private ArrayList<String> photoList;
    /**
     * The storage fields are set only by the getOSSKey callback and stay null until it delivers a
     * result. userId is sent with every profile request.
     */
    private String userId, photo_uri, ossKey, ossId, ossToken, endPoint, bucketName, tstHost;
    /**
     * Only initOSS assigns this. It stays null when the credential fields were not all filled, and
     * beginupavataraload checks for that before uploading.
     */
    private OSS oss;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public String getActivityTitle() {
        return "个人信息";
    }

    @Override
    protected void initUiAndListener() {
        // Falls back to the empty string when nothing is stored under user_id.
        userId = SPUtils.getIntance().getString("user_id", "");
        // When CommonUtil.checkVersion() holds and hasPermission reports false, the whole group is
        // requested at once. The photo handlers repeat the same check before each use.
        if (CommonUtil.checkVersion() && !hasPermission(permisons)) {
            requestPermission(GET_PHOTO_CODE, permisons);
        }
        sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        photoList = new ArrayList<>();
        photoList.add("拍照");
        photoList.add("相册");

    }

    /**
     * Starts two independent requests that do not wait for each other. Both subscriptions go to
     * addDisposables.
     */
    @Override
    protected void net() {
        //OSS云Key
        ApiFactory
                .getInstance()
                .getOSSKey()
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<OssKeyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(OssKeyBean result) {
                        // A null result leaves the fields as they were, which at first means null.
                        if (result != null) {
                            ossKey = result.getAccessKeySecret();
                            ossId = result.getAccessKeyId();
                            ossToken = result.getSecurityToken();
                            tstHost = result.getHost();
                            // endPoint and tstHost both receive the host value. Only endPoint is
                            // passed to OSSClient.
                            endPoint = (result.getHost());
                            bucketName = result.getBucket();
                        }
                    }

                    // initOSS runs in onFinal once the key fields have values; if no key
                    // arrived, no client is built.
                    @Override
                    public void onFinal() {
                        if (ossId != null && ossKey != null && ossToken != null && endPoint != null) {
                            initOSS();
                        }
                        // Runs after the initOSS check, so the base observer's final handling
                        // still happens.
                        super.onFinal();
                    }
                });

        //获取用户基本信息
        ApiFactory
                .getInstance()
                .userBaseInfo(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<UserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(UserInfoBean result) {

                        // Each view is overwritten only when the server sends that value, so the
                        // layout's existing text remains otherwise.
                        if (result != null) {
                            if (result.getAvatar() != null) {
                                Glide
                                        .with(mContext)
                                        .load(result.getAvatar())
                                        .apply(new RequestOptions().circleCrop())
                                        .into(imgUserAvatar);
                            }
                            if (!TextUtils.isEmpty(result.getNickName())) {
                                tvUserName.setText(result.getNickName());
                            }
                            if (!TextUtils.isEmpty(result.getSex())) {
                                // Code "1" shows the first label. Any other non-empty code, such
                                // as "2", shows the second label.
                                if (result.getSex().equals("1")) {
                                    tvSex.setText("男");
                                } else {
                                    tvSex.setText("女");
                                }
                            }
                            if (!TextUtils.isEmpty(result.getBirthday())) {
                                tvBirthday.setText(result.getBirthday());
                            }
                        }


                    }
                });
    }

    /**
     * The five bound views share this handler, and it tells them apart by view id. Both avatar
     * views open the same photo-source pop-up.
     */
    @OnClick({R.id.img_user_avatar, R.id.img_change_avatar, R.id.rl_user_name, R.id.rl_user_birthday, R.id.rl_user_sex})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.img_user_avatar:
            case R.id.img_change_avatar:
                // photoOnClick later dismisses the instance stored here.
                photoPop = new UserChoosePop(UserInfoActivity.this, photoOnClick, photoList, "请选择拍照/相册", "取消");
                photoPop.setBackgroundAlpha(0.5f);
                photoPop.showAtLocation(llUserInfo, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_user_birthday:
                // The picker is rebuilt on each click. On confirm, the label is set first, and its
                // text as formatted by getTime becomes the birthday that UserModifyInfo sends.
                timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvBirthday.setText(getTime(date));
                        UserModifyInfo("", "", "", tvBirthday.getText().toString());
                    }
                })
                        .setBgColor(getResources().getColor(R.color.white))
                        .setTitleBgColor(getResources().getColor(R.color.white))
                        .setSubmitColor(getResources().getColor(R.color.color_main_theme))
                        .setCancelColor(getResources().getColor(R.color.color_light_gray_text))
                        .build();
                timePickerView.show();
                break;
            case R.id.rl_user_name:
                intent = new Intent(mContext, ModifyNameActivity.class);
                bundle = new Bundle();
                // The current name goes out under user_name_old. The edited name comes back under
                // modify_user_name with result code 4016.
                bundle.putString("user_name_old", tvUserName.getText().toString().trim());
                intent.putExtras(bundle);
                startActivityForResult(intent, 4006);
                break;
            case R.id.rl_user_sex:
                sexPop = new UserChoosePop(UserInfoActivity.this, termOnClick, sexList, "性别选择", "取消");
                sexPop.setBackgroundAlpha(0.5f);
                sexPop.showAtLocation(llUserInfo, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    //生日选择
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Produces a four-digit year, then two-digit month and day, joined by hyphens. The
        // formatter uses the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //性别
    BaseQuickAdapter.OnItemClickListener termOnClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The label is set first and then read back to choose the code. The first entry sends
            // "1", anything else sends "2", and sex is the only non-empty argument.
            tvSex.setText(sexList.get(position));
            String sex = "";
            if (tvSex.getText().toString().equals("男")) {
                sex = "1";
            } else {
                sex = "2";
            }
            UserModifyInfo("", "", sex, "");
            sexPop.dismiss();
        }
    };
    /**
     * Position 0 opens ImageGridActivity straight to the camera via the TAKE extra. Position 1
     * opens the image grid limited to one picture. When permissions are missing, this tap only
     * requests them and starts no picker.
     */
    BaseQuickAdapter.OnItemClickListener photoOnClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            switch (position) {
                case 0:
                    if (CommonUtil.checkVersion()) {
                        if (!hasPermission(permisons)) {
                            requestPermission(TAKE_PHOTO_CODE, permisons);
                        } else {
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            intent.putExtra("TAKE", true); // 是否是直接打开相机
                            startActivityForResult(intent, 200);
                        }
                    } else {
                        Intent intent = new Intent(mContext, ImageGridActivity.class);
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        startActivityForResult(intent, 200);
                    }

                    // Dismissed in every branch, including the one that only requested
                    // permissions.
                    photoPop.dismiss();
                    break;
                case 1:
                    if (CommonUtil.checkVersion()) {
                        if (!hasPermission(permisons)) {
                            requestPermission(TAKE_PHOTO_CODE, permisons);
                        } else {
                            // The limit is set on the shared ImagePicker instance before the grid
                            // opens. This way, the first item read in onActivityResult is the only
                            // one chosen.
                            ImagePicker.getInstance().setSelectLimit(1);
                            startActivityForResult(ImageGridActivity.class, 200);
                        }
                    } else {
                        ImagePicker.getInstance().setSelectLimit(1);
                        startActivityForResult(ImageGridActivity.class, 200);
                    }
                    photoPop.dismiss();
                    break;
            }
        }
    };

    /**
     * Holds the most recent picker result. Only the path of its first item is used.
     */
    ArrayList<ImageItem> images = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode: ImagePicker.RESULT_CODE_ITEMS means picked images, 4016 means a modified name.
        // requestCode is not inspected.
        switch (resultCode) {
            case ImagePicker.RESULT_CODE_ITEMS:
                // 添加图片返回
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only index 0 is taken. The path is both the local file to upload and part of the
                // object name.
                photo_uri = images.get(0).path;
                if (photo_uri != null && !photo_uri.equals("")) {
                    // The folder prefix passed here becomes the start of the object name.
                    // beginupavataraload appends a date folder and the path to it.
                    beginupavataraload(mContext, "yhzj_cg/avatar", photo_uri);
                }
                break;
            case 4016:
                // The new name is shown first. The label text is then sent as the only non-empty
                // field.
                String user_name_modifed = data.getExtras().getString("modify_user_name");
                tvUserName.setText(user_name_modifed);
                UserModifyInfo("", tvUserName.getText().toString(), "", "");
                break;
        }
    }

    /**
     * Builds the client from the STS credentials that net() stored. Connect and socket timeouts
     * are 15 * 1000 ms, which is 15 seconds. Up to 8 requests may run at once, with at most 2
     * retries after a failure.
     */
    private void initOSS() {
        OSSCredentialProvider credentialProvider;//加载oss支持鉴权模式（STS）
        credentialProvider = new OSSStsTokenCredentialProvider(ossId, ossKey, ossToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(8);
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        oss = new OSSClient(mContext, endPoint, credentialProvider, conf);
    }

    /**
     * 上传path
     *
     * @param act 界面
     * @param img 图片
     */
    public void beginupavataraload(Context act, String path, String img) {
        /**
         * objectname                           例如   test/20171106/12121212.jpg(可随意订制)
         *
         * 1.先获取bucketName，endPoint，accessKeyId，accessKey，securityToken(这两个参数通过服务器获取方式)
         * 2.将bucketName，endPoint，accessKeyId，accessKey，securityToken进行初始化
         *
         * 3.实例化线图片上传或者下载的请求PutObjectRequest（bucketName，objectname,path）
         * bucketName :在oss上填写的
         * objectname：上传时使用的自定义的文件名：例如   test/20171106/12121212.jpg
         * path       :文件在手机上绝对路径
         *
         * 4.异步调用oss上传图片
         * OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>())
         *
         * 5.重写OSSCompletedCallback广法并处理
         * public void onSuccess(PutObjectRequest request, PutObjectResult result)
         * public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException)
         */

        String objectname = path + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())) + "/" + img;
        if (objectname == null || objectname.equals("")) {
            CommonUtil.showSingleToast("文件名不能为空");
            return;
        }

        // Example: for path yhzj_cg/avatar, a yyyyMMdd stamp D and img /storage/pic.jpg,
        // objectname is yhzj_cg/avatar/D//storage/pic.jpg, because the whole local path is
        // appended. The same img is the local file that PutObjectRequest reads.
        PutObjectRequest put = new PutObjectRequest(bucketName, objectname, img);
        // With an empty img no request is sent and no message is shown.
        if (img != null && !img.equals("")) {
            // The progress callback is attached but does nothing.
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });

            // A null client means initOSS has not run. The upload is dropped with a toast.
            if (oss == null) {
                CommonUtil.showSingleToast("UploadFailure");
                return;
            }
            // The upload runs asynchronously. On success, the public address is the fixed host
            // prefix followed by objectname, and it is sent as the new avatar. The avatar view
            // changes only when that profile update returns.
            oss.asyncPutObject(put,
                    new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            String path;
                            path = "https://cdn.avatar-host.example/" + objectname;
                            UserModifyInfo(path, "", "", "");
                        }

                        @Override
                        public void onFailure(PutObjectRequest request,
                                              ClientException clientExcepion, ServiceException serviceException) {
                            // Only the client exception's stack trace is printed. serviceException
                            // is not logged.
                            CommonUtil.showSingleToast("UploadFailure");
                            if (clientExcepion != null) {
                                clientExcepion.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 修改用户信息，空字符串表示该项不修改
     */
    private void UserModifyInfo(String avatar, String nickName, String sex, String birthday) {
        // The API takes its arguments in a different order from this method: userId, birthday,
        // avatar, nickName, sex. Each caller in this class fills exactly one of the four and
        // passes empty strings for the others.
        ApiFactory
                .getInstance()
                .userModifyInfo(userId, birthday, avatar, nickName, sex)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<UserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(UserInfoBean result) {
                        if (result != null) {
                            // The avatar is displayed and cached under user_avatar only when the
                            // response carries one. The nickname is cached under user_nickname on
                            // the same condition. Sex and birthday from the response are not
                            // applied, because the views already show the chosen values.
                            if (!TextUtils.isEmpty(result.getAvatar())) {
                                Glide.with(UserInfoActivity.this.
                                        mContext)
                                        .load(result.getAvatar())
                                        .apply(new RequestOptions().circleCrop())
                                        .into(imgUserAvatar);
                                SPUtils.getIntance().setString("user_avatar", result.getAvatar());
                            }
                            if (!TextUtils.isEmpty(result.getNickName())) {
                                SPUtils.getIntance().setString("user_nickname", result.getNickName());
                            }
                        }
                        // The success toast appears even when the response body is null.
                        CommonUtil.showSingleToast("修改成功");
                    }

                    @Override
                    public void onNetError(int code, String e) {
                        super.onNetError(code, e);
                        // Only code -1 shows the error text here. Other codes get only the base
                        // onNetError handling.
                        if (code == -1) {
                            CommonUtil.showSingleToast(e.toString());
                        }
                    }
                });
    }
}
