/*
 * Lists the messages kept by MsgUtils, with swipe-to-delete and tap-to-open. msgList is loaded
 * once and shared by the adapter and both listeners. Each change, whether a delete or a
 * mark-as-read, is written back with MsgUtils.saveMsgList and then redrawn with
 * notifyDataSetChanged, so the stored list and the screen stay in step. Opening a message passes
 * it as a Serializable "message" extra, the key that MessageDetailActivity reads.
 */
package cn.pribetra.app.nursecircle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.adapter.CommonViewHolder;
import cn.pribetra.app.nursecircle.bean.MessageInfo;
import cn.pribetra.app.nursecircle.swipemenulistview.BaseSwipListAdapter;
import cn.pribetra.app.nursecircle.swipemenulistview.SwipeMenuItem;
import cn.pribetra.app.nursecircle.swipemenulistview.SwipeMenuListView;
import cn.pribetra.app.nursecircle.util.MsgUtils;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.view.CommonTitleBar;

import java.util.List;

public class MessageActivity extends BaseActivity{
    private CommonTitleBar titleBar;
    private List<MessageInfo> msgList;

    @Override
    protected void initUiAndListener() {
        titleBar = findViewById(R.id.title_bar);
        SwipeMenuListView lv = findViewById(R.id.lv);
        View emptyView = findViewById(R.id.empty_view);
        iniData();
        // The empty view appears whenever the adapter count is 0, which includes a null list.
        lv.setEmptyView(emptyView);
        lv.setAdapter(mAdapter);

        // Every row gets the same single red "delete" item, 100dp wide.
        lv.setMenuCreator(menu -> {
            //添加menu
            //我们先创建item
            SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
            //设置背景色
            item1.setBackground(new ColorDrawable(Color.RED));
            //设置宽度
            item1.setWidth(CommonUtil.dip2px(MessageActivity.this, 100));
            item1.setTitle("删除");
            item1.setTitleSize(16);
            item1.setTitleColor(Color.WHITE);
            menu.addMenuItem(item1);
        });

        // Only one menu item exists, so index is not checked and any menu click deletes the row.
        // The row is removed, then the list is saved, then the view is refreshed.
        lv.setOnMenuItemClickListener((position, menu, index) -> {
            msgList.remove(position);
            MsgUtils.saveMsgList(msgList);
            mAdapter.notifyDataSetChanged();
            return false;
        });

        lv.setOnItemClickListener((parent, view, position, id) -> {
            MessageInfo msg = msgList.get(position);
            // The message is marked read ("1") and saved before the detail page opens, so its red
            // dot is already gone when the user comes back.
            msg.setIsRead("1");
            MsgUtils.saveMsgList(msgList);
            mAdapter.notifyDataSetChanged();
            Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("message", msg);
            intent.putExtras(bundle);
            startActivitySingleTop(intent);
        });
    }

    @Override
    public String getActivityTitle() {
        // The title is whatever the layout's title bar shows.
        return titleBar.getTitle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void net() {

    }

    private void iniData() {
        msgList = MsgUtils.getMsgList();
    }

    /**
     * This field is built when the activity is constructed, before msgList is loaded. The null
     * check in getCount covers that gap.
     */
    BaseSwipListAdapter mAdapter = new BaseSwipListAdapter() {
        @Override
        public int getCount() {
            return msgList == null ? 0 : msgList.size();
        }

        @Override
        public MessageInfo getItem(int position) {
            return msgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommonViewHolder cvh = CommonViewHolder.getCVH(convertView, MessageActivity.this, R.layout.item_message);
            TextView titleTv = cvh.getView(R.id.title_tv, TextView.class);
            TextView contentTv = cvh.getView(R.id.content_tv, TextView.class);
            TextView timeTv = cvh.getView(R.id.time_tv, TextView.class);
            ImageView redPoint = cvh.getView(R.id.red_point, ImageView.class);
            MessageInfo msg = msgList.get(position);

            // Any value other than "1", including null, counts as unread. INVISIBLE keeps the
            // dot's space, so the row text does not shift between read and unread rows.
            if (!"1".equals(msg.getIsRead())) {
                redPoint.setVisibility(View.VISIBLE);
            } else {
                redPoint.setVisibility(View.INVISIBLE);
            }
            titleTv.setText(msg.getTitle());
            contentTv.setText(msg.getContent());
            timeTv.setText(msg.getTime());
            return cvh.convertView;
        }
    };
}
