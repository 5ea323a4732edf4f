/*
 * Emoji picker panel: a ViewPager of emoji pages, with a row of dots that marks the current page.
 * init inflates the layout and binds the pager and dots. Only when hosted directly in an
 * AppCompatActivity does it then build six EmojiFragment pages and serve them to the pager through
 * that activity's support FragmentManager. It also keeps the selected dot in step with the visible
 * page.
 */
package cn.pribetra.app.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pribetra.app.R;
import cn.pribetra.app.system.fragment.EmojiFragment;
import cn.pribetra.app.uilts.EmojiUtil;

import java.util.ArrayList;
import java.util.List;

public class EmojiPanel extends FrameLayout {

    private final Context context;
    private LayoutInflater mInflater;
    @BindView(R.id.points)
    BottomPoints mPoints;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private Unbinder bind;
    private List<Fragment> fragments;


    public EmojiPanel(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EmojiPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EmojiPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.emojicon_viewpage, this, true);
        bind = ButterKnife.bind(this, view);
        // Without an AppCompatActivity there is no support FragmentManager to host the pages. The
        // panel then stays empty, with no adapter and with fragments left null.
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        fragments = new ArrayList<>();
        // Six pages of 20 emojis each (EmojiFragment reads its page's slice of the list).
        for (int i = 0; i < 6; i++) {
            // Every page gets the full emoji list plus its page index i.
            fragments.add(new EmojiFragment(context, EmojiUtil.getEmojiList(), i));
        }
        FragmentManager supportFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        mViewpager.setAdapter(new FragmentPagerAdapter(supportFragmentManager) {
            @Override
            public Fragment getItem(int position) {
                // Pages are created up front, so the adapter only hands back the instance at the
                // requested position.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The dot count follows the fragment list size.
        mPoints.init(fragments.size(), 0);
        // Highlights the first dot to match the pager's initial page.
        mPoints.setPointSelect(0);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the highlight to the page the pager has just selected.
                mPoints.setPointSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
