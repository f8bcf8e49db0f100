package com.welnevan.boxes.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * Queues every file of a folder for the asset manager.
 */
public class AssetFinder {

    private final AssetManager assetManager;
    private final FileHandleResolver resolver;

    public AssetFinder(AssetManager assetManager, FileHandleResolver resolver) {
        this.assetManager = assetManager;
        this.resolver = resolver;
    }

    /** folder ends with a slash, as the asset names do after it. */
    public <T> void load(String folder, Class<T> type) {
        for (FileHandle file : resolver.resolve(folder).list()) {
            if (!file.isDirectory()) {
                assetManager.load(folder + file.name(), type);
            }
        }
    }
}
