// Stand-in for the YouTube Android Player API's YouTubePlayer: the player handed to
// OnInitializedListener, with loadVideo (load and start a video) and play; Provider is what
// initializes players (YouTubePlayerView).
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void loadVideo(String videoId);

    void play();

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }
}
