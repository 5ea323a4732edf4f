/*
 * Lets the user pick one specification of a course from a list, shown as a flowing row of chips,
 * and confirm the choice. The list passed in feeds both the flow adapter and the detail area
 * (image, stock, current and old price, chosen name). onCreate must run initView before initData
 * and initListener, because both write to views that initView binds. Tapping a chip with stock
 * above zero updates index, redraws the details and moves the adapter's highlight. Confirm reports
 * index to the caller's listener; the close image dismisses the dialog.
 */
package cn.lanrezo.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.home.FlowLayoutAdapter;
import cn.lanrezo.app.entity.course.CourseSpecBean;
import cn.lanrezo.app.uilts.CommonUtil;
import cn.lanrezo.app.uilts.TextViewUtils;
import cn.lanrezo.app.view.FlowLayoutManager;
import cn.lanrezo.app.view.SpaceItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShoppingDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private ImageView goodsImg;
    private ImageView closeDialog;
    private TextView price;
    private TextView oldPrice;
    private TextView goodsNum;
    private TextView content;
    private RecyclerView recyclerView;
    private FlowLayoutAdapter flowAdapter;
    private TextView confirm;

    /**
     * Position of the chosen specification in rouls; starts at 0 and only moves to chips whose
     * stock is above zero.
     */
    private int index = 0;

    /**
     * The caller's list replaces this default in the constructor, so it may be null if the caller
     * passes null.
     */
    private List<CourseSpecBean> rouls = new ArrayList<>();

    public ShoppingDialog(Context context, List<CourseSpecBean> rouls) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.rouls = rouls;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pop_shopping);
        // Taps outside do not close the sheet; the close image calls dismiss.
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        initView();
        initData(0);
        initListener();

    }

    private void initView() {
        goodsImg         = findViewById(R.id.img_shopping);
        closeDialog      = findViewById(R.id.img_close);
        price            = findViewById(R.id.tv_goods_buy_price);
        oldPrice         = findViewById(R.id.tv_goods_old_price);
        goodsNum         = findViewById(R.id.tv_stock_num);
        content          = findViewById(R.id.tv_choose_rule);
        recyclerView     = findViewById(R.id.recycler);
        confirm          = findViewById(R.id.tv_buy_ok);

        TextViewUtils.setUnderline(oldPrice);

        confirm.setOnClickListener(this);
        closeDialog.setOnClickListener(this);

        // Chips are spaced by 5 dp converted to pixels and flowed by FlowLayoutManager.
        recyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtil.dip2px(5f)));
        recyclerView.setLayoutManager(new FlowLayoutManager(context,false));

    }

    /**
     * position must be a valid index when the list is non-empty; a null or empty list leaves every
     * detail view as the layout set it.
     */
    private void initData(int position) {
        if (this.rouls != null && this.rouls.size() > 0){
            Glide.with(context).load(this.rouls.get(position).getImg())
                    .apply(new RequestOptions()
                            .error(R.drawable.img_default)
                            .placeholder(R.drawable.img_default)).into(goodsImg);

            // Each field is read from the same element, so image, stock, both prices and the
            // chosen name always describe one specification.
            goodsNum.setText("剩余数量" + this.rouls.get(position).getStock());
            price.setText("¥" + this.rouls.get(position).getCutoffPrice());
            oldPrice.setText("¥" + this.rouls.get(position).getPrice());

            content.setText("已选“" + this.rouls.get(position).getName() + "”");
        }
    }

    private void initListener() {

        flowAdapter = new FlowLayoutAdapter(context,rouls);
        recyclerView.setAdapter(flowAdapter);
        // Highlight starts on the first chip to match initData(0) in onCreate.
        flowAdapter.setmPosition(0);
        flowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Chips with stock of zero or less are ignored, leaving index, details and
                // highlight unchanged.
                if (((CourseSpecBean) adapter.getItem(position)).getStock() > 0){

                    index = position;

                    initData(position);
                    flowAdapter.setmPosition(position);
                    // A full refresh is used so that both the old and the new chip redraw their
                    // selected state.
                    flowAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_buy_ok:
                if (null != yesOnclickListener){
                    // Only reports the position and does not dismiss; with an empty list this
                    // still passes 0.
                    yesOnclickListener.onYesClick(index);
                }
                break;
            case R.id.img_close:
                dismiss();
                break;
        }
    }
    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }
    /**
     * Null until setYesOnclickListener is called, in which case confirm does nothing.
     */
    private onYesOnclickListener yesOnclickListener;
    public interface onYesOnclickListener{
        void onYesClick(int position);
    }

}
