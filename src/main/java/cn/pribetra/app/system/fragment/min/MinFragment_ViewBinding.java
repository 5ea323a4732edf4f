/*
 * Binds the views of the MinFragment layout to the fragment's fields, sends their clicks to
 * onViewClicked, and undoes both on unbind. The constructor finds each view by id in the source
 * view and casts it onto the matching target field. It keeps the raw view in a private field and
 * attaches a debouncing click listener that passes the clicked view to target.onViewClicked. The
 * header layout is bound only as a field, and the circle row is wired only for clicks. unbind must
 * run after the constructor and at most once; it nulls the target fields and removes every
 * listener the constructor set.
 */
package cn.pribetra.app.system.fragment.min;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class MinFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled and cleared. unbind sets it to null, and that is how a
     * second unbind is detected.
     */
    private MinFragment target;

    /**
     * Each View field below keeps the view that received a click listener, so unbind can detach
     * it. The constructor sets all of them. unbind relies on that, because it calls
     * setOnClickListener on each one without a null check.
     */
    private View userAvatarView;

    private View userInfoView;

    private View checkInView;

    private View userNameView;

    private View userHintView;

    private View errorSetView;

    private View collectExercisesView;

    private View offlineVideoView;

    private View collectCourseView;

    private View myCollectionView;

    private View myOrderView;

    private View learnReportView;

    private View myShareView;

    private View onlineServiceView;

    private View myFeedbackView;

    private View mySetView;

    /**
     * The only reference to the circle row. No fragment field receives it, so this is the sole
     * handle unbind has for removing its listener.
     */
    private View myCircleView;


    /**
     * Runs the lookups in a fixed sequence. If an id is missing or a view has the wrong class,
     * Butterknife throws IllegalStateException with the quoted description, and the fields
     * assigned before that point stay set.
     */
    public MinFragment_ViewBinding(MinFragment target, View source) {

        this.target = target;

        // One variable is reused for every lookup. Each block must copy it into its own field
        // before the next lookup overwrites it.
        View view;
        // findRequiredView throws if the id is absent. The string names the field and method only
        // for that error message.
        view = Utils.findRequiredView(source, R.id.img_user_avatar, "field 'mUserAvatar' and method 'onViewClicked'");

        // castView checks that the view is an ImageView before assigning it to the fragment.
        target.mUserAvatar = Utils.castView(view, R.id.img_user_avatar, "field 'mUserAvatar'", ImageView.class);

        userAvatarView = view;

        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // fast double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                // Every listener passes the clicked view itself, so the one shared handler
                // receives a different View for each row.
                target.onViewClicked(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.img_user_info, "field 'mUserInfo' and method 'onViewClicked'");

        target.mUserInfo = Utils.castView(view, R.id.img_user_info, "field 'mUserInfo'", ImageView.class);

        userInfoView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.tv_check_in, "field 'tvCheckIn' and method 'onViewClicked'");

        target.tvCheckIn = Utils.castView(view, R.id.tv_check_in, "field 'tvCheckIn'", TextView.class);

        checkInView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");

        target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);

        userNameView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.tv_user_hint, "field 'tvUserHint' and method 'onViewClicked'");

        target.tvUserHint = Utils.castView(view, R.id.tv_user_hint, "field 'tvUserHint'", TextView.class);

        userHintView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.tv_error_set, "field 'tvErrorSet' and method 'onViewClicked'");

        target.tvErrorSet = Utils.castView(view, R.id.tv_error_set, "field 'tvErrorSet'", TextView.class);

        errorSetView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.tv_collect_exercises, "field 'tvCollectExercises' and method 'onViewClicked'");

        target.tvCollectExercises = Utils.castView(view, R.id.tv_collect_exercises, "field 'tvCollectExercises'", TextView.class);

        collectExercisesView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.tv_offline_video, "field 'tvOfflineVideo' and method 'onViewClicked'");

        target.tvOfflineVideo = Utils.castView(view, R.id.tv_offline_video, "field 'tvOfflineVideo'", TextView.class);

        offlineVideoView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.tv_collect_course, "field 'tvCollectCourse' and method 'onViewClicked'");

        target.tvCollectCourse = Utils.castView(view, R.id.tv_collect_course, "field 'tvCollectCourse'", TextView.class);

        collectCourseView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        // From here on the rows are RelativeLayout containers, so castView checks for that class
        // instead of TextView.
        view = Utils.findRequiredView(source, R.id.rl_my_collection, "field 'rlMyCollection' and method 'onViewClicked'");

        target.rlMyCollection = Utils.castView(view, R.id.rl_my_collection, "field 'rlMyCollection'", RelativeLayout.class);

        myCollectionView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.rl_my_order, "field 'rlMyOrder' and method 'onViewClicked'");

        target.rlMyOrder = Utils.castView(view, R.id.rl_my_order, "field 'rlMyOrder'", RelativeLayout.class);

        myOrderView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.rl_learn_report, "field 'rlLearnReport' and method 'onViewClicked'");

        target.rlLearnReport = Utils.castView(view, R.id.rl_learn_report, "field 'rlLearnReport'", RelativeLayout.class);

        learnReportView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.rl_my_share, "field 'rlMyShare' and method 'onViewClicked'");

        target.rlMyShare = Utils.castView(view, R.id.rl_my_share, "field 'rlMyShare'", RelativeLayout.class);

        myShareView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.rl_online_service, "field 'rlOnlineService' and method 'onViewClicked'");

        target.rlOnlineService = Utils.castView(view, R.id.rl_online_service, "field 'rlOnlineService'", RelativeLayout.class);

        onlineServiceView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.rl_my_feedback, "field 'rlMyFeedback' and method 'onViewClicked'");

        target.rlMyFeedback = Utils.castView(view, R.id.rl_my_feedback, "field 'rlMyFeedback'", RelativeLayout.class);

        myFeedbackView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        view = Utils.findRequiredView(source, R.id.rl_my_set, "field 'rlMySet' and method 'onViewClicked'");

        target.rlMySet = Utils.castView(view, R.id.rl_my_set, "field 'rlMySet'", RelativeLayout.class);

        mySetView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

        // rlHead is bound without a click listener. It therefore gets no private View field, and
        // unbind only nulls it.
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        // The circle row is the reverse case: clicks are wired, but no fragment field receives the
        // view, so the description names only the method.
        View view2= Utils.findRequiredView(source, R.id.rl_my_circle, "method 'onViewClicked'");
        myCircleView=view2;

        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View v) {

                target.onViewClicked(v);

            }

        });

    }


    /**
     * Copies target into a local before nulling the field, so the steps below can still clear the
     * fragment's fields.
     */
    @Override

    public void unbind() {

        MinFragment target = this.target;

        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the field here drops this binding's reference to the fragment.
        this.target = null;


        // Clears each fragment field so the fragment holds no views once its layout is gone.
        // rlHead is included even though it never had a listener.
        target.mUserAvatar = null;

        target.mUserInfo = null;

        target.tvCheckIn = null;

        target.tvUserName = null;

        target.tvUserHint = null;

        target.tvErrorSet = null;

        target.tvCollectExercises = null;

        target.tvOfflineVideo = null;

        target.tvCollectCourse = null;

        target.rlMyCollection = null;

        target.rlMyOrder = null;

        target.rlLearnReport = null;

        target.rlMyShare = null;

        target.rlOnlineService = null;

        target.rlMyFeedback = null;

        target.rlMySet = null;

        target.rlHead = null;


        // Detaching each listener releases the anonymous class, which captures target. Nulling the
        // field afterwards stops the binding from holding the view.
        userAvatarView.setOnClickListener(null);

        userAvatarView = null;

        userInfoView.setOnClickListener(null);

        userInfoView = null;

        checkInView.setOnClickListener(null);

        checkInView = null;

        userNameView.setOnClickListener(null);

        userNameView = null;

        userHintView.setOnClickListener(null);

        userHintView = null;

        errorSetView.setOnClickListener(null);

        errorSetView = null;

        collectExercisesView.setOnClickListener(null);

        collectExercisesView = null;

        offlineVideoView.setOnClickListener(null);

        offlineVideoView = null;

        collectCourseView.setOnClickListener(null);

        collectCourseView = null;

        myCollectionView.setOnClickListener(null);

        myCollectionView = null;

        myOrderView.setOnClickListener(null);

        myOrderView = null;

        learnReportView.setOnClickListener(null);

        learnReportView = null;

        myShareView.setOnClickListener(null);

        myShareView = null;

        onlineServiceView.setOnClickListener(null);

        onlineServiceView = null;

        myFeedbackView.setOnClickListener(null);

        myFeedbackView = null;

        mySetView.setOnClickListener(null);

        mySetView = null;

        // The circle row is cleared here as well, even though no fragment field pointed at it.
        myCircleView.setOnClickListener(null);

        myCircleView = null;

    }

}
