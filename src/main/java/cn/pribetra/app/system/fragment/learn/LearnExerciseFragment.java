/*
 * Shows a course module's practice screen: the learner's progress, accuracy and ranking, a row of
 * exam groups, and the exam list for the selected group. The arguments read in onCreate and the
 * stored user id feed every request. onStart calls netUser, which loads the progress numbers and
 * the group titles. The titles response picks the group at titleIndex and loads either a flat exam
 * list (netPointSingle) or a chapter tree (netPointMany) into the same recycler by swapping its
 * adapter. Tapping an exam, or the continue link, fetches that exam's detail through
 * queryExamDetail and opens the exam screen. The other buttons share the course, show wrong
 * answers or open comments.
 */
package cn.pribetra.app.system.fragment.learn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.LearnExamTitleAdapter;
import cn.pribetra.app.adapter.learn.LearnExerciseManyAdapter;
import cn.pribetra.app.adapter.learn.LearnExerciseSingleAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.learn.ErrorExercisesBean;
import cn.pribetra.app.entity.learn.ExamInfoBean;
import cn.pribetra.app.entity.learn.LearnExamManyBean;
import cn.pribetra.app.entity.learn.LearnExamManyChapter;
import cn.pribetra.app.entity.learn.LearnExamSingleBean;
import cn.pribetra.app.entity.learn.LearnExamSpeed;
import cn.pribetra.app.entity.learn.LearnExamTitle;
import cn.pribetra.app.entity.learn.ShareCourseBean;
import cn.pribetra.app.minterface.um.IUMShare;
import cn.pribetra.app.minterface.um.ShareInvocationHandler;
import cn.pribetra.app.system.activity.learn.DoExamActivity;
import cn.pribetra.app.system.activity.learn.ErrorExerciseListActivity;
import cn.pribetra.app.system.activity.learn.ErrorExercisesActivity;
import cn.pribetra.app.system.activity.learn.StudentCommentActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.system.fragment.base.BaseFragment;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SpannableStringUtils;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.uilts.UMShare;
import cn.pribetra.app.view.FlowLayoutManager;
import cn.pribetra.app.view.SpaceItemDecoration;
import cn.pribetra.app.view.dialog.ShareDialog;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Uses context, loadDialog, isCreateSuccess and addDisposables without declaring them, so they
 * come from BaseFragment; every request hands its Disposable to addDisposables.
 */
public class LearnExerciseFragment extends BaseFragment {

    @BindView(R.id.tv_user_progress)
    TextView tvUserProgress;
    @BindView(R.id.tv_user_rate)
    TextView tvUserRate;
    @BindView(R.id.tv_user_ranking)
    TextView tvUserRanking;

    @BindView(R.id.tv_continue_answer)
    TextView tvContinueAnswer;

    @BindView(R.id.recycler_h)
    RecyclerView recyclerViewH;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.tv_share_learn)
    TextView tvShareLearn;

    @BindView(R.id.tv_look_error)
    TextView tvLookError;

    @BindView(R.id.tv_comment)
    TextView tvComment;


    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Drives the horizontal group row; its mPosition marks which group is shown as selected.
     */
    private LearnExamTitleAdapter titleAdapter;

    /**
     * Backing list handed to titleAdapter at creation; it is cleared and refilled on each
     * non-empty titles response.
     */
    private ArrayList<LearnExamTitle> title;
    /**
     * Starts empty as singleAdapter's list; later exams arrive through setNewData rather than
     * through this list.
     */
    private ArrayList<LearnExamSingleBean.SingleExamBean> list;
    /**
     * Starts empty as manyAdapter's data; chapter trees replace it through setNewData.
     */
    private List<MultiItemEntity> data;
    private LearnExerciseSingleAdapter singleAdapter;
    private LearnExerciseManyAdapter manyAdapter;
    private String courseId;
    private String userId;
    /**
     * Exam the server reports as in progress, used by the continue link. It is written only when a
     * response carries a non-empty userExamTitle, and otherwise keeps its old value while the link
     * is hidden.
     */
    private String examId;
    /**
     * Sent with every progress, title, exam-list and share-info query; null if the arguments
     * lacked it.
     */
    private String courseModelId;
    private String courseName;//科目名称


    private ShareDialog shareDialog;
    private String imgUrl;
    /**
     * Reused by every share call; each call overwrites the same four keys before sharing.
     */
    HashMap<String, String> map = new HashMap<>();
    /**
     * Built by net(); stays null until that response arrives, and share() sends whatever it holds
     * at that moment.
     */
    private String summary;
    /**
     * Index of the selected group. It survives refreshes, so pull-to-refresh and onStart reload
     * the same group; it falls back to 0 when out of range.
     */
    private int titleIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle, all four fields stay null and are sent as such in later
        // requests.
        Bundle bundle1 = this.getArguments();
        if (bundle1 != null) {
            courseId = bundle1.getString("course_id");
            courseModelId = bundle1.getString("course_model_id");
            courseName = bundle1.getString("course_name");
            imgUrl = bundle1.getString("user_share_img");
        }
    }

    @Override
    protected void initUiAndListener() {
        // The lists are created before the adapters below, because each adapter is given one of
        // them.
        data = new ArrayList<>();
        list = new ArrayList<>();
        title = new ArrayList<>();
        // Null or empty for a logged-out user; the wrong-answers button checks this before
        // requesting.
        userId = SPUtils.getIntance().getString("user_id");
        initShare();
        recycler.setLayoutManager(new LinearLayoutManager(context));
        singleAdapter = new LearnExerciseSingleAdapter(context, list);
        manyAdapter = new LearnExerciseManyAdapter(data, context);
        //添加分割线
        if (!isCreateSuccess) {
            recyclerViewH.addItemDecoration(new SpaceItemDecoration(CommonUtil.dip2px(5)));
        }

        //设置布局管理器
        recyclerViewH.setLayoutManager(new FlowLayoutManager(context, false));
        titleAdapter = new LearnExamTitleAdapter(context, title);
        recyclerViewH.setAdapter(titleAdapter);
        isCreateSuccess = true;
        // Records the tapped position, repaints the highlight, then loads that group's exams.
        // listType "1" gives a flat list, and any other value gives a chapter tree. requireNonNull
        // throws if the adapter has no item at that position.
        titleAdapter.setOnItemClickListener((adapter, view, position) -> {
            LearnExamTitle listBean = (LearnExamTitle) adapter.getItem(position);
            titleIndex = position;
            titleAdapter.setmPosition(titleIndex);
            titleAdapter.notifyDataSetChanged();
            if (Objects.requireNonNull(listBean).getListType().equals("1")) {
                netPointSingle(listBean.getId());
            } else {
                netPointMany(listBean.getId());
            }
        });
        // An exam tap first fetches the exam detail; the exam screen opens only from that
        // response.
        singleAdapter.setOnItemClickListener((adapter, view, position) -> {
            LearnExamSingleBean.SingleExamBean listBean = (LearnExamSingleBean.SingleExamBean) adapter.getItem(position);
            queryExamDetail(Objects.requireNonNull(listBean).getId());
        });


        setRefresh();
    }

    /**
     * 设置刷新
     */
    private void setRefresh() {
        // Pull-to-refresh reruns netUser only; net() is not repeated, so the share summary keeps
        // its first value.
        SwipeRefreshUtil.init(swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(this::netUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the dialog that queryExamDetail leaves open on its success path, once the user
        // returns from the exam screen.
        if (loadDialog != null && loadDialog.isShowing()) {
            LoadingDialogUtils.closeDialog(loadDialog);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn_exercise;
    }

    @Override
    protected void refreshData(Bundle isRefresh) {

    }

    @Override
    public String getFragmentTitle() {
        return null;
    }

    /**
     * Attaches each chapter's user exams to it as sub items and flags which one is last. For
     * example, a chapter with three exams gets flags false, false, true. The result holds only the
     * chapters; a chapter with no exams is still added, with no sub items.
     */
    public ArrayList<MultiItemEntity> generateData(List<LearnExamManyChapter> list) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LearnExamManyChapter exerciseLevelOne = list.get(i);
            for (int j = 0; j < exerciseLevelOne.getUserExams().size(); j++) {
                if (j == exerciseLevelOne.getUserExams().size() - 1) {
                    exerciseLevelOne.getUserExams().get(j).setLastOne(true);
                } else {
                    exerciseLevelOne.getUserExams().get(j).setLastOne(false);
                }
                exerciseLevelOne.addSubItem(exerciseLevelOne.getUserExams().get(j));
            }
            res.add(exerciseLevelOne);
        }
        return res;
    }

    /**
     * 分享
     */
    private void initShare() {
        shareDialog = new ShareDialog(context);
        // Dismisses the dialog for any position first. Position 0 only closes it, 1 to 4 pick a
        // share target, and any other value does nothing.
        shareDialog.setShareBackListener(position -> {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            switch (position) {
                case 0:
                    Objects.requireNonNull(shareDialog).dismiss();
                    break;
                case 1://微信好友
                    share(SHARE_MEDIA.WEIXIN);
                    break;
                case 2://微信朋友圈
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case 3://QQ
                    share(SHARE_MEDIA.QQ);
                    break;
                case 4://空间
                    share(SHARE_MEDIA.QZONE);
                    break;
                default:
                    break;
            }
        });
    }

    private void share(SHARE_MEDIA media) {
        UMShare share = new UMShare();
        // Sharing goes through a proxy built by ShareInvocationHandler.bind around UMShare, called
        // via the IUMShare interface.
        IUMShare iumShare = (IUMShare) (new ShareInvocationHandler().bind(share));
        // These four keys carry the image, link, title and summary to the share call.
        map.put("user_share_img", imgUrl);
        map.put("share_url", "https://sj.qq.com/myapp/detail.htm?apkName=cn.pribetra.app");
        map.put("share_title", "我在医护之家91版提高了《" + courseName + "》成绩，你要不要来试试");
        map.put("share_summary", summary);
        iumShare.share(getActivity(), media, map);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads progress and groups on every start, so returning from an exam shows updated
        // numbers and lists.
        netUser();
    }

    /**
     * Sends two independent requests whose completion order is not fixed. Each one stops the
     * refresh spinner and closes loadDialog on completion.
     */
    private void netUser() {
        ApiFactory.getInstance().queryLearnSpeed(userId, courseModelId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<LearnExamSpeed>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(LearnExamSpeed subscribe) {
                        // Example: 12 done of 50 questions shows "12/50题"; both rates are shown
                        // with a percent sign appended.
                        tvUserProgress.setText(subscribe.getDoneQuestCount() + "/" + subscribe.getQuestCount() + "题");
                        tvUserRate.setText(subscribe.getRightRate() + "%");
                        tvUserRanking.setText(subscribe.getRankRate() + "%");
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });

        ApiFactory.getInstance().queryLearnSmallTitle(userId, courseModelId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<LearnExamTitle>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<LearnExamTitle> subscribe) {
                        // A null or empty list hides the group row and loads no exams, so the
                        // previous list stays on screen.
                        if (subscribe != null && subscribe.size() > 0) {
                            title.clear();
                            title.addAll(subscribe);
                            titleAdapter.setNewData(subscribe);
                            // If the server returns fewer groups than before, the selection
                            // falls back to the first group.
                            if (titleIndex >= subscribe.size()) {
                                titleIndex = 0;
                            }
                            titleAdapter.setmPosition(titleIndex);
                            recyclerViewH.setVisibility(View.VISIBLE);
                            // Loads the selected group's exams by the same listType rule as a tap.
                            if (subscribe.get(titleIndex).getListType().equals("1")) {
                                netPointSingle(subscribe.get(titleIndex).getId());
                            } else {
                                netPointMany(subscribe.get(titleIndex).getId());
                            }
                            // With a single group there is nothing to choose, so this overrides
                            // the VISIBLE set just above and hides the row.
                            if (subscribe.size() == 1) {
                                recyclerViewH.setVisibility(View.GONE);
                            } else {
                                recyclerViewH.setVisibility(View.VISIBLE);
                            }

                        } else {
                            recyclerViewH.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }

    @Override
    protected void net() {
        // Fetches the course's share info, once, to build the share summary. For example, a
        // questionCount of 20 and a cutoffPrice of 99 give "共20套习题 | 20课时 \n¥99".
        ApiFactory.getInstance().queryShareCourseInfo(userId, courseModelId).compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ShareCourseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);

                    }

                    @Override
                    public void onSuccess(ShareCourseBean subscribe) {
                        if (subscribe != null) {
                            summary = "共" + subscribe.getQuestionCount() + "套习题 | " + subscribe.getQuestionCount() + "课时 \n" + "¥" + subscribe.getCutoffPrice();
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
     * Switches the recycler to manyAdapter only for a non-null response. When the chapter list is
     * null or empty, the adapter is still switched, but its previous data and the continue link
     * are left unchanged.
     */
    private void netPointMany(String id) {
        ApiFactory.getInstance().queryExamsMany(userId, id, courseModelId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<LearnExamManyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(LearnExamManyBean subscribe) {
                        if (subscribe != null) {
                            recycler.setAdapter(manyAdapter);
                            if (subscribe.getLstExamChapter() != null && subscribe.getLstExamChapter().size() > 0) {
                                manyAdapter.setNewData(generateData(subscribe.getLstExamChapter()));
                                // An empty or missing title hides the continue link and leaves
                                // examId as it was.
                                if (subscribe.getUserExamTitle() != null && !subscribe.getUserExamTitle().equals("")) {
                                    tvContinueAnswer.setVisibility(View.VISIBLE);
                                    tvContinueAnswer.setText(SpannableStringUtils.getBuilder("继续答题：" + subscribe.getUserExamTitle()).setUnderline().create());
                                    examId = subscribe.getUserExamId();
                                } else {
                                    tvContinueAnswer.setVisibility(View.GONE);
                                }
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
     * Switches the recycler to singleAdapter even for a null response. The continue link is
     * updated before the list, and an empty exam list leaves singleAdapter's previous items in
     * place.
     */
    private void netPointSingle(String id) {
        ApiFactory.getInstance().queryExamsSingle(userId, id, courseModelId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<LearnExamSingleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(LearnExamSingleBean subscribe) {
                        recycler.setAdapter(singleAdapter);
                        if (subscribe != null) {
                            if (subscribe.getUserExamTitle() != null && !subscribe.getUserExamTitle().equals("")) {
                                tvContinueAnswer.setVisibility(View.VISIBLE);
                                tvContinueAnswer.setText(SpannableStringUtils.getBuilder("继续答题：" + subscribe.getUserExamTitle()).setUnderline().create());
                                examId = subscribe.getUserExamId();
                            } else {
                                tvContinueAnswer.setVisibility(View.GONE);
                            }
                            if (subscribe.getLstExam() != null && subscribe.getLstExam().size() > 0) {
                                singleAdapter.setNewData(subscribe.getLstExam());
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

    @OnClick({R.id.tv_continue_answer, R.id.tv_share_learn, R.id.tv_look_error, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_continue_answer:
                // Uses the examId from the latest group response that reported an exam in
                // progress.
                queryExamDetail(examId);
                break;
            case R.id.tv_share_learn:
                shareDialog.show();
                break;
            case R.id.tv_look_error:
                // A logged-out user is sent to the login screen instead of querying wrong answers.
                if (userId != null && !userId.equals("")) {
                    netError();
                } else {

                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.tv_comment:
                Intent intent = new Intent(context, StudentCommentActivity.class);
                intent.putExtra("course_id", courseId);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a loading dialog, then requests the exam detail. The user id is read from SPUtils at
     * call time rather than from the field. On success it opens DoExamActivity, passing the
     * requested id along with the detail's fields and isDisplay == 1 as a flag.
     */
    private void queryExamDetail(String Id) {
        loadDialog = LoadingDialogUtils.createLoadingDialog(getActivity());
        ApiFactory.getInstance().queryExamDetail(SPUtils.getIntance().getString("user_id"), Id)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ExamInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ExamInfoBean subscribe) {
                        if (subscribe != null) {
                            // The dialog is not closed here; onResume closes it after the exam
                            // screen returns.
                            DoExamActivity.Start(context, 0, subscribe.getJson(), subscribe.getTitle(), subscribe.getCourseId(), subscribe.getId(), subscribe.getExamTime(), Id, subscribe.getIsDisplay() == 1);
                        } else {
                            LoadingDialogUtils.closeDialog(loadDialog);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors close the dialog, because no screen opens whose return would let
                        // onResume do it.
                        LoadingDialogUtils.closeDialog(loadDialog);
                        // Log.d rejects a null message, so the message is passed through
                        // String.valueOf.
                        Log.d("examDetails", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNetError(int code, String message) {
                        super.onNetError(code, message);
                        LoadingDialogUtils.closeDialog(loadDialog);
                        Log.d("examDetails", message);
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                    }
                });
    }

    /**
     * 错题
     */
    protected void netError() {
        // Exactly one course with wrong answers opens that course's list directly. Zero or several
        // courses, or a network error, open the overview screen instead.
        ApiFactory.getInstance().queryErrorExercises(userId).compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<ErrorExercisesBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<ErrorExercisesBean> subscribe) {
                        if (subscribe != null && subscribe.size() > 0) {
                            if (subscribe.size() == 1) {
                                ErrorExerciseListActivity.Start(context, subscribe.get(0).getCourseId(), subscribe.get(0).getTitle());
                            } else {
                                context.startActivity(new Intent(context, ErrorExercisesActivity.class));
                            }
                        } else {
                            context.startActivity(new Intent(context, ErrorExercisesActivity.class));
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                    }

                    @Override
                    public void onNetError(int code, String message) {
                        super.onNetError(code, message);
                        context.startActivity(new Intent(context, ErrorExercisesActivity.class));
                    }
                });
    }

}
