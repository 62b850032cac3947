package effects;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.evtavia.marriagephotoframe.storymaker.autocut.Activity_Anniversary_Story_Maker;
import com.evtavia.marriagephotoframe.storymaker.autocut.Activity_Marriage_Story_Maker;
import com.evtavia.marriagephotoframe.storymaker.autocut.EffectAdapter;

/**
 * Fills a story maker's effect list once it has been laid out, then stops listening (the effect
 * button adds a new listener on every tap). A picked thumbnail becomes the screen's effect and
 * the preview is redrawn with it.
 */
public class EffectListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final RecyclerView recyclerView;
    private final EffectAdapter adapter;

    public EffectListLayoutListener(final Activity_Marriage_Story_Maker activity) {
        recyclerView = activity.effectRecyclerView;
        adapter = activity.effectAdapter = new EffectAdapter(activity.effectAssetNames, new EffectAdapter.OnEffectClick() {
            @Override
            public void onEffectClick(String thumbName) {
                activity.firstEffectThumbName = thumbName;
                Activity_Marriage_Story_Maker.updatePreview(activity);
            }
        });
    }

    public EffectListLayoutListener(final Activity_Anniversary_Story_Maker activity) {
        recyclerView = activity.effectRecycler;
        adapter = activity.mEffectAdapter = new EffectAdapter(activity.effectNames, new EffectAdapter.OnEffectClick() {
            @Override
            public void onEffectClick(String thumbName) {
                activity.effectThumb = thumbName;
                Activity_Anniversary_Story_Maker.applyThumbEffect(activity);
            }
        });
    }

    @Override
    public void onGlobalLayout() {
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        recyclerView.setAdapter(adapter);
    }
}
