/*
 * Shows the signed-in user's profile and lets them change the avatar, nickname, sex and birthday.
 * net() starts two requests: one fetches temporary object-storage credentials, and the other loads
 * the stored profile into the views. Every edit path ends in UserModifyInfo, which sends only the
 * changed field and passes empty strings for the rest. These paths are the sex popup, the date
 * picker, the name screen's result and the avatar upload. The avatar upload needs the OSS client
 * that initOSS builds from the credential fields, and beginupavataraload refuses to upload while
 * oss is null. loadDialog is shared by every flow: it is reassigned before each request and closed
 * in that request's callbacks.
 */
package cn.lanrezo.app.system.activity.min;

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

import cn.lanrezo.app.R;
import cn.lanrezo.app.api.ApiFactory;
import cn.lanrezo.app.api.ComObserver2;
import cn.lanrezo.app.api.RxSchedulers;
import cn.lanrezo.app.entity.min.OssKeyBean;
import cn.lanrezo.app.entity.min.UserInfoBean;
import cn.lanrezo.app.system.activity.base.BaseActivity;
import cn.lanrezo.app.uilts.CommonUtil;
import cn.lanrezo.app.uilts.LoadingDialogUtils;
import cn.lanrezo.app.uilts.SPUtils;
import cn.lanrezo.app.view.CommonTitleBar;
import cn.lanrezo.app.view.UserChoosePop;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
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

//个人信息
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
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    /**
     * Built anew on each birthday click, so picker settings are reapplied every time.
     */
    private TimePickerView timePickerView;
    /**
     * Both popups are created per click; the item listeners call dismiss on them, relying on the
     * popup having been assigned before its item can be tapped.
     */
    private UserChoosePop sexPop;
    private UserChoosePop photoPop;
    /**
     * Order matters: termOnClick maps sexList position 0 to code "1", and photoOnClick treats
     * photoList position 0 as camera and position 1 as gallery.
     */
    private ArrayList<String> sexList, photoList;
    /**
     * Read once in initUiAndListener and used by both the profile load and every modify request;
     * it is an empty string if nothing is stored.
     */
    private String userId;

    /**
     * The same array is checked and requested at start-up and again before either picker option
     * opens.
     */
    private String[] permisons = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,

    };
    /**
     * Request codes for requestPermission: GET_PHOTO_CODE is used by the start-up check and
     * TAKE_PHOTO_CODE by both chooser options.
     */
    private int TAKE_PHOTO_CODE = 19222;
    private int GET_PHOTO_CODE = 19444;

    @Override
    public String getActivityTitle() {
        return "个人信息";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initUiAndListener() {
        // Defaults to "" when no user id has been saved.
        userId = SPUtils.getIntance().getString("user_id", "");

        // The runtime permission check only happens when CommonUtil.checkVersion() returns true;
        // otherwise the pickers open without asking.
        if (CommonUtil.checkVersion()) {
            if (!hasPermission(permisons)) {
                requestPermission(GET_PHOTO_CODE, permisons);
            }
        }

        // Display labels; the first sex label is the one termOnClick and the profile load tie to
        // code "1".
        sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        photoList = new ArrayList<>();
        photoList.add("拍照");
        photoList.add("相册");
    }

    @Override
    protected void net() {
        // The credential request and the profile request start together and are not ordered; the
        // credentials only need to arrive before the user uploads an avatar.
        ApiFactory.getInstance().getOSSKey()
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<OssKeyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(OssKeyBean ossKeyBean) {
                        // endPoint and tstHost both take the returned host, and endPoint is what
                        // initOSS connects to.
                        if (ossKeyBean != null) {
                            ossKey = ossKeyBean.getAccessKeySecret();
                            ossId = ossKeyBean.getAccessKeyId();
                            ossToken = ossKeyBean.getSecurityToken();
                            tstHost = ossKeyBean.getHost();
                            endPoint = ossKeyBean.getHost();
                            bucketName = ossKeyBean.getBucket();
                        }
                    }


                    // initOSS runs in onFinal once the credential fields have values. Without a
                    // success they keep their earlier values, which are null on first load, and
                    // no client is built.
                    @Override
                    public void onFinal() {
                        if (ossId != null && ossKey != null && ossToken != null && endPoint != null) {
                            initOSS();
                        }
                        super.onFinal();
                    }
                });

        // Opened before the profile request and closed in its onFinal, so it closes on success and
        // failure alike.
        loadDialog = LoadingDialogUtils.createLoadingDialog(this, "");
        ApiFactory.getInstance().userBaseInfo(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<UserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        // Each field is applied only when present, so missing values leave the
                        // layout's default text or image; the avatar is checked for null only, not
                        // emptiness.
                        if (userInfoBean != null) {
                            if (userInfoBean.getAvatar() != null) {
                                Glide.with(mContext)
                                        .load(userInfoBean.getAvatar())
                                        .apply(new RequestOptions().circleCrop())
                                        .into(imgUserAvatar);
                            }

                            if (!TextUtils.isEmpty(userInfoBean.getNickName())) {
                                tvUserName.setText(userInfoBean.getNickName());
                            }

                            if (!TextUtils.isEmpty(userInfoBean.getSex())) {
                                // Code "1" shows the first label, and any other non-empty code,
                                // for example "2" or "0", shows the second.
                                if (userInfoBean.getSex().equals("1")) {
                                    tvSex.setText("男");
                                } else {
                                    tvSex.setText("女");
                                }

                            }

                            if (!TextUtils.isEmpty(userInfoBean.getBirthday())) {
                                tvBirthday.setText(userInfoBean.getBirthday());
                            }


                        }

                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }


    /**
     * Both avatar views open the same camera/gallery chooser, shown from the bottom of llUserInfo.
     */
    @OnClick({R.id.img_user_avatar, R.id.img_change_avatar, R.id.rl_user_sex, R.id.rl_user_name, R.id.rl_user_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_change_avatar:
            case R.id.img_user_avatar:
                photoPop = new UserChoosePop(this, photoOnClick, photoList, "请选择拍照/相册", "取消");
                photoPop.setBackgroundAlpha(0.5f);//设置屏幕透明度0.0-1.0 1为完全不透明
                photoPop.showAtLocation(llUserInfo, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_user_birthday:
                // On confirm the date is formatted as yyyy-MM-dd and shown in tvBirthday. That
                // text is then sent as the birthday with the other three fields empty, so the view
                // changes before the server answers.
                timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        loadDialog = LoadingDialogUtils.createLoadingDialog(UserInfoActivity.this, "修改中");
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
                // The name screen receives the current trimmed name. Its answer is matched in
                // onActivityResult by resultCode 4016, not by this request code.
                Intent intent = new Intent(mContext, ModifyNameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_name_old", tvUserName.getText().toString().trim());
                intent.putExtras(bundle);
                startActivityForResult(intent, 4006);
                break;
            case R.id.rl_user_sex:
                sexPop = new UserChoosePop(this, termOnClick, sexList, "性别选择", "取消");
                sexPop.setBackgroundAlpha(0.5f);//设置屏幕透明度0.0-1.0 1为完全不透明
                sexPop.showAtLocation(llUserInfo, Gravity.BOTTOM, 0, 0);
                break;
        }
    }


    /**
     * Sets the label from sexList first, then derives the code from the shown text: position 0
     * gives "1" and position 1 gives "2".
     */
    BaseQuickAdapter.OnItemClickListener termOnClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            loadDialog = LoadingDialogUtils.createLoadingDialog(UserInfoActivity.this, "修改中");
            tvSex.setText(sexList.get(position));
            String sex = null;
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
     * Position 0 opens ImageGridActivity in camera mode, and position 1 opens it as a gallery
     * limited to one image; both use request code 200. When permissions are missing, the chooser
     * only asks for them and opens nothing. It is dismissed either way.
     */
    BaseQuickAdapter.OnItemClickListener photoOnClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (position == 0) {
                if (CommonUtil.checkVersion()) {
                    if (!hasPermission(permisons)) {
                        requestPermission(TAKE_PHOTO_CODE, permisons);
                    } else {
                        Intent intent = new Intent(mContext, ImageGridActivity.class);
                        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                        startActivityForResult(intent, 200);
                    }

                } else {
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                    startActivityForResult(intent, 200);
                }
                photoPop.dismiss();
            } else if (position == 1) {

                if (CommonUtil.checkVersion()) {
                    if (!hasPermission(permisons)) {
                        requestPermission(TAKE_PHOTO_CODE, permisons);

                    } else {
                        ImagePicker.getInstance().setSelectLimit(1);
                        startActivityForResult(ImageGridActivity.class, 200);
                    }
                } else {
                    ImagePicker.getInstance().setSelectLimit(1);
                    startActivityForResult(ImageGridActivity.class, 200);
                }
                photoPop.dismiss();
            }
        }
    };

    /**
     * A new formatter is created on each call, using the default locale and time zone.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }

    /**
     * Holds the last picker result; only its first item is used.
     */
    ArrayList<ImageItem> images = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode rather than requestCode: 1004 carries picked images and 4016 a
        // changed name. Any other result, including cancel, does nothing.
        if (resultCode == 1004) {
            images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Only the first picked image's local path is uploaded.
            photo_uri = images.get(0).path;

            if (photo_uri != null && !photo_uri.equals("")) {
                // The folder prefix is passed as the first part of the object key built in
                // beginupavataraload.
                beginupavataraload(mContext, "yhzj_cg/avatar", photo_uri);
            }
        } else if (resultCode == 4016) {
            //用户名修改成功后的回调
            loadDialog = LoadingDialogUtils.createLoadingDialog(this, "修改中");
            // The new name is shown first and then read back from the view as the nickname
            // argument, with the other fields empty.
            Bundle bundle = data.getExtras();
            String userName = bundle.getString("modify_user_name");
            tvUserName.setText(userName);
            UserModifyInfo("", tvUserName.getText().toString(), "", "");
        }
    }

    /**
     * Set in net()'s success callback; null until the credential request succeeds.
     */
    private String bucketName;


    private String ossKey, ossId, ossToken;

    private String tstHost, endPoint;
    /**
     * Null until initOSS runs, and beginupavataraload checks for null before uploading.
     */
    private OSS oss;
    private String photo_uri;

    /**
     * Called only from net()'s onFinal after ossId, ossKey, ossToken and endPoint are all
     * non-null. The STS triple is fixed into the provider at construction, and each later net()
     * call builds a new client.
     */
    private void initOSS() {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossId, ossKey, ossToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2);

        oss = new OSSClient(mContext, endPoint, credentialProvider, conf);
    }

    public void beginupavataraload(Context context, String bucketfolder, String full_cover_path) {
        // Key layout is folder, today's yyyyMMdd, then the full local path. For example, folder
        // "a" and path "/sdcard/x.jpg" give "a/<yyyyMMdd>//sdcard/x.jpg", because the path keeps
        // its leading slash.
        String objectname = bucketfolder + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())) + "/" + full_cover_path;
        if (objectname == null || objectname.equals("")) {
            CommonUtil.showSingleToast("文件名不能为空");
            return;
        }
        // The toast is shown and nothing uploads while the credential request has not yet produced
        // a client.
        if (oss == null) {
            CommonUtil.showSingleToast("UploadFailure");
            return;
        }
        //  上传文件请求
        final PutObjectRequest put = new PutObjectRequest(bucketName, objectname, full_cover_path);
        // 上传
        if (full_cover_path != null && !full_cover_path.equals("")) {
            // The dialog opens only when an upload starts. On failure it is closed below; on
            // success it is closed by UserModifyInfo's callbacks.
            loadDialog = LoadingDialogUtils.createLoadingDialog(UserInfoActivity.this, "修改中");
            // Progress is not reported to the UI.
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize,
                                       long totalSize) {
                }
            });
            oss.asyncPutObject(put,
                    new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // The public avatar URL is the fixed CDN prefix plus the object key.
                            // It is sent as the avatar with the other fields empty.
                            String imageBaseUrl = "https://cdn.example/" + objectname;
                            UserModifyInfo(imageBaseUrl, "", "", "");
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                              ServiceException serviceException) {
                            // On failure the dialog is closed, the toast is shown, and the profile
                            // is left unchanged.
                            LoadingDialogUtils.closeDialog(loadDialog);
                            CommonUtil.showSingleToast("UploadFailure");
                            // 请求异常
                            if (clientExcepion != null) {
                                // 本地异常如网络异常等
                                clientExcepion.printStackTrace();
                            }
                        }
                    });

        }
    }

    /**
     * Parameter order differs from the API call: avatar, nickName, sex, birthday here, but userId,
     * birthday, avatar, nickName, sex below. Callers pass "" for every field they are not
     * changing.
     */
    private void UserModifyInfo(String avatar, String nickName, String sex, String birthday) {
        ApiFactory.getInstance().userModifyInfo(userId, birthday, avatar, nickName, sex)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<UserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        // The dialog is closed here and again in onFinal, so it is closed
                        // whichever callback runs.
                        LoadingDialogUtils.closeDialog(loadDialog);
                        if (userInfoBean != null) {
                            // The avatar the server returns is redrawn and cached under
                            // "user_avatar", and a returned nickname is cached under
                            // "user_nickname"; sex and birthday are not cached.
                            if (!TextUtils.isEmpty(userInfoBean.getAvatar())) {
                                Glide.with(mContext)
                                        .load(userInfoBean.getAvatar())
                                        .apply(new RequestOptions().circleCrop())
                                        .into(imgUserAvatar);
                                SPUtils.getIntance().setString("user_avatar", userInfoBean.getAvatar());
                            }

                            if (!TextUtils.isEmpty(userInfoBean.getNickName())) {
                                SPUtils.getIntance().setString("user_nickname", userInfoBean.getNickName());
                            }


                        }
                        // Shown on every success, including a null body.
                        CommonUtil.showSingleToast("修改成功");
                    }


                    @Override
                    public void onNetError(int code, String msg) {
                        super.onNetError(code, msg);
                        LoadingDialogUtils.closeDialog(loadDialog);
                        // Only error code -1 shows the server message; other codes leave the toast
                        // to the base observer.
                        if (code == -1) {
                            CommonUtil.showSingleToast(msg.toString());
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }
}
