/*
 * Shows a bottom sheet for choosing one spec from a list of CourseSpecBean before adding it to the
 * cart. A header shows the selected spec's image, stock, cut-off price, old price and name. Below
 * it, a flow-laid RecyclerView lists every spec. onCreate finds the views first, then fills the
 * header for spec 0, then attaches the adapter. Tapping a spec that has stock updates the header,
 * the highlight and the selected index. The confirm button reports that index to the listener
 * without closing the dialog.
 */
package cn.pribetra.app.view.dialog;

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

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.home.FlowLayoutAdapter;
import cn.pribetra.app.entity.course.CourseSpecBean;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.TextViewUtils;
import cn.pribetra.app.view.FlowLayoutManager;
import cn.pribetra.app.view.SpaceItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 注释:多规格商品加入购物车弹出框
 */
public class ShoppingDialog extends Dialog implements View.OnClickListener{
    private Context context;
    //图片
    private ImageView goodsImg,closeDialog;
    private TextView price,oldPrice,goodsNum,content,confirm;
    //RecyclerView
    private RecyclerView recyclerView;
    private onYesOnclickListener yesOnclickListener;
    /**
     * Position of the selected spec. It starts at 0 to match initData(0) and setmPosition(0), and
     * changes only when an in-stock spec is tapped.
     */
    private int index=0;
    private List<CourseSpecBean> rouls=new ArrayList<>();
    private FlowLayoutAdapter flowAdapter;
    public ShoppingDialog(Context context,List<CourseSpecBean> rouls) {
        super(context, R.style.MyDialog);
        this.context = context;
        // Replaces the default empty list with the caller's list, which may be null; initData
        // guards against null, but the adapter receives the list as given.
        this.rouls=rouls;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_shopping);
        // Touches outside the sheet do not close it; the close icon or the back key must be used.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The order matters: initData writes into views that initView looks up, and initListener
        // needs the RecyclerView to already exist.
        initView();
        initData(0);
        initListener();
    }


    private void initView() {
        goodsImg=findViewById(R.id.img_shopping);
        closeDialog=findViewById(R.id.img_close);
        price=findViewById(R.id.tv_goods_buy_price);
        oldPrice=findViewById(R.id.tv_goods_old_price);
        goodsNum=findViewById(R.id.tv_stock_num);
        content=findViewById(R.id.tv_choose_rule);
        recyclerView=findViewById(R.id.recycler);
        confirm=findViewById(R.id.tv_buy_ok);

        TextViewUtils.setUnderline(oldPrice);

        confirm.setOnClickListener(this);
        closeDialog.setOnClickListener(this);

        // Spacing of 5 dp is converted to pixels for the item decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtil.dip2px(5)));
        recyclerView.setLayoutManager(new FlowLayoutManager(context,false));

    }

    private void initData(int position) {
        // With a null or empty list, the header keeps its layout defaults. Otherwise position must
        // be a valid index; for example, initData(0) on three specs shows spec 0.
        if (rouls!= null && rouls.size()>0){
            Glide.with(context).load(rouls.get(position).getImg()).apply(new RequestOptions().error(R.drawable.img_default).placeholder(R.drawable.img_default)).into(goodsImg);
            goodsNum.setText("剩余数量"+rouls.get(position).getStock());
            price.setText("¥"+rouls.get(position).getCutoffPrice());
            oldPrice.setText("¥"+rouls.get(position).getPrice());
            // Shows the chosen spec's name inside Chinese quotation marks.
            content.setText("已选“"+rouls.get(position).getName()+"”");
        }
    }


    private void initListener(){
        flowAdapter=new FlowLayoutAdapter(context,rouls);
        recyclerView.setAdapter(flowAdapter);
        // Highlights item 0 at first so the list agrees with the header and with index.
        flowAdapter.setmPosition(0);
        flowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on specs whose stock is 0 or less are ignored. For example, tapping
                // position 2 with stock 0 keeps the previous index, header and highlight.
                if (((CourseSpecBean)adapter.getItem(position)).getStock()>0){
                    index=position;

                    initData(position);
                    flowAdapter.setmPosition(position);
                    // Refreshes the whole list so the previously highlighted item is redrawn as
                    // unselected as well.
                    flowAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_buy_ok:
                if (yesOnclickListener!=null){
                    // Confirm does not dismiss; the listener decides what to do with the index and
                    // whether to close the dialog.
                    yesOnclickListener.onYesClick(index);
                }
                break;
        }
    }

    public interface onYesOnclickListener{
        void onYesClick(int index);
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }
}
