/*
 * Search start page with two grids: hot keywords fetched from the server, and past search terms
 * kept in shared preferences under "history" as a single string split on commas. onViewCreated
 * loads the history first, then starts the hot-keyword request, then attaches both adapters and
 * the click handlers. Tapping a cell in either grid posts the chosen term as a String on the
 * default EventBus, so whichever subscriber receives it runs the search. Tapping a hot keyword
 * also adds it to the stored history. The clear action empties both the in-memory list and the
 * stored string.
 */
package cn.pribetra.app.nursenews.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.adapter.CommonViewHolder;
import cn.pribetra.app.nursecircle.view.NoScrollGridView;
import cn.pribetra.app.system.fragment.base.BaseFragment;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.StringToListUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchInitFragment extends BaseFragment {

    public SearchInitFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.gv)
    NoScrollGridView mGv;
    @BindView(R.id.lv)
    NoScrollGridView mLv;
    @BindView(R.id.history_tv)
    TextView history_tv;
    @BindView(R.id.txt_search_clear)
    TextView tvClear;
    @BindView(R.id.layout_history_search)
    LinearLayout layoutSearchHistory;
    /**
     * Hot keywords read by gvAdapter; each successful request appends to it, so entries only
     * accumulate while this fragment lives.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Past search terms; initView replaces this with a fresh list each time, and lvAdapter reads
     * the field on every call, so it always sees the current list.
     */
    private ArrayList<String> history;

    @Override
    protected void initUiAndListener() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // History is loaded here so the field is set before either adapter or click handler reads
        // it.
        initView();
        getHotData();
        mGv.setAdapter(gvAdapter);
        mLv.setAdapter(lvAdapter);
        mLv.setOnItemClickListener((parent, view1, position, id) -> EventBus.getDefault().post(history.get(position)));
        mGv.setOnItemClickListener((parent, view1, position, id) -> {
            // The term is posted before the duplicate check, so a repeated hot keyword still
            // starts a search; only the history write is skipped.
            EventBus.getDefault().post(list.get(position));
            //重复添加
            boolean is_repeat = false;
            for (String s : history) {
                if (s.equals(list.get(position))) {
                    is_repeat = true;
                }
            }
            if (is_repeat) {
                return;
            }
            // New terms are added at the end of the list. The history grid is not notified here;
            // the new term appears when onHiddenChanged reloads the list from preferences.
            history.add(list.get(position));
            String history_str = StringToListUtils.ListToString(history);
            SPUtils.getIntance().setString("history", history_str);
        });
        // Clears the in-memory list, redraws the history grid and overwrites the stored string;
        // the header and grid stay visible until initView runs again.
        tvClear.setOnClickListener(view15 -> {
            history.clear();
            lvAdapter.notifyDataSetChanged();
            SPUtils.getIntance().setString("history", "");
        });
    }

    private void initView() {
        // Rebuilds the list from the stored string split on commas, then sets visibility: with no
        // terms both the header and the grid are hidden, otherwise both are shown.
        String[] history_lv = SPUtils.getIntance().getString("history").split(",");
        history = StringToListUtils.StringsToList(history_lv);
        if (history == null || history.size() == 0) {
            layoutSearchHistory.setVisibility(View.GONE);
            mLv.setVisibility(View.GONE);
        } else {
            layoutSearchHistory.setVisibility(View.VISIBLE);
            mLv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches hot keywords through io_main, so the result arrives on the main thread. The
     * subscription goes to addDisposables so the base fragment tracks it. A null response leaves
     * the grid unchanged.
     */
    private void getHotData() {
        ApiFactory.getInstance()
                .searchHotKey()
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(List<String> news) {
                        if (news == null) {
                            return;
                        }
                        list.addAll(news);
                        if (gvAdapter != null) {
                            gvAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Each hot-keyword cell is built from item_search_gv through CommonViewHolder, which receives
     * convertView for reuse. The click handler reads list directly rather than calling getItem.
     */
    BaseAdapter gvAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommonViewHolder holder = CommonViewHolder.getCVH(convertView, context, R.layout.item_search_gv);
            holder.getView(R.id.hot_tv, TextView.class).setText(list.get(position));
            return holder.convertView;
        }
    };
    /**
     * The history grid uses the same pattern with item_search_lv; getItem returns the term itself,
     * so position must be below history.size().
     */
    BaseAdapter lvAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return history == null ? 0 : history.size();
        }

        @Override
        public String getItem(int position) {
            return history.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommonViewHolder holder = CommonViewHolder.getCVH(convertView, context, R.layout.item_search_lv);
            holder.getView(R.id.item_history_tv, TextView.class).setText(getItem(position));
            return holder.convertView;
        }
    };

    /**
     * When the fragment is shown again, history is reread from preferences so terms saved in the
     * meantime appear, and visibility is recomputed before the grid redraws.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initView();
            if (history != null && lvAdapter != null) {
                lvAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public String getFragmentTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_init;
    }

    @Override
    protected void refreshData(Bundle bundle) {

    }

    @Override
    protected void net() {

    }


}
