/*
 * Supplies the status screen's pager pages. The FragmentManager asks getItem for a page by
 * position when it first needs one, and getCount sets how many positions exist.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.statussaver.SavedFilesFragment;
import app.statussaver.SavedStatusFragment;
import app.statussaver.StatusFragment;

/**
 * Pages of the status screen: 0 status pictures, 1 status videos, 2 saved files.
 */
public class StatusPagerAdapter extends FragmentPagerAdapter {
    /**
     * Set by the caller. A count below 3 hides the later pages, and positions from 3 up would each
     * get another SavedFilesFragment.
     */
    public final int tabCount;

    public StatusPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new StatusFragment();
            case 1:
                return new SavedStatusFragment();
            // Any position other than 0 or 1, including 2, gets a new SavedFilesFragment.
            default:
                return new SavedFilesFragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
