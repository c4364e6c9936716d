/*
 * Builds one VideoListFragment for each video type up front and serves them to a ViewPager, using
 * each type's name as the tab title. The page count follows the fragment list, so a null type list
 * gives zero pages. selectPage tells every fragment whether it is the page being shown.
 */
package com.cynetor.ticket.video.adapter;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cynetor.ticket.video.bean.PrevueVideoTypeBean;
import com.cynetor.ticket.video.fragment.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

public class PrevueTypePagerAdapter extends FragmentStatePagerAdapter {


    public PrevueTypePagerAdapter(FragmentManager fm, long movieId, List<PrevueVideoTypeBean.TypeItem> types) {
        super(fm);
        this.types = types;
        if (this.types == null)
            return;
        for (PrevueVideoTypeBean.TypeItem type : this.types) {
            fragments.add(VideoListFragment.newInstance(movieId,type));
        }
    }

    /**
     * Initialized before the constructor body runs, even though it is declared below the
     * constructor, so the loop there can add to it. Index i here matches index i in types.
     */
    private List<VideoListFragment> fragments = new ArrayList<>();
    private List<PrevueVideoTypeBean.TypeItem> types;
    public void selectPage(int position) {
        // Every page other than position is told it is hidden, so a position outside
        // 0..getCount()-1 hides all of them.
        for (int i = 0; i < getCount(); i++) {
            VideoListFragment fragment = getFragment(i);
            fragment.setPageVisible(position == i);
        }
    }

    private PrevueVideoTypeBean.TypeItem getType(int position) {
        return types.get(position);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return getType(position).typeName;
    }

    public VideoListFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public Fragment getItem(int i) {
        // Returns the prebuilt instance rather than creating a new one, so the pager gets the same
        // fragment for a position each time it asks.
        return getFragment(i);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (NullPointerException ignored) {
            // 恢复状态时出现空指针则忽略
        }
    }


}
