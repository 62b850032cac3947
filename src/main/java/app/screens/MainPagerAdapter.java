/*
 * Pager adapter for five tabs; getItem builds the fragment and getPageTitle gives the label for
 * the same index.
 */
package app.screens;

public final class MainPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public MainPagerAdapter(androidx.fragment.app.FragmentManager manager) {
        super(manager);
    }

    @Override
    public final int getCount() {
        // Must match the branches in getItem and getPageTitle, which cover positions 0 to 4.
        return 5;
    }

    @Override
    public final androidx.fragment.app.Fragment getItem(int i) {
        if (i == 0) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for the position, so
            // returning a new instance each time is expected.
            return new PortraitCreationsFragment();
        }
        if (i == 1) {
            return new StoryCreationsFragment();
        }
        if (i == 2) {
            return new SquareCreationsFragment();
        }
        if (i == 3) {
            // Position 3 shows the CreationsFragment grid under the title Marriage Photo.
            return new CreationsFragment();
        }
        if (i == 4) {
            return new StatusCreationsFragment();
        }
        // Positions outside 0–4 return null here and in getPageTitle.
        return null;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        if (i == 0) {
            return "Portrait Photo";
        }
        if (i == 1) {
            return "Story";
        }
        if (i == 2) {
            return "Square Photo";
        }
        if (i == 3) {
            return "Marriage Photo";
        }
        if (i == 4) {
            return "Status Saver";
        }
        return null;
    }
}
