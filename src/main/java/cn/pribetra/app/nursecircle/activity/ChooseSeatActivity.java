/*
 * Shows a list that search rebuilds: a fixed no-location entry, then the places PlaceSearch.nearby
 * returns around PlaceSearch.MY_POSITION for the current keyword. Each place is copied field by
 * field into a JsonObject and turned into a GaoDeLocation by Gson. The search box reruns search on
 * every text change, and a tap returns the entry at that position and closes the screen.
 */
package cn.pribetra.app.nursecircle.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.adapter.SearchAddressAdapter;
import cn.pribetra.app.nursecircle.bean.GaoDeLocation;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.view.CommonTitleBar;

import com.amap.stand.PlaceSearch;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the location of a post: places near the device, led by "不显示位置", narrowed by the search
 * box; the choice goes back with result 60123 and extra "locationInfo".
 */
public class ChooseSeatActivity extends BaseActivity {

    /**
     * Shared by the adapter and search; it is cleared and refilled in place, so the adapter keeps
     * the same list object.
     */
    private final List<GaoDeLocation> list = new ArrayList<>();
    private SearchAddressAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_seat;
    }

    @Override
    protected void initUiAndListener() {
        ((CommonTitleBar) findViewById(R.id.title_bar)).setmTitle(getActivityTitle());
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAddressAdapter(this, list);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent();
            // Position 0 is always the no-location entry, whose only field is seller.
            intent.putExtra("locationInfo", list.get(position));
            setResult(60123, intent);
            finish();
        });
        ((EditText) findViewById(R.id.search_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke clears and rebuilds the whole list.
                search(s.toString().trim());
            }
        });
    }

    @Override
    protected void net() {
        // An empty keyword gives the first list; search uses adapter, so adapter must already be
        // set by initUiAndListener.
        search("");
    }

    private void search(String keyword) {
        Gson gson = new Gson();
        list.clear();
        // Built anew on every search, so the first row is back after list.clear.
        JsonObject none = new JsonObject();
        none.addProperty("seller", "不显示位置");
        list.add(gson.fromJson(none, GaoDeLocation.class));
        // MY_POSITION is read on each call, so a changed position is picked up by the next search.
        for (PlaceSearch.Place p : PlaceSearch.nearby(PlaceSearch.MY_POSITION[0], PlaceSearch.MY_POSITION[1], keyword)) {
            JsonObject o = new JsonObject();
            // The place name fills both seller and poiName; the no-location row sets seller alone.
            o.addProperty("seller", p.name);
            o.addProperty("poiName", p.name);
            o.addProperty("province", p.province);
            o.addProperty("city", p.city);
            o.addProperty("district", p.district);
            o.addProperty("address", p.address);
            o.addProperty("cityCode", p.cityCode);
            o.addProperty("adCode", p.adCode);
            o.addProperty("latitude", p.latitude);
            o.addProperty("longitude", p.longitude);
            list.add(gson.fromJson(o, GaoDeLocation.class));
        }
        // One full refresh after the whole list is rebuilt.
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getActivityTitle() {
        return "所在位置";
    }
}
