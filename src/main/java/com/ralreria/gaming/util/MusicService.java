package com.ralreria.gaming.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.cdsjrydjkj.bountygaming.android.R;

/**
 * The app's sounds: background music looping while the app is in front, the start-up and register
 * sounds, and one-off effects. A sound that cannot be played is skipped silently.
 */
public class MusicService {

    private static MusicService instance;

    private final Context context;
    private MediaPlayer bgPlayer;
    private MediaPlayer startingPlayer;

    private MusicService(Context context) {
        // The application context keeps this long-lived instance from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public static MusicService getInstance(Context context) {
        if (instance == null) {
            instance = new MusicService(context);
        }
        return instance;
    }

    /**
     * Starts the background loop, or resumes it where pauseBg left it.
     */
    public void playBg() {
        if (bgPlayer == null) {
            // create returns null when the sound cannot be prepared; the next playBg tries again.
            bgPlayer = MediaPlayer.create(context, R.raw.bg_music);
            if (bgPlayer == null) {
                return;
            }
            bgPlayer.setLooping(true);
        }
        // Calling it while already playing does nothing, so the music never restarts from the
        // beginning.
        if (!bgPlayer.isPlaying()) {
            bgPlayer.start();
        }
    }

    public void pauseBg() {
        if (bgPlayer != null && bgPlayer.isPlaying()) {
            bgPlayer.pause();
        }
    }

    /**
     * The start-up sound of the splash screen; stopStarting ends it early.
     */
    public void playStarting() {
        // Releases any earlier start-up sound first, so two never overlap.
        stopStarting();
        // Null when the sound could not be played.
        startingPlayer = playMusicOnce(R.raw.starting);
    }

    public void stopStarting() {
        if (startingPlayer != null) {
            startingPlayer.release();
            startingPlayer = null;
        }
    }

    public void playRegister() {
        // The player is not kept, so this sound cannot be stopped early.
        playMusicOnce(R.raw.register);
    }

    /**
     * Plays a raw sound once; its player is released when it ends.
     */
    public MediaPlayer playMusicOnce(int rawId) {
        final MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player == null) {
            return null;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                // Clears the field so a later stopStarting does not release this player a second
                // time.
                if (mp == startingPlayer) {
                    startingPlayer = null;
                }
            }
        });
        player.start();
        return player;
    }
}
