/*
 * Wraps a single topic list item as a standalone header. init inflates item_topic_list through
 * CommonViewHolder, keeps two of its child views and adds the item's root as this layout's child.
 * setData binds a Topic through DoTopic as row position 0, and the getters expose child views so
 * callers can adjust them.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.adapter.CommonViewHolder;
import cn.pribetra.app.nursecircle.bean.DoTopic;
import cn.pribetra.app.nursecircle.bean.Topic;

/**
 * 一级页面的头
 */
public class CommonHead extends FrameLayout{
    private CommonViewHolder cvh;
	private NewThreeInOne new_three_in_one;
	private TextView tvAnima;

	public CommonHead(Context context) {
        this(context, null);
    }

    public CommonHead(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CommonHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

    }

    private void init() {

        cvh = CommonViewHolder.getCVH(null
                , getContext()
                , R.layout.item_topic_list);
	new_three_in_one = (NewThreeInOne) cvh.getTView(R.id.new_three_in_one);
	tvAnima = (TextView) cvh.getTView(R.id.tv_anim);

	addView(cvh.convertView);

	}

    public void setData(Topic topicBean ){
        // A null topic is ignored, which leaves the previous binding in place.
        if (topicBean!=null) {
	    DoTopic doTopic = new DoTopic(getContext(), "");
	    doTopic.bindData(cvh, topicBean, 0);
	}
    }
    public void setTitle(String title){
        // A null or empty title hides top_text_tv with GONE instead of showing blank text.
        if (!TextUtils.isEmpty(title))
        {
            cvh.setText(R.id.top_text_tv,title);
        }
        else {
            cvh.getTView(R.id.top_text_tv).setVisibility(View.GONE);
        }
    }
    public  ImageView getHeadIv(){
        return (ImageView) cvh.getTView(R.id.head_iv);
    }

	public TextView getTvAnima() {
		return tvAnima;
	}

	public NewThreeInOne getNew_three_in_one() {
		return new_three_in_one;
	}
}
