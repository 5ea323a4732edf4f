/*
 * Horizontal strip of title tabs built on RecyclerView, with its own adapter reading the TitleType
 * list given to setData. currentPosition marks the highlighted tab. A tap on another tab, or a
 * call to setCurrentPosition, moves it and rebinds only the old and new rows. Taps also report the
 * tab's position and id to the OnItemClickListener, while setCurrentPosition changes the selection
 * and scrolls without calling it.
 */
package cn.pribetra.app.nursenews.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursenews.bean.TitleType;

import java.util.List;

public class NewsNavBar extends RecyclerView {
    private Context context;
    private NewsAdapter mAdapter;
    public NewsNavBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NewsNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public NewsNavBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new NewsAdapter();
        setAdapter(mAdapter);
    }


    /**
     * adapter的数据
     */
    private List<TitleType> list;

    /**
     * 设置adapter的数据
     *
     * @param list adapter的数据
     */
    public void setData(List<TitleType> list) {
        // The list is kept by reference, not copied, and the full refresh rebinds every tab
        // against it; currentPosition is left unchanged.
        this.list = list;
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    class NewsAdapter extends Adapter<NewsAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tv, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            // With no data yet the strip is empty instead of failing.
            return list == null ? 0 : list.size();
        }

        class MyViewHolder extends ViewHolder {
            private final TextView tv;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.tv);
            }

            public void bindData(final int position) {
                // The selected tab gets white text on red_bg, and the others get bottom_bar_normal
                // text on white.
                if (currentPosition == position) {
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundResource(R.drawable.red_bg);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.bottom_bar_normal));
                    tv.setBackgroundColor(Color.WHITE);
                }
                tv.setText(list.get(position).getTitle());
                // The listener uses the position this row was bound with.
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int lastPosition = currentPosition;
                        // Tapping the selected tab does nothing and fires no callback.
                        if (position == currentPosition) {
                            return;
                        }
                        currentPosition = position;
                        // Rebinding both rows moves the highlight: with tab 0 selected, tapping
                        // tab 3 sets currentPosition to 3, rebinds rows 3 and 0, then reports 3
                        // and item 3's id.
                        notifyItemRangeChanged(currentPosition, 1);
                        notifyItemRangeChanged(lastPosition, 1);
                        if (listener != null) {
                            listener.click(position, list.get(position).getId());
                        }
                    }
                });
            }
        }
    }

    /**
     * Starts at 0, so the first tab is highlighted until another is chosen.
     */
    int currentPosition = 0;


    public interface OnItemClickListener {
        void click(int position, String id);
    }

    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置当前点击item的位置
     *
     * @param position
     */
    public void setCurrentPosition(int position) {
        // Unlike a tap, this has no same-position check and no listener call; position should lie
        // within the list so the rebinds and the scroll target a real row.
        int lastposition = currentPosition;
        currentPosition = position;

        mAdapter.notifyItemRangeChanged(currentPosition, 1);
        mAdapter.notifyItemRangeChanged(lastposition, 1);
        scrollToPosition(position);
    }
}
