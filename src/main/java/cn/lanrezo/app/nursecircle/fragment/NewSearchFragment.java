/*
 * Shows up to a fixed number of hot search keywords as tappable chips in a flow layout and sends a
 * tapped keyword to the hosting search activity. The type argument picks the source: 0 loads
 * circle keywords, capped at five chips, and 1 loads question keywords, requesting ten. Both
 * loaders feed initFlowLayout, which rebuilds the chips. Each chip carries its keyword as its view
 * tag, and onClick reads that tag.
 */
package cn.lanrezo.app.nursecircle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.api.ApiFactory;
import cn.lanrezo.app.api.ComObserver2;
import cn.lanrezo.app.api.RxSchedulers;
import cn.lanrezo.app.nursecircle.activity.NewSearchActivity;
import cn.lanrezo.app.nursecircle.bean.NewHotSearch;
import cn.lanrezo.app.nursecircle.bean.NewHotSearchParent;
import cn.lanrezo.app.nursecircle.view.XFlowLayout;
import cn.lanrezo.app.nursenews.base.BaseFragment1;
import cn.lanrezo.app.uilts.CommonUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewSearchFragment extends BaseFragment1 implements View.OnClickListener {

    private XFlowLayout flow_layout;

    /**
     * Selects the keyword source in refreshData and is passed back with each search request.
     */
    private int type;

    public static NewSearchFragment newInstance(int type) {
        NewSearchFragment fragment = new NewSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
    public String getFragmentTitle() {
        // No title.
        return null;
    }


    @Override
    protected void initUiAndListener() {
        flow_layout = (XFlowLayout) findViewById(R.id.flow_layout);
    }

    private void getData() {
        ApiFactory.getInstance()
                .circleKeyWords()
                .compose(RxSchedulers.<NewHotSearchParent>io_main())
                .subscribe(new ComObserver2<NewHotSearchParent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(NewHotSearchParent o) {
                        // A null body, a missing list or an empty list leaves any chips already
                        // shown as they are.
                        if (o == null)
                            return;
                        List<NewHotSearch> records = o.getRecords();
                        if (records == null || records.isEmpty())
                            return;
                        List<String> data = new ArrayList<>();

                        for (NewHotSearch hs : records) {
                            data.add(hs.getKeyword());
                        }
                        // Only the first five keywords become chips. For example, eight keywords
                        // give chips for indexes 0 to 4.
                        if (data.size() > 5) {
                            initFlowLayout(data.subList(0, 5));
                        } else {
                            initFlowLayout(data);
                        }
                    }
                });
    }

    /**
     * Removes all existing chips first, so each load replaces the previous set instead of adding
     * to it.
     */
    protected void initFlowLayout(List<String> data) {
        // Vertical padding of 2dp and horizontal padding of 5dp, converted to pixels for this
        // screen.
        int padding = CommonUtil.dip2px(context, 2f);
        int padding2 = CommonUtil.dip2px(context, 5f);
        flow_layout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            TextView textView = new TextView(context);
            String text = data.get(i);
            // The keyword is stored as the tag so the shared click handler can recover it without
            // knowing which chip was tapped.
            textView.setTag(text);
            textView.setBackgroundResource(R.drawable.gray_bg_radius3);
            textView.setPadding(padding2, padding, padding2, padding);
            textView.setText(text);
            flow_layout.addView(textView);
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        String text = (String) v.getTag();
        // Taps do nothing unless the fragment sits inside NewSearchActivity.
        if (!(getActivity() instanceof NewSearchActivity))
            return;
        ((NewSearchActivity) getActivity()).doSearch(text, type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_search;
    }

    @Override
    protected void refreshData(Bundle savedInstanceState) {
        // Types other than 0 and 1 load no keywords.
        switch (type) {
            case 0:
                getData();
                break;
            case 1:
                //问答热搜
                net();
                break;
        }
    }

    private void net() {
        Map<String, Integer> map = new HashMap<>();
        // Asks for ten question keywords. Unlike the circle list, this result is not cut to five.
        map.put("num", 10);
        ApiFactory.getInstance()
                .questionKeyWords(map)
                .compose(RxSchedulers.<List<String>>io_main())
                .subscribe(new ComObserver2<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(List<String> strings) {
                        if (strings == null || strings.isEmpty())
                            return;
                        initFlowLayout(strings);
                    }
                });
    }
}
