/*
 * A single screen for composing text plus up to nine local images and sending it as one of four
 * kinds of post. The kind comes from the integer "type" extra: 1 (the default) publishes a dynamic
 * with optional topic and location, 2 asks a question with a type and a reward, 3 comments on a
 * question, and 4 posts an answer. Types 1–3 hand the fields and image paths to UploadService and
 * return without waiting. Type 4 calls the API directly and reports back with a local preview.
 * EventBus events deliver the background upload outcome, and a TextWatcher plus the photo grid
 * keep the send button's colour in step with whether there is anything to send.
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
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.min.OssKeyBean;
import cn.pribetra.app.minterface.OnMyClickListener;
import cn.pribetra.app.nursecircle.adapter.AddPhotoAdapter;
import cn.pribetra.app.nursecircle.adapter.ImagePickerAdapter;
import cn.pribetra.app.nursecircle.bean.GaoDeLocation;
import cn.pribetra.app.nursecircle.bean.PhotosBackNum;
import cn.pribetra.app.nursecircle.bean.QuestionAnswer;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.bean.ThumbnailBean;
import cn.pribetra.app.nursecircle.bean.Topic;
import cn.pribetra.app.nursecircle.eventbus.OssOver;
import cn.pribetra.app.nursecircle.impl.OssServiceListener;
import cn.pribetra.app.nursecircle.util.UploadService;
import cn.pribetra.app.nursecircle.view.APPProgressDialog;
import cn.pribetra.app.nursecircle.view.NoScrollGridView;
import cn.pribetra.app.nursecircle.view.SignOutDialog;
import cn.pribetra.app.nursecircle.view.ToastPopupWindow;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.DateUtils;
import cn.pribetra.app.uilts.JsonUtils;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.OssService;
import cn.pribetra.app.uilts.SPUtils;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class PublishDynamicActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.grid_giew_pic)
    NoScrollGridView gridViewPic;
    @BindView(R.id.grid_giew_circle)
    NoScrollGridView gridViewCircle;
    @BindView(R.id.topic_choose_tv)
    TextView topicChooseTv;
    @BindView(R.id.loaction_tv)
    TextView locationTv;
    @BindView(R.id.iv_up_load)
    TextView ivUpLoad;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.edit_hat_num)
    EditText editHatNum;
    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;
    @BindView(R.id.need_show_rl)
    ViewGroup needShowRl;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.hat_show_rl)
    ViewGroup hatShowRl;
    APPProgressDialog mDialog;
    /**
     * Backing list of the photo grid: real image paths first, then the sentinel string "photo",
     * which marks the add-image cell. The sentinel is dropped once nine real images are present.
     */
    ArrayList<String> photos = new ArrayList<>();
    private ImagePickerAdapter adapter;
    private AddPhotoAdapter addPhotoAdapter;
    private Context context;
    /**
     * Selects the posting mode; read once from the intent in initUiAndListener and checked again
     * by switchLocation and the send button.
     */
    private int type;
    private static OssServiceListener serviceListener;
    private String questionType;
    private ToastPopupWindow window;
    /**
     * Reward parsed from the reward field just before a question is sent; 0 when the field is
     * blank.
     */
    private int score = 0;
    //OSS上传服务
    public static OssService ossService;

    /**
     * OSS connection settings filled by getOssKey's response and passed to initOSS.
     */
    private String bucketName;
    private String tstHost;
    private String endPoint;
    private String ossToken;
    private String ossKey;
    private String ossId;
    private String questionId;
    private String answerId;
    private String userId;
    private String nick_name;

    /**
     * Fine and coarse location, requested together for type 1 only.
     */
    String[] permissions={Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * 上次发布时间
     */
    public static final String LAST_PUBLIC_TIME = "last_public_time";
    /*位置*/
    GaoDeLocation mapLocation; //地图位置
    /**
     * Receives the photo progress counts posted by PhotoBack on the main looper; it reads them and
     * returns true so the message counts as handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 74497) {
                Bundle data = msg.getData();
                data.getInt("photoNum");
                data.getInt("photoTotalNum");
            }


            return true;
        }
    });

    /**
     * Reads every extra first because the later branches and initData depend on them. Then it
     * configures the title and visible rows per type, builds the photo grid, attaches listeners
     * and starts the OSS credential request.
     */
    @Override
    protected void initUiAndListener() {
        context = this;
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated call from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        type = getIntent().getIntExtra("type", 1);
        questionId = getIntent().getStringExtra("question_id");
        answerId = getIntent().getStringExtra("answer_id");
        userId = getIntent().getStringExtra("user_id");
        nick_name = getIntent().getStringExtra("user_name");
        questionType = getIntent().getStringExtra("type_text");
        // A preselected question type arrives as "type_text"; without one the row shows the prompt
        // text.
        if(TextUtils.isEmpty(questionType)){
            tvQuestionType.setText("请选择");
        }else {
            refreshQuestionType();
        }

        // Types 3 and 4 start with the send button greyed because the field is empty. Only the
        // default branch caps input at 1500 characters.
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
            InputFilter[] f = new InputFilter[]{  new InputFilter.LengthFilter(1500) };
            editContent.setFilters(f);
            editContent.setHint("分享此刻的想法...");
        }
        // A reply target overrides whichever hint the type branch set.
        if (!TextUtils.isEmpty(nick_name)) {
            editContent.setHint("回复 "+nick_name + " 最多可输入512个字");
        }

        // initData must run before listener because listener registers on addPhotoAdapter, which
        // initData creates.
        initData();
        listener();


        //请求OSSkey信息
        getOssKey();

    }

    /**
     * Static, so a listener can be installed before the activity instance exists.
     */
    public static void setOssServiceListener(OssServiceListener listener) {
        serviceListener = listener;
    }

    /**
     * Builds a launch intent carrying only the type. Question, answer and user extras are then
     * absent and read back as null.
     */
    public static Intent getIntent(Context context, int type) {
        Intent intent = new Intent(context, PublishDynamicActivity.class);
        intent.putExtra("type", type);
        return intent;
    }


    private void listener() {
        gridViewPic.setOnItemClickListener(this);
        editContent.addTextChangedListener(this);
        // The adapter's delete callback rebuilds new_photos from photos, so the upload list and
        // the button colour follow removals.
        addPhotoAdapter.setOnDeleteListener(new OnMyClickListener() {
            @Override
            public void click(View view) {
                do_photo_pulic();
            }
        });

    }

    private void initData() {
        // Seeds the grid with only the sentinel, so the first screen shows just the add-image
        // cell.
        photos.add("photo");
        addPhotoAdapter = new AddPhotoAdapter(getContext(), photos);
        gridViewPic.setAdapter(addPhotoAdapter);
        switchLocation();

    }

    private void switchLocation() {
        // Location permission is requested only when publishing a dynamic and
        // CommonUtil.checkVersion() passes. Request code 321 has no handling beyond the empty
        // onPermissionSuccess.
        if (type == 1 && CommonUtil.checkVersion()) {
            if (!hasPermission(permissions)) requestPermission(321,permissions);
        }
    }

    @Override
    protected void onPermissionSuccess(String[] permissions, int requestCode) {
    }



    /**
     * Result of a background upload posted by the upload side. State "0" means success and closes
     * the screen; any other state shows the event's message and keeps the draft open.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void OssOver(OssOver over) {

        if (over.getState().equals("0")) {
            CommonUtil.showToastImg(context, "发布成功", R.mipmap.toast_comment_success);
            finish();
        } else {
            CommonUtil.showToastImg(context, over.getMsg(), R.mipmap.toast_comment_fail);
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog.cancel();
            }
        }

        // Runs after either branch, so the dialog is closed even on success.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog.cancel();
        }
    }

    /**
     * Moves the photo counts into a Message with what 74497 so that mHandler, not the event
     * thread, reads them.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void PhotoBack(PhotosBackNum photosBackNum) {
        Message message = new Message();
        message.what = 74497;
        Bundle bundle = new Bundle();
        bundle.putInt("photoNum", photosBackNum.getSize());
        bundle.putInt("photoTotalNum", photosBackNum.getTotalSize());
        message.setData(bundle);
        mHandler.sendMessage(message);

    }


    @OnClick({R.id.back_iv, R.id.delete_topic_iv, R.id.iv_up_load, R.id.need_show_rl,
            R.id.topic_choose_tv, R.id.loaction_tv, R.id.delete_location_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaving asks for confirmation first; only the confirm button finishes the activity.
            case R.id.back_iv:
                final SignOutDialog signOutDialog = new SignOutDialog(this);
                signOutDialog.setTitle("");
                signOutDialog.setMessage("是否确认退出当前编辑");
                signOutDialog.show();
                signOutDialog.setNoOnclickListener("取消", new SignOutDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        signOutDialog.dismiss();
                    }
                });
                signOutDialog.setYesOnclickListener("确认", new SignOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        signOutDialog.dismiss();
                        PublishDynamicActivity.this.finish();

                    }
                });
                break;
            // The send button is routed by type. A type outside 1–4 sends nothing.
            case R.id.iv_up_load:
                if (type == 1) {
                    upLoadTopic();
                }
                if (type == 2) {
                    upLoadQuestion();
                }
                if (type == 3) {
                    upLoadComment();
                }
                if (type == 4) {
                    upLoadAnswer();
                }
                break;
            case R.id.topic_choose_tv:
                // While the label shows the default prompt, a tap opens the topic chooser with
                // request code 11. When a topic is shown, a tap just clears the label. upLoad
                // reads the label, so a cleared label means no subject is sent.
                if (topicChooseTv.getText().toString().equals("选择话题")) {
                    do_subject(null);
                    startActivityForResult(ChooseTopicActivity.class, 11);
                } else {
                    do_subject(null);
                }
                break;
            case R.id.delete_topic_iv:
                do_subject(null);
                break;
            case R.id.loaction_tv:
                startActivityForResult(ChooseSeatActivity.class, 6011);

                break;
            // Clears the chosen place; doLocation(null) shows the "未定位" text.
            case R.id.delete_location_iv:
                mapLocation=null;
                doLocation(mapLocation);
                break;
            case R.id.need_show_rl:
                startActivityForResult(QuestionTypeActivity.class,312);
                break;
        }
    }

    /**
     * Fetches temporary OSS credentials; nothing is built when the response body is null.
     */
    private void getOssKey() {
        ApiFactory.getInstance().getOSSKey().compose(RxSchedulers.<OssKeyBean>io_main())
                .subscribe(new ComObserver2<OssKeyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(OssKeyBean jsonBean) {
                        if (jsonBean != null) {
                            ossKey = jsonBean.getAccessKeySecret();
                            ossId = jsonBean.getAccessKeyId();
                            ossToken = jsonBean.getSecurityToken();
                            tstHost = jsonBean.getHost();
                            // Both the endpoint and the host take the bean's host value.
                            endPoint = jsonBean.getHost();
                            bucketName = jsonBean.getBucket();
                            initOSS();
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                    }
                });
    }

    /**
     * Replaces the static ossService, so the most recent credential fetch wins across instances.
     */
    private void initOSS() {
        ossService = new OssService(context, ossId, ossKey, endPoint, bucketName, tstHost, ossToken);
        ossService.initOSSClient();
    }

    /**
     * Answers are not queued to UploadService: they go straight to answerAdd, and the screen stays
     * open behind a progress dialog until the server replies.
     */
    private void upLoadAnswer() {
        final String content = getContent();

        // The map is the shared param field, and this method adds to it.
        param.put("content", content);
        param.put("question_id", questionId);
        if (!TextUtils.isEmpty(userId))
            param.put("reply_userId", userId);//回复对象的ID
        if (!TextUtils.isEmpty(nick_name))
            param.put("reply_userNickname", nick_name);//对某人回答时，被评论人的昵称
        if (!TextUtils.isEmpty(answerId))
            param.put("answer_id", answerId);
        final ProgressDialog proDialog = ProgressDialog.show(PublishDynamicActivity.this, "提示", "评论...");
        proDialog.show();
        ApiFactory.getInstance().answerAdd(param).compose(RxSchedulers.<Data>io_main()).subscribe(new Observer<Data>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Dropping the subscription when the activity is already closing avoids callbacks
                // into a finished screen.
                if (isFinishing()) d.dispose();

            }

            @Override
            public void onNext(Data data) {
                QuestionAnswer answer = buildAnswerFalseData(content);
                answer.setReply_userId(userId);
                answer.setReply_userNickname(nick_name);
                answer.setReplyAnswerId(answerId);
                Intent intent = new Intent().putExtra("one_answer", answer);
                setResult(59877, intent);
                finish();
                CommonUtil.showSingleToast("评论成功");
            }

            @Override
            public void onComplete() {
                proDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                proDialog.dismiss();
                CommonUtil.showSingleToast("评论失败");
            }
        });
    }

    /**
     * Needs text or at least one image, then queues the comment with UploadService and closes at
     * once, without waiting for the upload.
     */
    private void upLoadComment() {
        String content = getContent();
        if (TextUtils.isEmpty(content) && new_photos.isEmpty()) {

            return;
        }

        // Clearing first keeps keys left by another send mode out of this request.
        param.clear();

        param.put("content", content);
        param.put("question_id", questionId);
        param.put("userId", SPUtils.getIntance().getUserId());
        if (!TextUtils.isEmpty(userId))
            param.put("reply_userId", userId);//回复对象的ID
        if (!TextUtils.isEmpty(nick_name))
            param.put("reply_userNickname", nick_name);//对某人回答时，被评论人的昵称
        if (!TextUtils.isEmpty(answerId))
            param.put("answer_id", answerId);

        Intent intent = new Intent(this, UploadService.class);
        intent.putExtra("param", param);
        intent.putExtra("photos", new_photos);
        intent.putExtra("type", "release_question_comment");
        intent.putExtra("publishType", "2");
        startService(intent);
        // Resets the "one_comment" flag in shared preferences as the comment is handed off.
        SPUtils.getIntance().putBooleanShareData("one_comment", false, true);
        finish();
    }


    /**
     * Builds a client-side QuestionAnswer from the stored profile, so it can be shown before the
     * server's copy exists.
     */
    private QuestionAnswer buildAnswerFalseData(String content) {
        QuestionAnswer answer = new QuestionAnswer();
        answer.setUserNickname(SPUtils.getIntance().getString("user_nickname"));
        answer.setUserPhoto(SPUtils.getIntance().getString("user_avatar"));
        answer.setUserId(SPUtils.getIntance().getUserId());
        // currentTimeMillis is divided by 1000 because unixToNormalTime is given seconds.
        answer.setCreateTime(DateUtils.unixToNormalTime(System.currentTimeMillis() / 1000));
        answer.setContent(content);

        ArrayList<ThumbnailBean> list = new ArrayList<>();
        ThumbnailBean bean;
        // Each local image path serves as both the full URL and the thumbnail of an "image" media
        // entry.
        for (String s : new_photos) {
            bean = new ThumbnailBean();
            bean.setUrl(s);//同时设置图片路径
            bean.setMediaType("image");//媒体类型为图片
            bean.setThumbnail(s);
            list.add(bean);
        }
        answer.setMedias(list);

        return answer;
    }

    /**
     * Checks run in order: no content and no images does nothing, a missing question type shows a
     * popup, and a reward over 100 shows a toast. Only input that passes every check reaches
     * UploadService. For example, "150" parses but stops at the limit check.
     */
    private void upLoadQuestion() {
        String content = getContent();
        if (TextUtils.isEmpty(content) && new_photos.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(questionType)) {
            // The popup is created on first need and reused on later failed attempts.
            if (window == null) {
                window = new ToastPopupWindow(this);
                window.setIcon(R.mipmap.err);
                window.setMessage("选择问题类型");
            }
            window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            return;
        }

        // An empty reward field counts as zero. Input that does not fit an int is rejected like
        // values above 100.
        String s = editHatNum.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            score = 0;
        } else {
            try {
                score = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                CommonUtil.showSingleToast("最多悬赏100护士帽");
                return;
            }
        }
        if(score>100){
            CommonUtil.showSingleToast("最多悬赏100护士帽");
            return;
        }

        // The reward is sent as a decimal string together with the question type.
        param.clear();
        param.put("type", questionType);
        param.put("content", content);
        param.put("score", String.valueOf(score));
        param.put("userId", SPUtils.getIntance().getUserId());
        Intent intent = new Intent(this, UploadService.class);
        intent.putExtra("param", param);
        intent.putExtra("photos", new_photos);
        intent.putExtra("type", "release_dynamic_question");
        intent.putExtra("publishType", "2");
        startService(intent);
    }

    /**
     * Needs text or at least one image. It prepares a preview for the caller, then delegates the
     * actual request to upLoad.
     */
    private void upLoadTopic() {
        if(getContent().length()<=0&&new_photos.isEmpty()){
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The preview and its result are set only when a user id is stored; upLoad runs either
        // way.
        if (SPUtils.getIntance().getUserId() != null) {
            Topic topic = new Topic();
            topic.setUserPhoto(SPUtils.getIntance().getString("user_avatar"));
            topic.setUserNickname(SPUtils.getIntance().getString("user_nickname"));
            if (mapLocation != null) {
                // The location is embedded as JSON, the same form upLoad sends as "address".
                topic.setAddress(JsonUtils.toJson(mapLocation));
            }
            if (!new_photos.isEmpty()) {

                ArrayList<ThumbnailBean> list = new ArrayList<>();
                ThumbnailBean bean;
                for (String s : new_photos) {
                    bean = new ThumbnailBean();
                    // Preview media carry only the local path as thumbnail.
                    bean.setThumbnail(s);
                    list.add(bean);
                }
                topic.setMedias(list);

            }
            topic.setUserId(SPUtils.getIntance().getUserId());
            topic.setContent(editContent.getText().toString().trim());
            bundle.putSerializable("topic", topic);
            intent.putExtras(bundle);
            // Hands the caller a preview of the new topic under result code Constant.RELEASE_DYNAMIC_BACK and sets
            // "topicing" so it can show a pending post.
            setResult(Constant.RELEASE_DYNAMIC_BACK, intent);
            SPUtils.getIntance().putBooleanShareData("topicing", true, true);
        }
        upLoad();
    }


    /**
     * Request fields shared by every send mode; cleared or added to by each upload method just
     * before it builds its intent.
     */
    HashMap<String, String> param = new HashMap<>();
    /**
     * The real image paths, without the sentinel, rebuilt by do_photo_pulic whenever photos
     * changes.
     */
    ArrayList<String> new_photos = new ArrayList<>();

    private String getContent() {
        return editContent.getText().toString().trim();
    }

    /**
     * Builds the dynamic's request and passes it, with the image paths, to UploadService.
     */
    private void upLoad() {
        String content = getContent();
        param.clear();
        // Circle is always "0" here.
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
        // Relies on do_back_subject setting the label and the subject field together. Any label
        // other than the default prompt is taken to mean subject holds the chosen topic.
        if (topicChooseTv.getText().toString() != null && !topicChooseTv.getText().toString().equals("选择话题")) {
            param.put("subject", subject.getTitle());
        }

        // Stores the send time in milliseconds under LAST_PUBLIC_TIME.
        SPUtils.getIntance().putLongShareData(LAST_PUBLIC_TIME, System.currentTimeMillis(), true);
        Intent intent = new Intent(this, UploadService.class);
        intent.putExtra("param", param);
        intent.putExtra("photos", new_photos);
        intent.putExtra("type", "release_dynamic");
        intent.putExtra("publishType", "1");
        startService(intent);


        // A loading dialog is created only when images are attached.
        if (new_photos.size() > 0) {
           loadDialog = LoadingDialogUtils.createLoadingDialog(this);
        }
    }

    /**
     * Formats a location label as "city·place". A missing city leaves the current text unchanged;
     * a point-of-interest name is preferred over the street.
     */
    public void doLocation(GaoDeLocation locationInfo) {
        if (isFinishing()) {
            return;
        }
        if (locationInfo == null) {
            locationTv.setText("未定位");
        } else {
            String mCity = locationInfo.getCity();//城市
            String mStreet = locationInfo.getStreet();//街道
            String poiname = locationInfo.getPoiName();//兴趣点名称
            if (!TextUtils.isEmpty(mCity)) {
                if (!TextUtils.isEmpty(poiname)) {
                    locationTv.setText(mCity + "·" + poiname);
                } else if (!TextUtils.isEmpty(mStreet)) {
                    locationTv.setText(mCity + "·" + mStreet);
                }
            }
        }

    }

    /**
     * Only the sentinel cell opens the image picker; taps on real images do nothing here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = photos.get(position);
        if ("photo".equals(item)) {
            do_for_photos();
        }
    }

    /**
     * Caps the picker so the total stays at nine. For example, photos = [a, b, "photo"] gives i =
     * 2 and a limit of 7.
     */
    public void do_for_photos() {
        int i = photos.size();
        if (photos.contains("photo")) {
            i--;
        }
        ImagePicker.getInstance().setSelectLimit(9 - i);
        startActivityForResult(ImageGridActivity.class, 400);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are dispatched by resultCode, not requestCode, so each child screen is
        // identified by the code it returns.
        super.onActivityResult(requestCode, resultCode, data);
        // Both ImagePicker.RESULT_CODE_ITEMS and 1005 carry picked images in the picker's result extra and are handled the
        // same way.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            do_back_photo(data);
        } else if (resultCode == 1005) {
            do_back_photo(data);
        }

        // Topic chooser result; do_back_subject expects non-null data here.
        if (resultCode == Constant.SUBJECT_BACK_CODE) {
            do_back_subject(data);
        }
        if (resultCode == 6516) {
            do_back_question_type(data);
        }
        // Place picker result, which must carry a "locationInfo" extra. The "不显示位置" choice, or a
        // missing seller, clears the place and restores the "选择位置" label.
        if (resultCode == 60123) {
            GaoDeLocation info = (GaoDeLocation) data.getSerializableExtra("locationInfo");
            String seller = info.getSeller();

            // When the seller name equals the city, the city is shown once instead of "city·city".
            if(null!=seller&&!seller.equals("不显示位置")){
                if (seller.equals(info.getCity())) {
                    locationTv.setText(seller);
                } else {
                    locationTv.setText(info.getCity() + "·" + seller);
                }
                mapLocation = info;
            }else {
                mapLocation=null;
                locationTv.setText("选择位置");
            }
        }
    }

    /**
     * Takes the chosen type from the "type" extra; a result without data keeps the previous type.
     */
    private void do_back_question_type(Intent data) {
        if (data == null) {
            return;
        }
        questionType = data.getStringExtra("type");
        refreshQuestionType();
    }

    /**
     * Guards against a null view or type, since it is also called during setup before any choice
     * is made.
     */
    private void refreshQuestionType() {
        if (tvQuestionType == null) {
            return;
        }
        if (questionType == null) {
            return;
        }
        tvQuestionType.setText(questionType);
    }

    private Subject subject;

    /**
     * Assumes data is non-null with result code Constant.SUBJECT_BACK_CODE; only a missing extras bundle is tolerated.
     */
    private void do_back_subject(Intent data) {
        // The picked subject is kept in a field because upLoad later reads its title.
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        subject = (Subject) bundle.getSerializable("subject");
        do_subject(subject);

    }

    /**
     * Null resets the label to the "选择话题" prompt, which upLoad and the topic click treat as "no
     * topic". The subject field itself is left untouched.
     */
    private void do_subject(Subject subject) {
        if (subject == null) {
            topicChooseTv.setText("选择话题");
        } else {
            // Strips the first and last character of the title for display, so a one-character
            // title shows nothing.
            topicChooseTv.setText(subject.getTitle().substring(1, Math.max(1, subject.getTitle().length() - 1)));
        }
    }


    private void dp_back_location(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        doLocation(mapLocation);
    }

    /**
     * Holds the most recent picker result.
     */
    ArrayList<ImageItem> images = null;

    /**
     * Reads the picker's result list, which must be present, and prepends the new paths so the
     * sentinel stays last.
     */
    private void do_back_photo(Intent data) {
        images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        ArrayList<String> new_ = new ArrayList<>();
        for (int j = 0; j < images.size(); j++) {
            String pathice = images.get(j).path;
            new_.add(pathice);

        }
        if (new_.isEmpty()) {
            return;
        }
        // Example: 8 real paths + sentinel makes 9, so the add cell stays. One more pick makes 10,
        // and the sentinel is removed.
        photos.addAll(0, new_);
        if (photos.size() > 9) {
            photos.remove("photo");
        }
        do_photo_pulic();
        addPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Copies photos into new_photos without the sentinel, then refreshes the send button, so
     * new_photos is always the list that gets uploaded.
     */
    private void do_photo_pulic() {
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

    /**
     * Each edit re-evaluates whether there is something to send.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        notifyRightImageState();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Grey when the trimmed text is empty and no images are attached; the theme colour otherwise.
     * Whitespace alone counts as empty.
     */
    private void notifyRightImageState() {
        if (getContent().length() <= 0&&new_photos.isEmpty()) {
            cannotUpload();
        } else {
            canUpLoad();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initUiAndListener so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 不能上传,显示为暗色系
     */
    public void cannotUpload() {
        ivUpLoad.setTextColor(getResources().getColor(R.color.color_9999));
    }

    /**
     * 可以上传,显示为亮色系
     */
    public void canUpLoad() {
        ivUpLoad.setTextColor(getResources().getColor(R.color.color_main_theme));
    }

    @Override
    public String getActivityTitle() {
        return "发布动态";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    protected void net() {

    }
}
