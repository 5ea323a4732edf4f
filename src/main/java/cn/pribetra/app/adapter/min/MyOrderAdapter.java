/*
 * Fills an order list row from an order record. A status code from "1" to "4" and the isDelivery
 * flag decide the state label and which of three action buttons are shown, with their text and
 * style. The first course entry supplies the name, spec, validity, price and image. Each button's
 * click handler switches on the same status and flag, so a label and its action must be changed
 * together. Confirming receipt goes through a shared dialog and then a server call; on success it
 * posts a Refresh event on EventBus for listeners to reload.
 */
package cn.pribetra.app.adapter.min;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.course.CourseInfosBean;
import cn.pribetra.app.entity.course.CourseOrderList;
import cn.pribetra.app.entity.evenbus.Refresh;
import cn.pribetra.app.system.activity.min.LookExpressActivity;
import cn.pribetra.app.system.activity.min.OrderDetailsActivity;
import cn.pribetra.app.system.activity.min.ReleaseEvaluationActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.view.dialog.ConfirmReceiptDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyOrderAdapter extends ComRecyclerAdapter<CourseOrderList.OrderPageBean.RecordsBean> {

    /**
     * One dialog serves the whole adapter and is created in the constructor; each confirm-receipt
     * tap replaces its OK listener.
     */
    private ConfirmReceiptDialog receiptDialog;

    public MyOrderAdapter(Context context, List<CourseOrderList.OrderPageBean.RecordsBean> dataEssay) {
        super(context, R.layout.adapter_my_order, dataEssay);

        receiptDialog = new ConfirmReceiptDialog(context, "请确认商品是否收到");
    }

    @Override
    protected void convert(BaseViewHolder holder, final CourseOrderList.OrderPageBean.RecordsBean item) {
        TextView goodsName,orderNum,orderState,clickOne,clickTwo,clickThree,goodsTimes,goodsContent,goodsPrice;
        ImageView goodsImg;
        goodsName=holder.getView(R.id.tv_goods_name);
        orderNum=holder.getView(R.id.tv_order_num);
        orderState=holder.getView(R.id.tv_order_state);
        goodsTimes=holder.getView(R.id.tv_goods_times);
        goodsContent=holder.getView(R.id.tv_goods_content);
        goodsPrice=holder.getView(R.id.tv_goods_price);
        clickOne=holder.getView(R.id.tv_click_one);
        clickTwo=holder.getView(R.id.tv_click_two);
        clickThree=holder.getView(R.id.tv_click_three);
        goodsImg=holder.getView(R.id.img_goods);


        orderNum.setText("订单编号："+item.getOrderNo());
        // Status "1" (awaiting shipment): the evaluate and details buttons. A null status throws
        // NullPointerException here.
        if (item.getStatus().equals("1")){//待发货
            orderState.setText("待发货");
            orderState.setTextColor(context.getResources().getColor(R.color.color_main_theme));

            //评价课程
            //查看详情
            clickOne.setVisibility(View.VISIBLE);
            clickTwo.setVisibility(View.VISIBLE);
            clickThree.setVisibility(View.GONE);
            clickOne.setText("评价课程");
            clickTwo.setText("查看详情");

            clickOne.setTextColor(context.getResources().getColor(R.color.color_table_title));
            clickOne.setBackgroundResource(R.drawable.shape_frame_504f_20);

            clickTwo.setTextColor(context.getResources().getColor(R.color.color_table_title));
            clickTwo.setBackgroundResource(R.drawable.shape_frame_504f_20);

        }else if (item.getStatus().equals("2")){//	待收货
            // Status "2" (awaiting receipt): confirm-receipt in the theme style, then logistics
            // and details.
            orderState.setTextColor(context.getResources().getColor(R.color.color_mine_sign_bg));
            orderState.setText("待收货");

            //确认收货
            //查看物流
            //查看详情

            clickOne.setVisibility(View.VISIBLE);
            clickTwo.setVisibility(View.VISIBLE);
            clickThree.setVisibility(View.VISIBLE);
            clickOne.setText("确认收货");
            clickOne.setTextColor(context.getResources().getColor(R.color.color_main_theme));
            clickOne.setBackgroundResource(R.drawable.shape_frame_1cc_20);

            clickTwo.setText("查看物流");
            clickTwo.setTextColor(context.getResources().getColor(R.color.color_table_title));
            clickTwo.setBackgroundResource(R.drawable.shape_frame_504f_20);

            clickThree.setText("查看详情");
            clickThree.setTextColor(context.getResources().getColor(R.color.color_table_title));
            clickThree.setBackgroundResource(R.drawable.shape_frame_504f_20);

        } else if (item.getStatus().equals("3")) {//已完成
            // For status "3", isDelivery 1 gives evaluate, logistics and details; any other value
            // gives only evaluate and details.
            if (item.getIsDelivery()==1) {
                clickOne.setVisibility(View.VISIBLE);
                clickTwo.setVisibility(View.VISIBLE);
                clickThree.setVisibility(View.VISIBLE);


                //评价课程
                //查看物流
                //查看详情

                clickOne.setText("评价课程");
                clickOne.setTextColor(context.getResources().getColor(R.color.color_table_title));
                clickOne.setBackgroundResource(R.drawable.shape_frame_504f_20);

                clickTwo.setText("查看物流");
                clickTwo.setTextColor(context.getResources().getColor(R.color.color_table_title));
                clickTwo.setBackgroundResource(R.drawable.shape_frame_504f_20);

                clickThree.setText("查看详情");
                clickThree.setTextColor(context.getResources().getColor(R.color.color_table_title));
                clickThree.setBackgroundResource(R.drawable.shape_frame_504f_20);
            } else {
                clickOne.setVisibility(View.VISIBLE);
                clickTwo.setVisibility(View.VISIBLE);
                clickThree.setVisibility(View.GONE);

                //评价课程
                //查看详情

                clickOne.setText("评价课程");
                clickOne.setTextColor(context.getResources().getColor(R.color.color_table_title));
                clickOne.setBackgroundResource(R.drawable.shape_frame_504f_20);

                clickTwo.setText("查看详情");
                clickTwo.setTextColor(context.getResources().getColor(R.color.color_table_title));
                clickTwo.setBackgroundResource(R.drawable.shape_frame_504f_20);

            }

            // Statuses "3" and "4" both show the completed label; "4" differs only in offering no
            // evaluate button.
            orderState.setTextColor(context.getResources().getColor(R.color.color_table_title));
            orderState.setText("已完成");

        } else if (item.getStatus().equals("4")) {
            // Status "4": with isDelivery 1 the buttons are logistics, then details; otherwise a
            // single details button shows and the other two are hidden.
            orderState.setTextColor(context.getResources().getColor(R.color.color_table_title));
            orderState.setText("已完成");

            if (item.getIsDelivery()==1) {

                clickOne.setVisibility(View.VISIBLE);
                clickTwo.setVisibility(View.VISIBLE);
                clickThree.setVisibility(View.GONE);

                //查看物流
                //查看详情

                clickOne.setText("查看物流");
                clickOne.setTextColor(context.getResources().getColor(R.color.color_table_title));
                clickOne.setBackgroundResource(R.drawable.shape_frame_504f_20);

                clickTwo.setText("查看详情");
                clickTwo.setTextColor(context.getResources().getColor(R.color.color_table_title));
                clickTwo.setBackgroundResource(R.drawable.shape_frame_504f_20);
            } else {
                clickOne.setVisibility(View.VISIBLE);
                clickTwo.setVisibility(View.GONE);
                clickThree.setVisibility(View.GONE);

                //查看详情

                clickOne.setText("查看详情");
                clickOne.setTextColor(context.getResources().getColor(R.color.color_table_title));
                clickOne.setBackgroundResource(R.drawable.shape_frame_504f_20);

            }
        }

        // Only the first course entry is shown; with a null or empty list, this bind leaves the
        // course fields untouched.
        if (item.getCourseInfos()!=null&&item.getCourseInfos().size()>0){

            goodsTimes.setText("有效期:"+item.getCourseInfos().get(0).getValidStartTime()+"-"+item.getCourseInfos().get(0).getValidEndTime());
            goodsName.setText(item.getCourseInfos().get(0).getCourseName());
            goodsContent.setText(item.getCourseInfos().get(0).getSpecName());
            // The price is matched as text, so "0" and "0.00" display 免费 ("free"), while "0.0"
            // displays ¥0.0 and "12.50" displays ¥12.50; a null price throws here.
            if (item.getCourseInfos().get(0).getPrice().equals("0")||item.getCourseInfos().get(0).getPrice().equals("0.00")){
                goodsPrice.setText("免费");
            }else {
                goodsPrice.setText("¥"+item.getCourseInfos().get(0).getPrice());
            }


            // If the image fails to load, img_default is shown in its place.
            Glide.with(context).load(item.getCourseInfos().get(0).getImgUrl()).apply(new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(5))
                    .error(R.drawable.img_default)).into(goodsImg);
        }

        // Listeners are set again on every bind and capture this row's item, so a recycled view
        // acts on its current order. Each case must match the labels set above: "1" and "3" open
        // evaluation, "2" confirms receipt, and "4" opens logistics or details depending on
        // isDelivery.
        clickOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getStatus()) {
                    case "1":
                        //评价课程
                        if (item.getCourseInfos()!=null&&item.getCourseInfos().size()>0) {
                            // Evaluation needs a course entry; without one the tap does nothing.
                            ReleaseEvaluationActivity.Start(context,item.getCourseInfos().get(0),item.getOrderNo());
                        }
                        break;
                    case "2":
                        //确认收货
                        receiptDialog.show();
                        receiptDialog.setOkListener(new ConfirmReceiptDialog.onOkListener() {
                            @Override
                            public void OnClickOk() {
                                userConfirmReceipt(item.getOrderNo());
                            }
                        });
                        break;
                    case "3":
                        //评价课程
                        if (item.getCourseInfos()!=null&&item.getCourseInfos().size()>0) {
                            ReleaseEvaluationActivity.Start(context,item.getCourseInfos().get(0),item.getOrderNo());
                        }
                        break;
                    case "4":
                        if (item.getIsDelivery()==1) {
                            //查看物流
                            lookLogistics(item.getPostId(),item.getExpressNo(),item.getExpressId(),item.getExpressName(),item.getExpressUrl(),item.getReceiverAddress());
                        } else {
                            //查看详情
                            OrderDetailsActivity.Start(context,item.getOrderNo());
                        }
                        break;
                }
            }
        });

        // Second button: details for "1", logistics for "2", logistics or details by isDelivery
        // for "3", and details for "4" only when isDelivery is 1, because otherwise the button is
        // hidden.
        clickTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getStatus()) {
                    case "1":
                        //查看详情
                        OrderDetailsActivity.Start(context,item.getOrderNo());
                        break;
                    case "2":
                        //查看物流
                        lookLogistics(item.getPostId(),item.getExpressNo(),item.getExpressId(),item.getExpressName(),item.getExpressUrl(),item.getReceiverAddress());
                        break;
                    case "3":
                        if (item.getIsDelivery()==1) {
                            //查看物流
                            lookLogistics(item.getPostId(),item.getExpressNo(),item.getExpressId(),item.getExpressName(),item.getExpressUrl(),item.getReceiverAddress());
                        } else {
                            //查看详情
                            OrderDetailsActivity.Start(context,item.getOrderNo());
                        }
                        break;
                    case "4":
                        if (item.getIsDelivery()==1) {
                            //查看详情
                            OrderDetailsActivity.Start(context,item.getOrderNo());
                        }
                        break;
                }
            }
        });

        // The third button is visible only for "2" and for "3" with isDelivery 1, and both open
        // details.
        clickThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getStatus()) {
                    case "2":
                        //查看详情
                        OrderDetailsActivity.Start(context,item.getOrderNo());
                        break;
                    case "3":
                        if (item.getIsDelivery()==1) {
                            //查看详情
                            OrderDetailsActivity.Start(context,item.getOrderNo());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Opens the tracking screen only when postId is non-empty; a null or empty postId shows the
     * toast 暂无物流信息 ("no logistics info yet"), whatever the other fields hold.
     */
    private void lookLogistics(String postId,String expressNo,String expressId,String expressName,String expressUrl,String receiverAddress) {
        if(postId!=null&&!postId.isEmpty()){
            LookExpressActivity.mStart(context,postId,expressNo,expressId,expressName,expressUrl,receiverAddress);
        }else{
            CommonUtil.safeShowToast(context,"暂无物流信息");
        }
    }

    /**
     * 会员确认收货
     */
    private void userConfirmReceipt(String orderNo) {
        // The server reply is handled in onNext below; the subscription handle from onSubscribe is
        // not kept.
        ApiFactory.getInstance().userConfirmReceipt(orderNo)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Data data) {
                        try {
                            // Code 0 counts as success: the dialog closes and a Refresh event is
                            // posted. Any other code leaves the dialog open and shows the server's
                            // message.
                            if (data.getCode()==0) {
                                receiptDialog.dismiss();
                                EventBus.getDefault().post(new Refresh());
                            } else {
                                CommonUtil.showSingleToast(data.getMsg().toString());
                            }
                        } catch (Exception e) {
                            // Exceptions here, such as one from a null message, are only logged,
                            // so the user sees no feedback.
                            LogFactory.test(e.toString());
                        }

                    }
                });
    }

}
