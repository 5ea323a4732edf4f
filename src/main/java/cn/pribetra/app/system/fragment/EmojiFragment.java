/*
 * Shows one page of an emoji keyboard: a grid of twenty emoji taken from a shared list by page
 * index, followed by one blank entry drawn as a delete key. Tapping a cell posts that cell's
 * content as a string on the default EventBus, and subscribers decide whether to insert text or
 * delete. The list, page and inflater come from the three-argument constructor, or are rebuilt
 * from EmojiUtil and the arguments when the fragment is made again empty.
 */
package cn.pribetra.app.system.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.entity.mian.Emoji;
import cn.pribetra.app.system.fragment.base.BaseFragment;
import cn.pribetra.app.uilts.EmojiUtil;
import cn.pribetra.app.view.NoScrollGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EmojiFragment extends BaseFragment {
    private LayoutInflater mInflater;
    private Context context;
    private List<Emoji> emojis;
    private int position;
    private ArrayList<Emoji> list;
    @BindView(R.id.gv)
    NoScrollGridView gv;

    public EmojiFragment() {
    }

    /**
     * The page is kept in the arguments too, so that a fragment the system makes again through the
     * empty constructor shows the same page.
     */
    public EmojiFragment(Context context, List<Emoji> emojis, int position) {
        this.context = context;
        this.emojis = emojis;
        this.position = position;
        mInflater = LayoutInflater.from(context);
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emoji;
    }

    @Override
    protected void initUiAndListener() {
    }

    @Override
    protected void net() {
    }

    @Override
    protected void refreshData(Bundle savedInstanceState) {
    }

    /**
     * Does not call super, so the base class hooks initUiAndListener, net and refreshData are not
     * run from here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null list marks a fragment the system made again through the empty constructor, so the
        // list is reloaded and the page is read back from the arguments.
        if (emojis == null) {
            emojis = EmojiUtil.getEmojiList();
            position = getArguments().getInt("position");
            mInflater = LayoutInflater.from(getContext());
        }
        list = new ArrayList<>();
        // Page p covers indices 20p to 20p+19, so page 1 takes 20 through 39; the source list must
        // hold at least 20(p+1) entries or get throws.
        for (int i = position * 20; i < (position + 1) * 20; i++) {
            list.add(emojis.get(i));
        }
        // The trailing Emoji has null content, which getView draws as the delete icon.
        list.add(new Emoji());
        gv.setAdapter(new BaseAdapter() {

            @Override
            public View getView(int position, View arg1, ViewGroup arg2) {
                arg1 = mInflater.inflate(R.layout.item_emoj_image, null);
                ImageView image = (ImageView) arg1.findViewById(R.id.image);
                Emoji item = getItem(position);
                if (null == item.getContent()) {
                    image.setImageResource(R.mipmap.emoji_delete);
                } else {
                    image.setImageResource(item.getImageUri());
                }
                return arg1;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Emoji getItem(int position) {
                return list.get(position);
            }
        });
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Emoji emoji = list.get(position);
                // Concatenating with an empty string turns the delete cell's null content into the
                // text "null".
                EventBus.getDefault().post("" + emoji.getContent());
            }
        });
    }

    @Override
    public String getFragmentTitle() {
        return null;
    }

}
