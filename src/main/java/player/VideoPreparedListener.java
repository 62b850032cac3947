package player;

import android.media.MediaPlayer;
import android.widget.MediaController;

/**
 * Shows the video's controls once the video is ready to play.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaController controller;

    public VideoPreparedListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        controller.show();
    }
}
