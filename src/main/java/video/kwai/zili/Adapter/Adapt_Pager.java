/*
 * Supplies the status saver's ViewPager with a fixed two-page set, creating a new fragment
 * whenever the pager asks for one.
 */
package video.kwai.zili.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import video.kwai.zili.Fragment.Frag_PhotoStatus;
import video.kwai.zili.Fragment.Frag_VideoStatus;

/**
 * The status saver's two pages: pictures first, then videos.
 */
public class Adapt_Pager extends FragmentPagerAdapter {

    public Adapt_Pager(FragmentManager fm) {
        // With this behaviour only the visible page is resumed; the other page stays started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // The FragmentManager keeps pages it has already created, so a new instance is built only
        // when a page has none yet.
        if (position == 0) {
            return new Frag_PhotoStatus();
        }
        return new Frag_VideoStatus();
    }

    @Override
    public int getCount() {
        // Must match getItem: positions 0 and 1.
        return 2;
    }
}
