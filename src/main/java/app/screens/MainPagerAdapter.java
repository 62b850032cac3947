package app.screens;

public final class MainPagerAdapter extends androidx.fragment.app.d0_2 {
    public MainPagerAdapter(androidx.fragment.app.z_2 manager) {
        super(manager);
    }

    @Override
    public final int b() {
        return 5;
    }

    @Override
    public final androidx.fragment.app.n_2 f(int i) {
        if (i == 0) {
            return new PortraitCreationsFragment();
        }
        if (i == 1) {
            return new StoryCreationsFragment();
        }
        if (i == 2) {
            return new SquareCreationsFragment();
        }
        if (i == 3) {
            // Position 3 uses the plain CreationsFragment.
            return new CreationsFragment();
        }
        if (i == 4) {
            return new StatusCreationsFragment();
        }
        // Positions outside 0–4 return null here and in c.
        return null;
    }

    @Override
    public final CharSequence c(int i) {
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
