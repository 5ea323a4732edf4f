/*
 * Header view that inflates a layout holding a NoScrollGridView and fills it with four cells, each
 * an icon paired with a label. The adapter's bindData reads both arrays by position, and init
 * connects the grid to that adapter and registers the header as the item click listener.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.adapter.CommonAdapter;
import cn.pribetra.app.nursecircle.adapter.CommonViewHolder;

import java.util.Arrays;

public class NurseHeader1 extends FrameLayout implements AdapterView.OnItemClickListener {

    public NurseHeader1(Context context) {
        this(context, null);
    }

    public NurseHeader1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NurseHeader1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private NoScrollGridView gv;
    /**
     * label and resIds are parallel, since entry i of each describes the same cell, so both must
     * keep the same length and order.
     */
    String[] label = new String[]{"护士广场", "话题广场", "我的关注", "我的圈子"};
    int[] resIds = new int[]{R.mipmap.icon_nurse_square, R.mipmap.icon_topic_square, R.mipmap.icon_my_attention, R.mipmap.icon_my_circle};
    /**
     * Field initializers run right after super() in the three-argument constructor and before
     * init(). That means the adapter already exists when initView sets it, and getContext() is
     * usable because the superclass has stored the context.
     */
    BaseAdapter adapter = new CommonAdapter<String>(getContext(), Arrays.asList(label)) {
        @Override
        public int getLayout(int viewType) {
            return R.layout.item_type;
        }

        @Override
        public void bindData(CommonViewHolder commonViewHolder, int position) {
            ImageView imageIv = commonViewHolder.getTView(R.id.image_iv);
            imageIv.setImageResource(resIds[position]);
            TextView typeTv = commonViewHolder.getTView(R.id.type_tv);
            typeTv.setText(label[position]);
        }
    };

    private void init() {
        // Attaching to this makes the layout a child, so initView can find the grid with
        // findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.head_1_nurse, this, true);
        initView();
        listener();
    }

    private void listener() {
        gv.setOnItemClickListener(this);
    }

    private void initView() {
        gv = findViewById(R.id.no_scroll_gv);
        gv.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
