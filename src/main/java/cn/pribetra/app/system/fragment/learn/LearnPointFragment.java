/*
 * Shows a learner's knowledge-point progress for one course module. After the fragment starts, it
 * fetches the ranking and the mastered/total counts, then the category list, and then loads the
 * points of the selected category as either a flat list or a chapter tree. The course and module
 * ids come from the arguments read in onCreate, and every request also sends the stored user id.
 * titleIndex, knowledgeId, userKnowledgeId and summary are shared between the network callbacks
 * and the click handlers, so the continue label and the share text reflect whichever request
 * finished last. Pull-to-refresh and each onStart rerun the whole load, and every callback stops
 * the spinner and closes the loading dialog.
 */
package cn.pribetra.app.system.fragment.learn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.LearnPointManyAdapter;
import cn.pribetra.app.adapter.learn.LearnPointSingleAdapter;
import cn.pribetra.app.adapter.learn.PiontTitleTypeAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.learn.ChapterKnowledgeBean;
import cn.pribetra.app.entity.learn.KnowledgeCategory;
import cn.pribetra.app.entity.learn.KnowledgeManyBean;
import cn.pribetra.app.entity.learn.KnowledgeSingle;
import cn.pribetra.app.entity.learn.KnowledgeSpeed;
import cn.pribetra.app.entity.learn.ShareCourseBean;
import cn.pribetra.app.minterface.um.IUMShare;
import cn.pribetra.app.minterface.um.ShareInvocationHandler;
import cn.pribetra.app.system.activity.learn.PointDetailsActivity;
import cn.pribetra.app.system.activity.learn.StudentCommentActivity;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：学习的知识点
 */
public class LearnPointFragment extends BaseFragment {
    /**
     * Fields marked BindView are assigned by LearnPointFragment_ViewBinding when the view is bound
     * and set back to null on unbind, so they are only valid in between.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_continue_answer)
    TextView tvContinueAnswer;
    @BindView(R.id.recycler_h)
    RecyclerView recyclerH;
    @BindView(R.id.tv_user_progress)
    TextView tvUserProgress;
    @BindView(R.id.tv_user_rate)
    TextView tvUserRate;
    @BindView(R.id.tv_user_ranking)
    TextView tvUserRanking;
    @BindView(R.id.tv_share_learn)
    TextView tvShareLearn;
    @BindView(R.id.tv_look_error)
    TextView tvLookError;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * adapter shows a flat point list and manyAdapter a chapter tree, and recycler switches
     * between them on each load; adapterPiontTitle feeds the horizontal category strip in
     * recyclerH.
     */
    private LearnPointSingleAdapter adapter;
    private LearnPointManyAdapter manyAdapter;
    private PiontTitleTypeAdapter adapterPiontTitle;
    private ShareDialog shareDialog;
    private List<MultiItemEntity> data;
    private ArrayList<KnowledgeSingle.LstKnowledgeBean> listSingle;
    private ArrayList<KnowledgeCategory> titleList;
    private ArrayList<String> title;
    /**
     * Position of the selected category in the strip. It is kept across reloads so a refresh
     * reopens the same category, and it is reset to 0 when a new category list is shorter.
     */
    private int titleIndex = 0;
    private String courseId;
    private String courseName;
    private String courseModelId;
    /**
     * Either list load sets knowledgeId when the response carries a continue title, but only the
     * flat-list load sets userKnowledgeId. After a chapter-tree load, userKnowledgeId still holds
     * the earlier value or null.
     */
    private String knowledgeId;
    private String userKnowledgeId;
    /**
     * Share summary text, filled in by net(). It stays null until that request succeeds and is put
     * into the share map as it is.
     */
    private String summary;
    // 标题，摘要，图片，url网页链接地址
    HashMap<String, String> map = new HashMap<>();
    /**
     * The share image and the sub-course id both come from the fragment arguments.
     */
    private String imgUrl;
    private String subId;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn_point;
    }

    @Override
    protected void refreshData(Bundle bundle) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every course field stays null, and courseModelId is sent with every
        // request below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getString("course_id");
            courseModelId = bundle.getString("course_model_id");
            courseName = bundle.getString("course_name");
            subId = bundle.getString("course_sub_id");
            imgUrl = bundle.getString("user_share_img");
        }
    }

    @Override
    public String getFragmentTitle() {
        return null;
    }

    @Override
    protected void initUiAndListener() {
        // Falls back to an empty string when no user id was stored, and that value is sent as is
        // with every request.
        userId = SPUtils.getIntance().getString("user_id", "");
        listSingle = new ArrayList<>();
        titleList = new ArrayList<>();
        title = new ArrayList<>();
        initShare();
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LearnPointSingleAdapter(context, listSingle);
        adapterPiontTitle = new PiontTitleTypeAdapter(context, titleList);
        manyAdapter = new LearnPointManyAdapter(data);
        // The spacing decoration is added only while isCreateSuccess is false, and the flag is set
        // just after, so running this setup again on the same instance does not stack a second 5dp
        // gap.
        if (!isCreateSuccess)
            recyclerH.addItemDecoration(new SpaceItemDecoration(CommonUtil.dip2px(5)));
        recyclerH.setLayoutManager(new FlowLayoutManager(context, false));
        recyclerH.setAdapter(adapterPiontTitle);
        isCreateSuccess = true;
        // Tapping a flat-list row opens the point's detail page with the module id plus the row's
        // knowledge id, title and record id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KnowledgeSingle.LstKnowledgeBean bean = (KnowledgeSingle.LstKnowledgeBean) adapter.getItem(position);
                PointDetailsActivity.Start(context, courseModelId, bean.getKnowledgeId(), bean.getTitle(), bean.getId());
            }
        });
        // Tapping a category stores its position, redraws the strip so the highlight moves, and
        // loads that category's points. List type "1" selects the flat list; any other value
        // selects the chapter tree.
        adapterPiontTitle.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KnowledgeCategory obj = (KnowledgeCategory) adapter.getItem(position);
                titleIndex = position;
                adapterPiontTitle.setmPosition(titleIndex);
                adapterPiontTitle.notifyDataSetChanged();
                if (obj.getListType().equals("1")) {
                    netPointSingle(obj.getId());
                } else {
                    netPointMany(obj.getId());
                }
            }
        });
        setRefresh();
    }

    /**
     * Pulling down reruns userDetailsNet, and the spinner is switched off again in the onFinal of
     * each request it starts.
     */
    private void setRefresh() {
        SwipeRefreshUtil.init(swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                userDetailsNet();
            }
        });
    }

    /**
     * Flattens the response into top-level chapter entries whose children are their knowledge
     * points, flagging the last child of each chapter. For a chapter with three points, j runs 0,
     * 1, 2 and only j == 2 gets setLastOne(true). A chapter with no points is still added, just
     * without children.
     */
    public ArrayList<MultiItemEntity> generateData(List<ChapterKnowledgeBean> list) {
        int lv0Count = list.size();
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < lv0Count; i++) {
            ChapterKnowledgeBean lv0 = list.get(i);
            int lv1Count = lv0.getUseKnowledges().size();
            for (int j = 0; j < lv1Count; j++) {
                if (j == lv0.getUseKnowledges().size() - 1) {
                    lv0.getUseKnowledges().get(j).setLastOne(true);
                } else {
                    lv0.getUseKnowledges().get(j).setLastOne(false);
                }
                lv0.addSubItem(lv0.getUseKnowledges().get(j));
            }
            res.add(lv0);
        }
        return res;
    }

    /**
     * Dialog positions map as 0 cancel, 1 WeChat friends, 2 WeChat Moments, 3 QQ and 4 QQ Zone;
     * any other position just closes the dialog. The dialog is dismissed before sharing starts.
     */
    private void initShare() {
        shareDialog = new ShareDialog(context);
        shareDialog.setShareBackListener(new ShareDialog.ShareBackListener() {
            @Override
            public void shareBack(int position) {
                if (shareDialog != null && shareDialog.isShowing())
                    shareDialog.dismiss();
                switch (position) {
                    case 0://取消
                        shareDialog.dismiss();
                        break;
                    case 1://微信好友
                        share(SHARE_MEDIA.WEIXIN);
                        break;
                    case 2://微信朋友圈
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 3://qq
                        share(SHARE_MEDIA.QQ);
                        break;
                    case 4://qq空间
                        share(SHARE_MEDIA.QZONE);
                        break;
                }
            }
        });
    }

    /**
     * Wraps a new UMShare in the proxy returned by ShareInvocationHandler.bind and calls share
     * through the IUMShare interface. The map field is reused, so each call overwrites the same
     * four keys. courseName and summary may be null if the arguments or net() did not supply them.
     */
    private void share(SHARE_MEDIA share_type) {
        UMShare umShare = new UMShare();
        IUMShare iumShare = (IUMShare) new ShareInvocationHandler().bind(umShare);
        map.put("user_share_img", imgUrl);
        map.put("share_url", "https://sj.qq.com/myapp/detail.htm?apkName=cn.pribetra.app");
        map.put("share_title", "我在医护之家91版提高了《" + courseName + "》成绩，你要不要来试试");
        map.put("share_summary", summary);
        iumShare.share(getActivity(), share_type, map);
    }

    @Override
    public void onStart() {
        // Reloading on every start refreshes progress and the list after returning from a detail
        // or comment screen.
        super.onStart();
        userDetailsNet();
    }

    @Override
    protected void net() {

        // Fetches the module's share info and turns it into the summary used by share. For
        // example, a count of 12 and a price of 99 give "共12套习题 | 12课时", then a line break and
        // "¥99".
        ApiFactory.getInstance().queryShareCourseInfo(userId, courseModelId).compose(RxSchedulers.<ShareCourseBean>io_main())
                .subscribe(new ComObserver2<ShareCourseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ShareCourseBean shareCourseBean) {
                        if (shareCourseBean != null)
                            summary = "共" + shareCourseBean.getQuestionCount() + "套习题 | " + shareCourseBean.getQuestionCount() + "课时 \n" + "\u00a5" + shareCourseBean.getCutoffPrice();
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }

    /**
     * Starts two independent requests, one for progress and one for categories, whose callbacks
     * can finish in either order. The category result then triggers a third request for the
     * selected category's points.
     */
    private void userDetailsNet() {
        ApiFactory.getInstance().queryKnowledgeSpeed(userId, courseModelId).compose(RxSchedulers.<KnowledgeSpeed>io_main())
                .subscribe(new ComObserver2<KnowledgeSpeed>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(KnowledgeSpeed knowledgeSpeed) {
                        if (knowledgeSpeed != null) {
                            // For a rank rate of 35 and 4 mastered out of 20 points, the labels
                            // read "35%" and "4/20".
                            tvUserRanking.setText(knowledgeSpeed.getRankRate() + "%");
                            tvUserProgress.setText(knowledgeSpeed.getKnowledgeMasterCount() + "/" + knowledgeSpeed.getKnowledgeCount());
                        }

                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }

                });
        ApiFactory.getInstance().queryKnowledgeSmallTitle(userId, courseModelId).compose(RxSchedulers.<ArrayList<KnowledgeCategory>>io_main())
                .subscribe(new ComObserver2<ArrayList<KnowledgeCategory>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<KnowledgeCategory> list) {
                        // An empty or null category list leaves the strip and the point list as
                        // they were.
                        if (list != null && list.size() > 0) {
                            if (titleIndex >= list.size())
                                titleIndex = 0;
                            // The strip is shown only for two or more categories. With a single
                            // category it is hidden and its adapter keeps the old data, but that
                            // category's points still load.
                            if (list.size() > 1) {
                                adapterPiontTitle.setNewData(list);
                                adapterPiontTitle.setmPosition(titleIndex);
                                recyclerH.setVisibility(View.VISIBLE);
                            } else
                                recyclerH.setVisibility(View.GONE);
                            // titleIndex was reset to the first category above if a refresh
                            // returned fewer categories than the stored index.
                            if (list.get(titleIndex).getListType().equals("1")) {
                                netPointSingle(list.get(titleIndex).getId());
                            } else {
                                netPointMany(list.get(titleIndex).getId());
                            }
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }

                });
    }

    /**
     * Loads the chapter tree for the category id. A new loading dialog replaces the shared
     * loadDialog field, and on success recycler is switched to manyAdapter before its rows are
     * set.
     */
    private void netPointMany(String id) {
        loadDialog = LoadingDialogUtils.createLoadingDialog(getActivity());
        ApiFactory.getInstance().queryKnowledgeMany(userId, id, courseModelId).compose(RxSchedulers.<KnowledgeManyBean>io_main())
                .subscribe(new ComObserver2<KnowledgeManyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(KnowledgeManyBean manyBean) {
                        if (manyBean != null) {
                            recycler.setAdapter(manyAdapter);
                            // A non-empty continue title shows the underlined "继续学习：" label and
                            // records its knowledge id for the tap handler; otherwise the label is
                            // hidden.
                            if (manyBean.getKnowledgeTitle() != null && !manyBean.getKnowledgeTitle().equals("")) {
                                tvContinueAnswer.setVisibility(View.VISIBLE);
                                tvContinueAnswer.setText(SpannableStringUtils.getBuilder("继续学习：" + manyBean.getKnowledgeTitle()).setUnderline().create());
                                knowledgeId = manyBean.getKnowledgeId();
                            } else {
                                tvContinueAnswer.setVisibility(View.GONE);
                            }
                            // A null or empty chapter list keeps manyAdapter's previous rows.
                            if (manyBean.getChapterKnowledge() != null && manyBean.getChapterKnowledge().size() > 0) {
                                manyAdapter.setNewData(generateData(manyBean.getChapterKnowledge()));
                            }
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        // closeDialog acts on whatever loadDialog holds at this moment, which may
                        // be a dialog created by a later load. The progress and category callbacks
                        // close it the same way.
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }

    /**
     * Follows the same flow as netPointMany for the flat list, and also takes userKnowledgeId from
     * the response so the continue tap can pass it on.
     */
    private void netPointSingle(String id) {
        loadDialog = LoadingDialogUtils.createLoadingDialog(getActivity());
        ApiFactory.getInstance().queryKnowledgeSingle(userId, id, courseModelId).compose(RxSchedulers.<KnowledgeSingle>io_main())
                .subscribe(new ComObserver2<KnowledgeSingle>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(KnowledgeSingle knowledgeSingle) {
                        if (knowledgeSingle != null) {
                            recycler.setAdapter(adapter);
                            if (knowledgeSingle.getKnowledgeTitle() != null && !knowledgeSingle.getKnowledgeTitle().equals("")) {
                                tvContinueAnswer.setVisibility(View.VISIBLE);
                                tvContinueAnswer.setText(SpannableStringUtils.getBuilder("继续学习：" + knowledgeSingle.getKnowledgeTitle()).setUnderline().create());
                                knowledgeId = knowledgeSingle.getKnowledgeId();
                                userKnowledgeId = knowledgeSingle.getId();
                            } else {
                                tvContinueAnswer.setVisibility(View.GONE);
                            }
                            // An empty point list leaves adapter's previous rows in place.
                            if (knowledgeSingle.getLstKnowledge() != null && knowledgeSingle.getLstKnowledge().size() > 0) {
                                adapter.setNewData(knowledgeSingle.getLstKnowledge());
                            }
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });

    }

    /**
     * Continue opens the detail page only when a knowledge id has been recorded, passing the
     * label's full text, prefix included, as the title. Share opens the platform dialog, and
     * comment opens the student comment screen for the course id.
     */
    @OnClick({R.id.tv_continue_answer, R.id.tv_share_learn, R.id.tv_look_error, R.id.tv_comment})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_continue_answer:
                if (knowledgeId != null && !knowledgeId.equals("")) {
                    PointDetailsActivity.Start(context, courseModelId, knowledgeId, tvContinueAnswer.getText().toString(), userKnowledgeId);
                }
                break;
            case R.id.tv_share_learn:
                shareDialog.show();
                break;
            case R.id.tv_look_error:
                break;
            case R.id.tv_comment:
                //查看学员评语
                intent = new Intent(context, StudentCommentActivity.class);
                intent.putExtra("course_id", courseId);
                context.startActivity(intent);
                break;
        }
    }

}
