/*
 * Keeps the sound-effect file names and fetches loaded Sound objects from the shared AssetManager
 * by putting SFX_PATH in front of each name. loadManager hands the sfx directory and the Sound
 * type to AssetFinder. getSfx and getBreakSound both call AssetManager.get, which in libGDX throws
 * for an asset that isn't loaded, so loading must finish before either is used. getBreakSound
 * checks isLoaded first and falls back to the basic break sound.
 */
package com.welnevan.boxes.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;

public class Audio {

    /**
     * Supplied by the constructor; every lookup here reads from this manager.
     */
    public AssetManager assetManager;

    public Audio(AssetManager manager) {
        assetManager = manager;
    }

    /**
     * AudioPlayer.playBoxUnlocked indexes this by rarity, so rarity must be 0, 1 or 2.
     */
    public static final String[] FANFARE = {
            "fanfare-0.mp3",
            "fanfare-1.mp3",
            "fanfare-2.mp3",
    };

    /**
     * These are bare file names; getSfx adds SFX_PATH to form the asset key.
     */
    public static final String BOX_SPAWN = "box-spawn.mp3";
    public static final String NUMBERS_SPAWN = "number-spawn.mp3";
    public static final String X_SPAWN = "wrong-x.mp3";
    public static final String POOF = "poof.mp3";
    public static final String PAY_ATTENTION = "pay-attention.mp3";
    public static final String CASH_RUSTLE = "cash-rustle.mp3";
    public static final String DRUM_ROLL = "drum-roll.mp3";
    public static final String CLEAR_SPAWN = "clear-spawn.mp3";
    public static final String CARD_FLIP = "card-flip.mp3";
    public static final String GAME_OVER = "game-over.mp3";
    public static final String HIGH_SCORE = "high-score.mp3";
    public static final String BTN_DOWN = "button-down.mp3";
    public static final String BTN_UP = "button-up.mp3";
    public static final String TICK = "tick.mp3";
    public static final String TINKLE = "tinkle.mp3";
    public static final String FIREWORKS = "fireworks.mp3";

    /**
     * The trailing slash matters because callers join this prefix directly to a file name.
     */
    public static final String SFX_PATH = "sound/sfx/";

    public Sound getSfx(String sfx) {
        // For example, getSfx(TICK) looks up "sound/sfx/tick.mp3" as a Sound.
        return assetManager.get( SFX_PATH + sfx, Sound.class);
    }

    /** File names of sound needs to be break-MATERIAL.mp3 and saved in the sound/sfx path */
    public Sound getBreakSound(String material) {
        // For example, material "wood" gives "sound/sfx/break-wood.mp3".
        String breakPath = SFX_PATH + "break-" + material + ".mp3";
        Sound result;
        // Checking isLoaded first avoids the exception that get throws for an unknown key. The
        // fallback still needs break-basic.mp3 to be loaded.
        if (assetManager.isLoaded(breakPath)) {
            result = assetManager.get(breakPath, Sound.class);
        } else  {
            Gdx.app.log("tttt Audio", "cant find: " + breakPath );
            result = assetManager.get(SFX_PATH + "break-basic.mp3", Sound.class);
        }
        return result;
    }

    public static void loadManager(Assets assets) {
        FileHandleResolver resolver = new InternalFileHandleResolver();
        AssetFinder assetFinder = new AssetFinder(assets, resolver);
        assetFinder.load(SFX_PATH, Sound.class);
    }

    private static void loadSound(Assets assets, String soundName){
        // The literal prefix matches SFX_PATH, so getSfx(soundName) would find a sound loaded this
        // way.
        assets.load("sound/sfx/" + soundName, Sound.class);
    }
}
