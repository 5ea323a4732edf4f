/*
 * A compose screen for publishing a post, a question, a comment or a reply, chosen by the int
 * "type" extra (1 to 4). Text comes from editContent, and picked image paths go into photos.
 * photos is mirrored into new_photos without the "photo" add-cell placeholder. Each send path
 * builds a local preview object for setResult, fills the shared param map and passes it with
 * new_photos to UploadService. Replies instead go through AnswerUtil and close once the request
 * succeeds. net() fetches storage credentials to build the static ossService. EventBus events
 * OssOver and PhotosBackNum drive the upload progress dialog and closing after a post. Results
 * from the picker, topic, question-type and location screens return through onActivityResult,
 * matched on resultCode only.
 */
package cn.pribetra.app.nursecircle.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.min.OssKeyBean;
import cn.pribetra.app.minterface.OnMyClickListener;
import cn.pribetra.app.nursecircle.adapter.AddPhotoAdapter;
import cn.pribetra.app.nursecircle.adapter.ImagePickerAdapter;
import cn.pribetra.app.nursecircle.bean.GaoDeLocation;
import cn.pribetra.app.nursecircle.bean.PhotosBackNum;
import cn.pribetra.app.nursecircle.bean.QuestionAnswer;
import cn.pribetra.app.nursecircle.bean.QuestionListCircle;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.bean.ThumbnailBean;
import cn.pribetra.app.nursecircle.bean.Topic;
import cn.pribetra.app.nursecircle.eventbus.OssOver;
import cn.pribetra.app.nursecircle.util.AnswerUtil;
import cn.pribetra.app.nursecircle.util.UploadService;
import cn.pribetra.app.nursecircle.view.APPProgressDialog;
import cn.pribetra.app.nursecircle.view.NoScrollGridView;
import cn.pribetra.app.nursecircle.view.SignOutDialog;
import cn.pribetra.app.nursecircle.view.ToastPopupWindow;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.DateUtils;
import cn.pribetra.app.uilts.JsonUtils;
import cn.pribetra.app.uilts.OssService;
import cn.pribetra.app.uilts.SPUtils;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own OnItemClickListener for the picture grid and its own TextWatcher for the content
 * box; both routes end in recolouring the send button.
 */
public class ReleaseDynamicActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher {
    /**
     * SPUtils key written with System.currentTimeMillis() each time upLoad sends a post.
     */
    public static final String LAST_PUBLIC_TIME = "last_public_time";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_up_load)
    TextView ivUpLoad;
    @BindView(R.id.topic_choose_tv)
    TextView topicChooseTv;
    @BindView(R.id.loaction_tv)
    TextView locationTv;
    @BindView(R.id.grid_giew_circle)
    NoScrollGridView gridViewCircle;
    @BindView(R.id.grid_giew_pic)
    NoScrollGridView gridViewPic;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.edit_hat_num)
    EditText editHatNum;
    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;
    @BindView(R.id.need_show_rl)
    ViewGroup needShowRl;
    @BindView(R.id.hat_show_rl)
    ViewGroup hatShowRl;

    /**
     * Picked image paths followed by the literal "photo" placeholder that the adapter draws as the
     * add cell. New paths are inserted at index 0, so the placeholder stays last until the list
     * passes 9 entries.
     */
    ArrayList<String> photos = new ArrayList<>();
    private AddPhotoAdapter addPhotoAdapter;
    /**
     * Static, so every instance shares the last OssService built by initOSS; it stays null until
     * the credential request succeeds.
     */
    public static OssService ossService;
    private ArrayList<ImageItem> selImageList;
    /**
     * Created in upLoad only when photos are attached; mHandler updates its counts and OssOver
     * closes it.
     */
    APPProgressDialog mDialog;
    private String ossKey;

    private int score = 0;

    private String ossId;
    private ToastPopupWindow window;
    private ImagePickerAdapter adapter;
    private String ossToken;
    private String tstHost;
    private String endPoint;
    private String bucketName;
    /**
     * Location permissions asked for on entry, only for posts (type 1).
     */
    String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Chosen location, or null when none; read by the post preview and the upload params.
     */
    GaoDeLocation mapLocation;
    private Context context;

    /**
     * SELECT_REQUEST打开相册，
     * TOP_REQUEST打开话题
     * RC_LOCATION_CONTACTS_PERM：权限
     * PUBLISH_LOCATION：工具类选择地址
     */
    private static final int PUBLISH_LOCATION = 6011;
    private static final int SELECT_REQUEST = 400;
    private static final int RC_LOCATION_CONTACTS_PERM = 321;
    private static final int TOP_REQUEST = 11;
    private static final int QUESTION_TYPE = 312;
    // 1 动态 2提问 3评论 4回复
    private int type;
    /**
     * Message code shared by PhotoBack, which sends it, and mHandler, which filters on it.
     */
    private int MSG_UPDATE_STATE = 74497;
    private String questionId;
    private String answerId;
    private String userId;
    private String nick_name;
    private String questionType;
    /**
     * Request fields for the upload; the comment, question and post paths clear it before filling
     * it.
     */
    HashMap<String, String> param = new HashMap<>();
    private Subject subject;
    private Handler mHandler;
    /**
     * photos without the placeholder, rebuilt by do_photo_pulic; this list is sent to
     * UploadService and fed into the previews.
     */
    ArrayList<String> new_photos = new ArrayList<>();
    ArrayList<ImageItem> images = null;
    @Override
    protected void net() {
        getOssKey();
    }

    /**
     * Sets only "type"; the question_id, answer_id, user_id, user_name and type_text extras read
     * in initUiAndListener must be added by the caller.
     */
    public static Intent getIntent(Context context, int type) {
        Intent intent = new Intent(context, ReleaseDynamicActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void initUiAndListener() {
        context = this;
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A missing extra falls back to 1, the post mode.
        type = getIntent().getIntExtra("type", 1);
        questionId = getIntent().getStringExtra("question_id");
        answerId = getIntent().getStringExtra("answer_id");
        userId = getIntent().getStringExtra("user_id");
        nick_name = getIntent().getStringExtra("user_name");
        questionType = getIntent().getStringExtra("type_text");
        // A "type_text" extra pre-selects the question type; otherwise the row shows the choose
        // prompt.
        if (TextUtils.isEmpty(questionType)) {
            tvQuestionType.setText("请选择");
        } else {
            refreshQuestionType();
        }
        // Type 2 reveals the question-type and reward rows, types 3 and 4 start with a grey send
        // button, type 4 also hides the picture grid, and every other value gets the
        // 1500-character post limit.
        if (type == 2) {
            tvTitle.setText("我要提问");
            needShowRl.setVisibility(View.VISIBLE);
            hatShowRl.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            tvTitle.setText("回复");
            ivUpLoad.setTextColor(getResources().getColor(R.color.color_9999));
        } else if (type == 4) {
            tvTitle.setText("回复");
            ivUpLoad.setTextColor(getResources().getColor(R.color.color_9999));
            gridViewPic.setVisibility(View.GONE);
        } else {
            InputFilter[] filters = {new InputFilter.LengthFilter(1500)};//Integer类型，表示可以输入的最大长度
            editContent.setFilters(filters);
            editContent.setHint("分享此刻的想法...");
        }
        // A reply-to nickname replaces whatever hint the branch above set, including the post
        // hint.
        if (!TextUtils.isEmpty(nick_name)) {
            editContent.setHint("回复 " + nick_name + " " + "最多可输入512个字");
        }
        // initData must come before listener, because listener attaches to the addPhotoAdapter
        // that initData creates.
        initData();
        listener();
        // Unpacks the current and total photo counts that PhotoBack puts in a Bundle and shows
        // them on mDialog.
        mHandler = new Handler(msg -> {
            if (msg.what == MSG_UPDATE_STATE) {
                Bundle b = msg.getData();
                int photoNum = b.getInt("photoNum");
                int photoTotalNum = b.getInt("photoTotalNum");
                mDialog.setNum(photoNum, photoTotalNum);
            }
            return true;
        });
    }

    private void listener() {
        gridViewPic.setOnItemClickListener(this);
        editContent.addTextChangedListener(this);
        // When the adapter reports a delete, do_photo_pulic re-derives new_photos from photos and
        // refreshes the send-button colour.
        addPhotoAdapter.setOnDeleteListener(new OnMyClickListener() {
            @Override
            public void click(View v) {
                do_photo_pulic();
            }
        });
    }

    private void initData() {
        // Seeds the placeholder so the grid starts with a single add cell.
        photos.add("photo");
        addPhotoAdapter = new AddPhotoAdapter(getContext(), photos);
        gridViewPic.setAdapter(addPhotoAdapter);
        switchLocation();
    }

    private void switchLocation() {
        // Only post mode asks for location permission; onPermissionSuccess is empty, so a grant
        // triggers nothing further here.
        if(type == 1){
            if (CommonUtil.checkVersion()) {
                if (!hasPermission(permissions)) {
                    requestPermission(RC_LOCATION_CONTACTS_PERM, permissions);
                }
            }
        }

    }

    @Override
    public String getActivityTitle() {
        return "发布动态";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_dynamic;
    }

    @Override
    protected void onPermissionSuccess(String[] permissions, int requestCode) {

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void OssOver(OssOver o) {
        if (o.getState().equals("0")) {
            CommonUtil.showToastImg(context, "发布成功", R.mipmap.toast_comment_success);
            finish();
        } else {
            CommonUtil.showToastImg(context, o.getMsg(), R.mipmap.toast_comment_fail);
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog.cancel();
            }
        }

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void PhotoBack(PhotosBackNum o) {
        Message msg = new Message();
        msg.what = MSG_UPDATE_STATE;
        Bundle data = new Bundle();
        data.putInt("photoNum", o.getSize());
        data.putInt("photoTotalNum", o.getTotalSize());
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    @OnClick({R.id.back_iv, R.id.iv_up_load, R.id.topic_choose_tv, R.id.loaction_tv, R.id.need_show_rl, R.id.delete_topic_iv, R.id.delete_location_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                //点击返回
                SignOutDialog signOutDialog = new SignOutDialog(this);
                signOutDialog.setTitle("");
                signOutDialog.setMessage("是否确认退出当前编辑");
                signOutDialog.show();
                signOutDialog.setNoOnclickListener("取消", () -> {
                    signOutDialog.dismiss();
                });
                signOutDialog.setYesOnclickListener("确认", () -> {
                    signOutDialog.dismiss();
                    finish();
                });
                break;

            case R.id.topic_choose_tv:
                //选择话题
                if (topicChooseTv.getText().toString().equals("选择话题")) {
                    do_subject(null);
                    startActivityForResult(ChooseTopicActivity.class, TOP_REQUEST);
                } else {
                    do_subject(null);
                }
                break;
            case R.id.loaction_tv:
                //选择地图的位置activity
                startActivityForResult(ChooseSeatActivity.class, PUBLISH_LOCATION);
                break;
            case R.id.iv_up_load:
                //上传
                if (type == 1) {
                    upLoadTopic();
                } if (type == 2) {
                    upLoadQuestion();
                } if (type == 3) {
                    upLoadComment();
                } if (type == 4) {
                    upLoadAnswer();
                }
                break;
            case R.id.need_show_rl:
                startActivityForResult(QuestionTypeActivity.class, QUESTION_TYPE);
                break;
            case R.id.delete_location_iv:
                // Passing null makes doLocation show the not-located label.
                mapLocation = null;
                doLocation(mapLocation);
                break;
            case R.id.delete_topic_iv://删除话题
                do_subject(null);
                break;
            default:
                break;
        }
    }

    private void getOssKey() {
        // On success the credentials are copied, and getHost() fills both tstHost and endPoint.
        // Null data leaves ossService unbuilt.
        ApiFactory.getInstance().getOSSKey().compose(RxSchedulers.io_main()).subscribe(new ComObserver2<OssKeyBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(OssKeyBean data) {
                if (data != null) {
                    ossKey = data.getAccessKeySecret();
                    ossId = data.getAccessKeyId();
                    ossToken = data.getSecurityToken();
                    tstHost = data.getHost();
                    endPoint = data.getHost();
                    bucketName = data.getBucket();
                    initOSS();
                }
            }

            @Override
            public void onFinal() {
                super.onFinal();
            }
        });
    }

    private void initOSS() {
        ossService = new OssService(context, ossId, ossKey, endPoint, bucketName, tstHost, ossToken);
        ossService.initOSSClient();
    }

    /**
     * Sends right away with no empty-content check. The optional reply fields are added only when
     * non-empty. On success it returns a preview with result code 59877 and closes. The progress
     * dialog is closed in onFinal whether the request succeeds or fails.
     */
    private void upLoadAnswer() {
        String content = getContent();
        param.put("content", content);
        param.put("question_id", questionId);
        if (!TextUtils.isEmpty(userId)) {
            param.put("reply_userId", userId);
        }
        if (!TextUtils.isEmpty(nick_name)) {
            param.put("reply_userNickname", nick_name);
        }
        if (!TextUtils.isEmpty(answerId)) {
            param.put("answer_id", answerId);
        }
        ProgressDialog progressDialog = ProgressDialog.show(this, "提示", "评论...");
        progressDialog.show();
        new AnswerUtil().sendData(param, new ComObserver2() {
            @Override
            public void onSuccess(Object o) {
                QuestionAnswer one_answer = buildAnswerFalseData(content);
                one_answer.setReply_userId(userId);
                one_answer.setReply_userNickname(nick_name);
                one_answer.setReplyAnswerId(answerId);
                Intent intent = new Intent().putExtra("one_answer", one_answer);
                setResult(59877, intent);
                finish();
                CommonUtil.showSingleToast("评论成功");
            }

            @Override
            public void onFinal() {
                progressDialog.dismiss();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // If the screen is already closing when the request subscribes, the request is
                // disposed so no callback reaches the finished activity.
                if (isFinishing()) {
                    d.dispose();
                }
            }
        });

    }

    /**
     * Nothing is sent when the trimmed text is empty and no photo is attached.
     */
    private void upLoadComment() {
        String content = getContent();
        if (TextUtils.isEmpty(content) && new_photos.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("one_comment", buildAnswerFalseData(content));
        // The preview is returned with code 32154 before the upload starts, because the actual
        // sending happens in UploadService after this screen finishes.
        setResult(32154, intent);

        param.clear();
        param.put("content", content);
        param.put("question_id", questionId);
        param.put("userId", SPUtils.getIntance().getUserId());
        if (!TextUtils.isEmpty(userId)) {
            param.put("reply_userId", userId);
        }
        if (!TextUtils.isEmpty(nick_name)) {
            param.put("reply_userNickname", nick_name);
        }
        if (!TextUtils.isEmpty(answerId)) {
            param.put("answer_id", answerId);
        }
        Intent service = new Intent(this, UploadService.class);
        service.putExtra("param", param);
        service.putExtra("photos", new_photos);
        service.putExtra("type", "release_question_comment");
        service.putExtra("publishType", "2");
        startService(service);

        // Stores false under "one_comment" in SPUtils before closing.
        SPUtils.getIntance().putBooleanShareData("one_comment", false, true);
        finish();
    }

    /**
     * Fills the preview from the stored user data and the current time in unix seconds. Each local
     * image path serves as both url and thumbnail, since nothing has been uploaded yet.
     */
    private QuestionAnswer buildAnswerFalseData(String content) {
        QuestionAnswer mAnswer = new QuestionAnswer();
        mAnswer.setUserNickname(SPUtils.getIntance().getString("user_nickname"));
        mAnswer.setUserPhoto(SPUtils.getIntance().getString("user_avatar"));
        mAnswer.setUserId(SPUtils.getIntance().getUserId());
        mAnswer.setCreateTime(DateUtils.unixToNormalTime(System.currentTimeMillis() / 1000));
        mAnswer.setContent(content);
        ArrayList<ThumbnailBean> medias = new ArrayList<>();
        for (String mediaUrl : new_photos) {
            ThumbnailBean media = new ThumbnailBean();
            media.setUrl(mediaUrl);
            media.setMediaType("image");
            media.setThumbnail(mediaUrl);
            medias.add(media);
        }
        mAnswer.setMedias(medias);

        return mAnswer;
    }

    private void upLoadQuestion() {
        String content = getContent();
        if (TextUtils.isEmpty(content) && new_photos.isEmpty()) {
            return;
        }
        // A question type is required; the error popup is built once and reused on later taps.
        if (TextUtils.isEmpty(questionType)) {
            if (window == null) {
                window = new ToastPopupWindow(this);
                window.setIcon(R.mipmap.err);
                window.setMessage("选择问题类型");
            }
            window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            return;
        }
        // An empty field counts as a score of 0. Input that is not numeric or does not fit an int
        // is rejected, as are values above 100.
        String trim = editHatNum.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            score = 0;
        } else {
            try {
                score = Integer.parseInt(trim);
            } catch (NumberFormatException e) {
                CommonUtil.showSingleToast("最多悬赏100护士帽");
                return;
            }
        }
        // For example, 100 passes and 101 shows the toast.
        if (score > 100) {
            CommonUtil.showSingleToast("最多悬赏100护士帽");
            return;
        }
        Intent intent = new Intent();
        // The preview is only built when a user id is stored; otherwise result 31201 carries an
        // empty intent.
        if (SPUtils.getIntance().getUserId() != null) {
            QuestionListCircle questionListCircle = new QuestionListCircle();
            questionListCircle.setScore(score);
            questionListCircle.setContent(content);
            ArrayList<ThumbnailBean> medias = new ArrayList<>();
            for (String mediaUrl : new_photos) {
                ThumbnailBean media = new ThumbnailBean();
                media.setThumbnail(mediaUrl);
                media.setUrl(mediaUrl);
                media.setMediaType("image");
                medias.add(media);
            }
            questionListCircle.setMedias(medias);
            questionListCircle.setCreateTime(DateUtils.unixToNormalTime(System.currentTimeMillis() / 1000));
            questionListCircle.setType(questionType);
            questionListCircle.setUserId(SPUtils.getIntance().getUserId());
            questionListCircle.setUserPhoto(SPUtils.getIntance().getString("user_avatar"));
            questionListCircle.setUserNickname(SPUtils.getIntance().getString("user_nickname"));
            intent.putExtra("one_question", questionListCircle);
            // Stores true under "one_question" in SPUtils.
            SPUtils.getIntance().putBooleanShareData("one_question", true, true);
        }
        setResult(31201, intent);
        param.clear();
        param.put("type", questionType);
        param.put("content", content);
        param.put("score", String.valueOf(score));
        param.put("userId", SPUtils.getIntance().getUserId());
        Intent service = new Intent(this, UploadService.class);
        service.putExtra("param", param);
        service.putExtra("photos", new_photos);
        service.putExtra("type", "release_dynamic_question");
        service.putExtra("publishType", "2");
        startService(service);
        // Only the type 2 branch in onClick calls this method, so the screen always closes here.
        if (type != 1) {
            finish();
        }
    }

    private void upLoadTopic() {
        // Same empty rule as the other send paths: text is trimmed before the length check.
        if (getContent().length() <= 0 && new_photos.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (SPUtils.getIntance().getUserId() != null) {
            Topic topic = new Topic();
            topic.setUserPhoto(SPUtils.getIntance().getString("user_avatar"));
            topic.setUserNickname(SPUtils.getIntance().getString("user_nickname"));
            if (mapLocation != null) {
                topic.setAddress(JsonUtils.toJson(mapLocation));
            }
            // Post previews set only the thumbnail, unlike the question and comment previews,
            // which also set url and media type.
            if (!new_photos.isEmpty()) {
                ArrayList<ThumbnailBean> medias = new ArrayList<>();
                for (String mediaUrl : new_photos) {
                    ThumbnailBean media = new ThumbnailBean();
                    media.setThumbnail(mediaUrl);
                    medias.add(media);
                }
                topic.setMedias(medias);
            }
            topic.setUserId(SPUtils.getIntance().getUserId());
            topic.setContent(editContent.getText().toString().trim());
            bundle.putSerializable("topic", topic);
            intent.putExtras(bundle);
            // The preview is returned under Constant.RELEASE_DYNAMIC_BACK, and upLoad then does
            // the sending.
            setResult(Constant.RELEASE_DYNAMIC_BACK, intent);
            SPUtils.getIntance().putBooleanShareData("topicing", true, true);
        }
        upLoad();
    }

    private String getContent() {
        return editContent.getText().toString().trim();
    }

    private void upLoad() {
        // Rebuilds param for a post. Content is added only when non-empty, and all six location
        // fields are added together from mapLocation.
        String content = getContent();
        param.clear();
        param.put("circle", String.valueOf(0));
        param.put("userId", SPUtils.getIntance().getUserId());
        if (!TextUtils.isEmpty(content)) {
            param.put("content", content);
        }
        if (mapLocation != null) {
            param.put("city", mapLocation.getCity());
            param.put("address", JsonUtils.toJson(mapLocation));
            param.put("longitude", String.valueOf(mapLocation.getLongitude()));
            param.put("latitude", String.valueOf(mapLocation.getLatitude()));
            param.put("adcode", mapLocation.getAdCode());
            param.put("citycode", mapLocation.getCityCode());
        }
        // The full subject title is sent, while the label shows it with its first and last
        // characters cut.
        if (topicChooseTv.getText().toString() != null && !topicChooseTv.getText().toString().equals("选择话题")) {
            param.put("subject", subject.getTitle());
        }
        // The send time is recorded under LAST_PUBLIC_TIME before the service starts.
        SPUtils.getIntance().putLongShareData(LAST_PUBLIC_TIME, System.currentTimeMillis(), true);
        Intent service = new Intent(this, UploadService.class);
        service.putExtra("param", param);
        service.putExtra("photos", new_photos);
        service.putExtra("type", "release_dynamic");
        service.putExtra("publishType", "1");
        startService(service);


        // In post mode the screen stays open, so the OssOver handler can close it when the upload
        // reports back.
        if (type != 1) {
            finish();
        }

        // The progress dialog is only shown when there are images, and it is sized by their count.
        if (new_photos.size() > 0) {
            mDialog = new APPProgressDialog(3, this, 1, new_photos.size());
            mDialog.show();
        }
    }


    //拿到位置
    public void doLocation(GaoDeLocation location) {
        if (isFinishing()) {
            return;
        }
        if (location == null) {
            locationTv.setText("未定位");
        } else {
            String city = location.getCity();
            String street = location.getStreet();
            String poiName = location.getPoiName();
            if (!TextUtils.isEmpty(city)) {
                if (!TextUtils.isEmpty(poiName)) {
                    locationTv.setText(city + "·" + poiName);
                } else if (!TextUtils.isEmpty(street)) {
                    locationTv.setText(city + "·" + street);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the placeholder cell opens the picker; taps on existing photos do nothing here.
        String p = photos.get(position);
        if ("photo".equals(p)) {
            do_for_photos();
        }
    }


    public void do_for_photos() {
        // 计算可以上传的图片
        int photo_num = photos.size();
        if (photos.contains("photo")) {
            photo_num -= 1;
        }
        photo_num = 9 - photo_num;
        //开源项目中的图片选择器
        ImagePicker.getInstance().setSelectLimit(photo_num);
        startActivityForResult(ImageGridActivity.class, SELECT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePicker.RESULT_CODE_ITEMS and 1005 are both handled as results from the image picker. The branches are
        // matched on resultCode only, and requestCode is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            do_back_photo(data);
        } else if (resultCode == 1005) {
            do_back_photo(data);
        }
        // A topic comes back from ChooseTopicActivity.
        if (resultCode == Constant.SUBJECT_BACK_CODE) {
            do_back_subject(data);
        }
        // A question type comes back from QuestionTypeActivity.
        if (resultCode == 6516) {
            do_back_question_type(data);
        }
        // A location comes back from ChooseSeatActivity. If seller equals the city, only the city
        // is shown; otherwise "city·seller" is shown. A null seller or the don't-show-location
        // choice clears mapLocation and resets the label.
        if (resultCode == 60123) {
            GaoDeLocation locationInfo = (GaoDeLocation) data.getSerializableExtra("locationInfo");
            String seller = locationInfo.getSeller();
            if (seller != null && !seller.equals("不显示位置")) {
                if (seller.equals(locationInfo.getCity())) {
                    locationTv.setText(seller);
                } else {
                    locationTv.setText(locationInfo.getCity() + "·" + seller);
                }
                mapLocation = locationInfo;
            } else {
                mapLocation = null;
                locationTv.setText("选择位置");
            }
        }
    }

    private void do_back_question_type(Intent data) {
        if (data == null) {
            return;
        }
        // A result without "type" sets questionType to null; refreshQuestionType then keeps the
        // old label, but upLoadQuestion will ask for a type again.
        questionType = data.getStringExtra("type");
        refreshQuestionType();
    }

    private void refreshQuestionType() {
        // Guards against calls made before ButterKnife has bound the view.
        if (tvQuestionType == null) {
            return;
        }
        if (questionType == null) {
            return;
        }
        tvQuestionType.setText(questionType);
    }

    private void do_back_subject(Intent data) {
        Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }
        // Keeps the subject so that upLoad can send its full title.
        subject = (Subject) extras.getSerializable("subject");
        do_subject(subject);
    }

    /**
     * The displayed title drops the first and last characters of subject.getTitle(). A
     * one-character title shows nothing.
     */
    private void do_subject(Subject subject) {
        if (subject == null) {
            topicChooseTv.setText("选择话题");
        } else {
            // For example, a title "#abc#" shows "abc".
            topicChooseTv.setText(subject.getTitle().substring(1, Math.max(1, subject.getTitle().length() - 1)));
        }
    }


    private void dp_back_location(Intent data) {
        // Redraws the label from the current mapLocation; the extras are only checked for
        // presence, not read.
        Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }
        doLocation(mapLocation);
    }

    private void do_back_photo(Intent data) {
        // Converts the picker's ImageItem results into their file paths.
        images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        ArrayList<String> img_str = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            img_str.add(images.get(i).path);
        }
        // An empty selection returns early and leaves photos and the grid untouched.
        if (img_str.isEmpty()) {
            return;
        }
        // New paths go in front so the placeholder stays at the end. For example, 8 photos plus
        // the placeholder plus 1 new path gives 10 entries, so the placeholder is dropped and
        // exactly 9 photos remain.
        photos.addAll(0, img_str);
        if (photos.size() > 9) {
            photos.remove("photo");
        }
        do_photo_pulic();
        addPhotoAdapter.notifyDataSetChanged();
    }

    private void do_photo_pulic() {
        // remove(Object) drops only the first "photo" entry, and photos holds at most one
        // placeholder.
        new_photos.clear();
        new_photos.addAll(photos);
        if (new_photos.contains("photo")) {
            new_photos.remove("photo");
        }
        notifyRightImageState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so the send-button colour follows the text as it is typed.
        notifyRightImageState();
    }

    /**
     * Sendable means non-empty trimmed text or at least one photo; whitespace-only text counts as
     * empty.
     */
    private void notifyRightImageState() {
        int content = getContent().length();
        if (content <= 0 && new_photos.isEmpty()) {
            cannotUpload();
        } else {
            canUpLoad();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void cannotUpload() {
        // Only changes the colour; the button stays clickable, which is why each send method
        // repeats its own empty check.
        ivUpLoad.setTextColor(getResources().getColor(R.color.color_9999));
    }

    public void canUpLoad() {
        ivUpLoad.setTextColor(getResources().getColor(R.color.color_main_theme));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initUiAndListener so that no events are delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
