package app.screens;

import android.app.ActivityOptions;

public final class AdTransitionFragment extends androidx.fragment.app.s_2 {
    public final CreationsFragment owner;

    public AdTransitionFragment(CreationsFragment creationsFragment) {
        this.owner = creationsFragment;
    }

    @Override
    public final void i() {
        CreationsFragment creationsFragment = this.owner;
        creationsFragment.interstitialAd = null;
        creationsFragment.startActivity(creationsFragment.shareIntent, ActivityOptions.makeSceneTransitionAnimation(creationsFragment.getActivity()).toBundle());
    }
}
