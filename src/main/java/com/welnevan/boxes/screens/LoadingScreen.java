/*
 * Shows a white background with a logo that fades in, while saved data is read on a background
 * thread and the asset manager's queued assets are advanced each frame. The constructor builds the
 * UI, which also creates and installs the asset manager, then starts the data thread and asks the
 * action resolver to load billing. The data thread hands its result back to the render thread,
 * which builds UserData and raises dataLoaded. update polls both conditions, and once both hold,
 * doneLoading finishes the asset setup, applies the theme from user data and moves to HomeScreen.
 */
package com.welnevan.boxes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.welnevan.boxes.Boxes;
import com.welnevan.boxes.assets.Assets;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.ScreenBase;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.ColorTextureRegion;
import com.welnevan.boxes.database.BoxSkinCatalog;
import com.welnevan.boxes.database.SavedData;
import com.welnevan.boxes.database.UserData;
import com.welnevan.boxes.game.base.GameGroup;

public class LoadingScreen extends ScreenBase {

    TextureAtlas atlas;

    Texture logo;

    Image title;

    GameGroup mainGroup;

    /**
     * Written only by the runnable posted to the render thread and read only by update on that
     * same thread, so no synchronisation is needed.
     */
    boolean dataLoaded = false;

    Boxes boxes;

    boolean disposed = false;

    boolean newUser = false;

    public LoadingScreen(final Boxes iApp) {
        super(iApp);

        dataLoaded = false;

        boxes = iApp;

        initUi();

        loadGame();

        iApp.getActionResolver().loadBilling();
    }


    private void loadGame(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This blocking read runs on the new thread, so rendering and the logo fade go on
                // while the save loads.
                final SavedData loadedSaveData = iApp.dataResolver().loadInThread();

                Gdx.app.log("tttt LoadingScreen", "loaded done");

                //back to main thread to init userdata
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        iApp.setUserData(new UserData(
                                iApp.dataResolver(),
                                iApp.getActionResolver(),
                                iApp.analytics(),
                                loadedSaveData));

                        // Raised only after setUserData, so doneLoading can rely on
                        // iApp.userData() being set when it reads the theme flag.
                        dataLoaded = true;
                    }
                });
            }
        }).start();
    }

    private void initUi() {
        mainGroup = new GameGroup();

        ActorEntity bg = new ActorEntity(new ColorTextureRegion
                (Color.WHITE, Graphics.WIDTH, Graphics.HEIGHT));
        stage.addActor(bg);

        logo = new Texture(Gdx.files.internal("jordanleeapps.png"));
        title = new Image(logo);
        title.setSize(Graphics.WIDTH, Graphics.HEIGHT);
        stage.addActor(title);
        // Alpha is forced to 0 first so the logo stays hidden through the 0.1 s delay before its
        // 0.5 s fade-in.
        title.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.delay(0.1f),
                Actions.fadeIn(0.5f)
        ));

        loadAssets();
    }

    private void loadAssets() {
        //Init Assets
        Assets assetManager = new Assets();
        BoxSkinCatalog.readJson();

        // Registering the manager with Texture lets libGDX reload the textures it manages after
        // the GL context is lost.
        Texture.setAssetManager(assetManager);
        // Installed during construction, before the first update call reads iApp.assets().
        boxes.setAssets(assetManager);
    }

    private void doneLoading() {
        // Back press sets disposed and exits the app; this check keeps a later update from
        // building HomeScreen during shutdown.
        if(!disposed) {

            // update calls this only after assets().update() has reported true, so there should be
            // nothing left for finishLoading to wait on.
            iApp.assets().finishLoading();
            iApp.assets().initAssets();
            iApp.assets().setTheme(iApp.userData().isForceNormalTheme());

            Gdx.app.log("tttt LoadingScreen", "doneLoading: ");

            if(newUser) {
            }

            iApp.setScreen(new HomeScreen(iApp));
        }
    }


    @Override
    protected void onBackPressed() {
        disposed = true;
        Gdx.app.exit();
    }

    @Override
    protected void update(float delta) {
        //wait till loading data done
        //and wait till load image etc
        if(iApp.assets().update() && dataLoaded) {
            doneLoading();
        }
        super.update(delta);
    }


    @Override
    protected void begin() {
        super.begin();
    }

    @Override
    public void dispose() {
        if(atlas != null) {
            atlas.dispose();
        }
        // atlas is checked for null, but logo is not, because initUi always creates logo in the
        // constructor.
        logo.dispose();
        super.dispose();
    }

}
