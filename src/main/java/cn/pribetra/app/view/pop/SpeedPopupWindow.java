/*
 * Shows a drop-down list of four fixed playback-speed labels, marks one of them as selected, and
 * passes the tapped label to a registered OnSpeedListener before the popup closes itself. The
 * constructor builds everything through initView. A caller registers a listener with
 * setSpeedListener and opens the popup beside an anchor view with showUp. The click handler and
 * SpeedAdapter share the speeds list, so selection flags changed in the handler appear once the
 * adapter is notified.
 */
package cn.pribetra.app.view.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.subject.SpeedAdapter;
import cn.pribetra.app.entity.mian.SpeedBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpeedPopupWindow extends PopupWindow {
    private Context context;
    private List<SpeedBean> speeds = new ArrayList<>();
    private RecyclerView recyclerView;
    private SpeedAdapter speedAdapter;
    private int popupWidth, popupHeight;
    private OnSpeedListener speedListener;

    public SpeedPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_speed_view, null);
        recyclerView = view.findViewById(R.id.recycler);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        // The list starts with "1.0x" selected. These exact label strings are the only values a
        // listener ever receives, so any code that matches on them must use the same spelling.
        speeds.add(new SpeedBean("1.0x", true));
        speeds.add(new SpeedBean("1.25x", false));
        speeds.add(new SpeedBean("1.5x", false));
        speeds.add(new SpeedBean("2.0x", false));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        speedAdapter = new SpeedAdapter(context, speeds);
        recyclerView.setAdapter(speedAdapter);
        speedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener may be unset. Either way it is called before the selection flags
                // change, and the flags and dismiss run regardless.
                if (speedListener != null) {
                    speedListener.OnSpeedListener(speeds.get(position).getName());
                }
                for (int i = 0; i < speeds.size(); i++) {
                    if (position == i) {
                        // Tapping the row that is already selected clears it, so no row may be
                        // selected afterwards. For example, tapping row 0 right after construction
                        // leaves all four flags false.
                        if (!speeds.get(i).isSelect()) {
                            speeds.get(i).setSelect(true);
                        } else {
                            speeds.get(i).setSelect(false);
                        }
                    } else {
                        speeds.get(i).setSelect(false);
                    }
                    speedAdapter.notifyDataSetChanged();
                }
                dismiss();
            }
        });
    }

    public void setSpeedListener(OnSpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    /**
     * Callback for a chosen speed. It receives the tapped row's label text, such as "1.25x", and
     * not a number.
     */
    public interface OnSpeedListener {
        void OnSpeedListener(String name);
    }

    public void showUp(View parent) {
        // The y offset of -350 pixels moves the popup up from its normal drop-down position below
        // the anchor.
        showAsDropDown(parent, 0, -350);
    }
}
