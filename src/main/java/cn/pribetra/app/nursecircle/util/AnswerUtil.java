/*
 * Posts answers and shows a bottom list dialog of actions on an existing answer. The image form of
 * sendData uploads the pictures first, stores the returned list as JSON under "images" and then
 * posts the answer. The other public form posts directly and reports to the caller's observer.
 * showDialog rebuilds the dialog on each call and picks the menu by whether the answer belongs to
 * the current user. It hands clicks to ItemClickListener, which uses the shared dialog field to
 * close the dialog before acting.
 */
package cn.pribetra.app.nursecircle.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.activity.AccusationActivity;
import cn.pribetra.app.nursecircle.activity.ReleaseDynamicActivity;
import cn.pribetra.app.nursecircle.adapter.DialogAdapter;
import cn.pribetra.app.nursecircle.bean.QuestionAnswer;
import cn.pribetra.app.nursenews.activity.ComStartActivity;
import cn.pribetra.app.uilts.DialogUtil;
import cn.pribetra.app.uilts.JsonUtils;
import cn.pribetra.app.uilts.SPUtils;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AnswerUtil {
    /**
     * Menu for other users' answers. Its order must match the cases in onItemClick: 0 comment, 1
     * block, 2 report.
     */
    String[] items1 = {"评论", "屏蔽", "举报", "取消"};
    /**
     * Menu for the user's own answer. Position 1 falls into the block case, whose own-user check
     * returns at once, so that row only closes the dialog.
     */
    String[] items2 = {"评论", "取消"};
    Dialog dialog;

    /**
     * The answer is posted only after upPic delivers its list. param_question is changed in place,
     * so the caller's map gains the images entry.
     */
    public void sendData(final HashMap<String, String> param_question, ArrayList<String> paths) {
        UpLoadFileUtil.upPic(paths, new Consumer<List<String>>() {
            @Override
            public void accept(List<String> strings) throws Exception {
                String json = JsonUtils.toJson(strings);
                param_question.put("images", json);
                sendData(param_question);
            }
        });
    }

    private void sendData(HashMap<String, String> paramsQuestion) {
        ApiFactory.getInstance().answerAdd(paramsQuestion)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2() {
                    @Override
                    public void onSuccess(Object answerAdded) {
                        // After a successful post the "one_comment" flag is set in SPUtils;
                        // nothing is reported back to the caller.
                        SPUtils.getIntance().setBoolean("one_comment", true);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    public void sendData(HashMap<String, String> hashMap, ComObserver2 comObserver) {
        ApiFactory.getInstance().answerAdd(hashMap)
                .compose(RxSchedulers.io_main()).subscribe(comObserver);
    }

    public void showDialog(Context context, QuestionAnswer answer, String answerId, String type) {

        // Any dialog still open from an earlier call is closed before the field is replaced, so
        // only one action menu shows at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
            dialog = DialogUtil.createDialog(view, R.style.choose_dialog_style, Gravity.BOTTOM, true);
            dialog.setCanceledOnTouchOutside(true);
            ListView lv = (ListView) view.findViewById(R.id.lv);
            lv.setDivider(new ColorDrawable(Color.parseColor("#f5f5f5")));
            lv.setDividerHeight(CommonUtil.dip2px(context, 1));
            List<String> data;
            // Compares the answer's author with the stored user id; getUserId must not return null
            // or equals throws here.
            if (answer.getUserId().equals(SPUtils.getIntance().getUserId())) {
                data = Arrays.asList(items2);
            } else {
                data = Arrays.asList(items1);
            }
            DialogAdapter adapter = new DialogAdapter(context, data);
            lv.setAdapter(adapter);
            // The listener captures the answer, the parent answer id and the type that its actions
            // need.
            lv.setOnItemClickListener(new ItemClickListener(context, answer, answerId, type));
        }
        dialog.show();

    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        private final Context context;
        private final String answerIdParent;
        private final String type;
        QuestionAnswer answer;

        public ItemClickListener(Context context, QuestionAnswer answer, String answerIdParent, String type) {
            this.answer = answer;
            this.context = context;
            this.answerIdParent = answerIdParent;
            this.type = type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every click dismisses the dialog first, including the cancel row.
            dialog.dismiss();
            switch (position) {
                case 0:
                    commentForAnswerComment();//回复该用户的评论
                    break;
                case 1:
                    //屏蔽
                    if (answer.getUserId().equals(SPUtils.getIntance().getUserId())) {
                        return;
                    }
                    // The progress dialog is handed to ComStartActivity.blackList; nothing in this
                    // class dismisses it.
                    ProgressDialog pb = ProgressDialog.show(context, "提示", "正在加入黑名单，请稍后...");
                    ComStartActivity.blackList(context, answer.getUserId(), pb);
                    break;
                case 2:
                    //举报
                    if (answer.getUserId().equals(SPUtils.getIntance().getUserId())) {
                        return;
                    }
                    // The report screen receives the author id, the answer's own id and the type
                    // given to showDialog.
                    Intent intent = AccusationActivity.getIntent(answer.getUserId(), answer.getId(),type);
                    // FLAG_ACTIVITY_SINGLE_TOP reuses the report screen if it is already on top
                    // instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                    break;
            }
        }

        private void commentForAnswerComment() {
            // Returns without opening the editor whenever this login check reports true.
            if (cn.pribetra.app.uilts.CommonUtil.checkLogin()) {
                return;
            }
            // Opens the editor in mode 4 with the question, the parent answer and the author. The
            // result returns to the hosting Activity under request code 102, so context must be an
            // Activity.
            Intent intent = ReleaseDynamicActivity.getIntent(context, 4);
            intent.putExtra("question_id", answer.getQuestionId());
            intent.putExtra("answer_id", answerIdParent);
            intent.putExtra("user_id", answer.getUserId());
            intent.putExtra("user_name", answer.getUserNickname());
            ((Activity) context).startActivityForResult(intent, 102);
        }

    }
}
