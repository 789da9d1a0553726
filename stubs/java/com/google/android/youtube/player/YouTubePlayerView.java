// Stand-in for the YouTube Android Player API's YouTubePlayerView: no real playback. initialize()
// reports (posted to the main thread) success with this view's player, or failure when the API key
// is empty; the player's loadVideo/play show "Video: <id> (playing)" in the view, and
// getVideoId()/isPlaying() tell which video plays.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView screen;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String videoId;
    private boolean playing;

    private final YouTubePlayer player = new YouTubePlayer() {
        @Override
        public void loadVideo(String id) {
            videoId = id;
            playing = id != null && !id.isEmpty();
            show();
        }

        @Override
        public void play() {
            playing = videoId != null && !videoId.isEmpty();
            show();
        }
    };

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show();
    }

    @Override
    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (developerKey == null || developerKey.trim().isEmpty()) {
                    listener.onInitializationFailure(YouTubePlayerView.this,
                            YouTubeInitializationResult.INVALID_API_KEY);
                } else {
                    listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
                }
            }
        });
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The text the view shows, e.g. "Video: abc123 (playing)". */
    public String getScreenText() {
        return screen.getText().toString();
    }

    private void show() {
        if (videoId == null) {
            screen.setText("No video");
        } else {
            screen.setText("Video: " + videoId + (playing ? " (playing)" : " (loaded)"));
        }
    }
}
