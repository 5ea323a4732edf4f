package cn.pribetra.app.nursecircle.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.adapter.DialogAdapter;
import cn.pribetra.app.uilts.CommonUtil;

import java.util.Arrays;

/**
 * 自定义的底部菜单对话框
 */
public class ListDialog extends Dialog {
    private ListView lv;

    public ListDialog(Context context, String[] strings) {
        super(context, R.style.choose_dialog_style); //主题
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_list, null);
        this.setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //此处将标题头部的灰线隐藏
        try {
            // If the title divider id cannot be resolved or found, the resulting exception is
            // caught and printed, so the dialog is still built without that tweak.
            int id = context.getResources().getIdentifier("android:id/titleDivider", null, null);//获取分割线id
            View titleDivider = findViewById(id);//根据id获取标题分割线
            titleDivider.setBackgroundColor(Color.TRANSPARENT);//设置为透明
        } catch (Exception e) {
            e.printStackTrace();
        }
        lp.gravity = Gravity.BOTTOM; //底部
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度为屏幕的宽
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        // Changes to lp take effect only once they are written back to the window here.
        dialogWindow.setAttributes(lp);
        lv = (ListView) view.findViewById(R.id.lv);
        lv.setDivider(new ColorDrawable(Color.parseColor("#f5f5f5")));
        // One dp is converted to pixels, so the divider keeps the same visual thickness on every
        // screen density.
        lv.setDividerHeight(CommonUtil.dip2px(context, 1));
        // strings must be non-null; Arrays.asList wraps the array in a fixed-size list, and each
        // element becomes one row.
        DialogAdapter adapter = new DialogAdapter(context, Arrays.asList(strings));
        lv.setAdapter(adapter);
    }

    //set the item click listener
    public void setOnitemClickListener(AdapterView.OnItemClickListener listener) {
        // The listener receives the row position, which is the index into the strings array passed
        // to the constructor.
        this.lv.setOnItemClickListener(listener);
    }
}
