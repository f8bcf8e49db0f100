package com.welnevan.boxes.assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.welnevan.boxes.base.IApplication;

/** eases playing of audio */
public class AudioPlayer {
    public static final float SFX_VOLUME_LOUD = 0.8f;
    public static final float SFX_VOLUME_NORMAL = 0.6f;
    public static final float SFX_VOLUME_SOFT = 0.4f;
    public static final float SFX_VOLUME_QUIET = 0.2f;
    IApplication iApp;
    public AudioPlayer(IApplication iApp) {
        this.iApp = iApp;
    }


    /** Play SFX if not muted */
    public Sound playSound(String file, float volume) {
        if (iApp.userData().isSoundOn()) {
            iApp.assets().audio.getSfx(file).play(volume);
        }
        // The Sound is returned even when muted, so callers can keep it for later stop calls.
        return iApp.assets().audio.getSfx(file);
    }

    /** Play already loaded sfx if not muted */
    public Sound playSound(Sound sound, float volume) {
        if (iApp.userData().isSoundOn()) {
            sound.play(volume);
        }
        return sound;
    }

    /** Sets the music volume and plays it if music is on */
    public void playMusic(Music music, float volume) {
        if (iApp.userData().isMusicOn()) {
            music.setVolume(volume);
            music.play();
        }
    }

    /** Vibrate if not muted */
    public void vibrate(int duration) {
        // Vibration is never used on iOS, whatever the user setting.
        if (iApp.userData().isVibrationOn() && !Gdx.app.getType().equals(Application.ApplicationType.iOS)) {
            Gdx.input.vibrate(duration);
        }
    }

    /** Plays high score sound and looping fireworks if not muted */
    public long playHighScore() {
        playSound(Audio.HIGH_SCORE, AudioPlayer.SFX_VOLUME_LOUD);
        // The return value is the id of the looping fireworks instance, for
        // stopSound(Audio.FIREWORKS, id). The loop runs until stopped. 0 means nothing was
        // started.
        if (iApp.userData().isSoundOn()) return iApp.assets().audio.getSfx(Audio.FIREWORKS).loop(AudioPlayer.SFX_VOLUME_NORMAL);
        return 0;
    }

    /** Plays Fanfare if not muted */
    public long playBoxUnlocked(int rarity) {
        // rarity must be 0 to 2, the size of Audio.FANFARE, or the index throws.
        playSound(Audio.FANFARE[rarity], AudioPlayer.SFX_VOLUME_NORMAL);
        if (iApp.userData().isSoundOn()) return iApp.assets().audio.getSfx(Audio.FIREWORKS).loop(AudioPlayer.SFX_VOLUME_NORMAL);
        return 0;
    }

    /** Stops SFX */
    public void stopSound(String audioPath, long sfxInstance) {
        // sfxInstance is the id returned by play or loop. Other instances of the same sound keep
        // playing.
        iApp.assets().audio.getSfx(audioPath).stop(sfxInstance);
    }

    /** Stops all instances of SFX */
    public void stopSound(String audioPath) {
        iApp.assets().audio.getSfx(audioPath).stop();
    }




}
