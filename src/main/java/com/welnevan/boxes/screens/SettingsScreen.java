/*
 * Builds the settings screen as a vertical list of items under a title and an X button that
 * returns to HomeScreen. The list shows version, theme, sound and vibration toggles, credits,
 * thanks, and a reset warning above the reset item. A cash item is added only when isDeveloper()
 * is true. Each toggle flips a flag in user data and rewrites its own text from the stored value.
 * Reset opens a confirmation modal on the overlays group, and confirming resets saved data and
 * exits the app.
 */
package com.welnevan.boxes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.ScreenBase;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.ColorTextureRegion;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.database.BoxModel;
import com.welnevan.boxes.database.BoxSkinCatalog;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.game.overlays.ConfirmModal;
import com.welnevan.boxes.pickandwin.CardItem;
import com.welnevan.boxes.settings.ListItem;
import com.kotcrab.vis.ui.widget.VisLabel;

import java.util.List;

public class SettingsScreen extends ScreenBase {

    VerticalGroup mainVertGroup;
    GameGroup contentGroup;
    /**
     * Added to the stage after contentGroup, so the confirmation modal draws above the list and
     * catches touches first.
     */
    GameGroup overlays;

    float framePadding = 5;

    List<CardItem> cardItems;

    public SettingsScreen(IApplication iApp) {
        super(iApp);
        begin();
    }

    @Override
    protected void begin() {
        super.begin();
        initUI();
    }

    private void initUI() {
        initBg();

        initGroups();

        initFrame();

        initScrollPane();
    }

    private void initGroups() {
        //Groups
        contentGroup = new GameGroup();
        overlays = new GameGroup();

        stage.addActor(contentGroup);

        stage.addActor(overlays);
    }

    private void initScrollPane() {
        //scroll pane
        mainVertGroup =  new VerticalGroup();
        // Adds 4 px of padding on every side of the stacked items.
        mainVertGroup.pad(4);

        initVertGroup();

        // grow stretches every item to the group's width. pack sets the height, and the width is
        // then fixed at the 270-pixel stage width.
        mainVertGroup.grow();
        mainVertGroup.pack();
        mainVertGroup.setWidth(Graphics.WIDTH);

        //main group
        contentGroup.spawn(mainVertGroup, 0, Graphics.HEIGHT - framePadding - 30, Align.topLeft);
    }

    private void initVertGroup() {

        ListItem resetData = new ListItem(iApp, new ListItem.OnClickListener() {
            @Override
            public void onClick(ListItem listItem) {
                resetData();
            }
        }, "RESET PROGRESS");

        // A null listener makes the item display-only; version, credits, thanks and warning are
        // all built this way.
        ListItem version = new ListItem(iApp, null,
                "VERSION:\n\n" + iApp.getActionResolver().gameVersion());

        ListItem soundToggle = new ListItem(iApp, new ListItem.OnClickListener() {
            @Override
            public void onClick(ListItem listItem) {
                // The label is rebuilt from a fresh read after the set, so it always shows the
                // stored value and not a local copy.
                iApp.userData().setSound(!iApp.userData().isSoundOn());
                listItem.setText("SOUND: " + iApp.userData().isSoundOn());
            }
        }, "SOUND: " + iApp.userData().isSoundOn() );

        ListItem vibrationToggle  = new ListItem(iApp, new ListItem.OnClickListener() {
            @Override
            public void onClick(ListItem listItem) {
                iApp.userData().setVibration(!iApp.userData().isVibrationOn());
                listItem.setText("Vibration: " + iApp.userData().isVibrationOn());
            }
        }, "Vibration: " + iApp.userData().isVibrationOn());

        ListItem credits = new ListItem(iApp, null,
                "CREDITS:\n\nSound by Alex Rowe.\nEverything else by Jordan Lee.");

        ListItem thankyous = new ListItem(iApp, null,
                "THANK YOU:\n\nSpecial thanks to my friends and family who have " +
                        "always supported me in Vancouver, Toronto, and Korea.");

        ListItem warning = new ListItem(iApp, null,
                "WARNING: Resetting progress will erase ALL UNLOCKED BOXES, CASH, " +
                        "AND RECORDS-AND CANNOT BE UNDONE.");

        ListItem moneyCheat = new ListItem(iApp,
                new ListItem.OnClickListener(){
            @Override
            public void onClick(ListItem listItem) {
                iApp.userData().recieveCash(10000);
            }},
                "10 000$ (DEV MODE)");

        ListItem unlockAll  = new ListItem(iApp, new ListItem.OnClickListener() {
            @Override
            public void onClick(ListItem listItem) {
                unlockAll();
            }
        }, "UNLOCK ALL BOXES (DEV MODE)");

        ListItem forceNormalTheme = new ListItem(iApp,
                new ListItem.OnClickListener(){
            @Override
            public void onClick(ListItem listItem) {
                iApp.userData().setForceNormalTheme(!iApp.userData().isForceNormalTheme());
                // The theme is applied right away as well as stored; LoadingScreen applies the
                // same stored flag at startup.
                iApp.assets().setTheme(iApp.userData().isForceNormalTheme());
                listItem.setText("Force Default Theme: " + iApp.userData().isForceNormalTheme());
            }},
                "Force Default Theme: " + iApp.userData().isForceNormalTheme());

        // Add order is display order, top to bottom.
        mainVertGroup.addActor(version);
        mainVertGroup.addActor(forceNormalTheme);
        mainVertGroup.addActor(soundToggle);
        mainVertGroup.addActor(vibrationToggle);
        mainVertGroup.addActor(credits);
        mainVertGroup.addActor(thankyous);

        // The cash item only appears when the action resolver reports isDeveloper().
        if(iApp.getActionResolver().isDeveloper()) {
            mainVertGroup.addActor(moneyCheat);
        }

        // The warning is added right before the reset item, so it shows just above it.
        mainVertGroup.addActor(warning);
        mainVertGroup.addActor(resetData);
    }

    private void unlockAll() {
        // Calls winBox once for every model in the catalog, so each box id is marked as won.
        for(BoxModel boxModel: BoxSkinCatalog.boxModels) {
            iApp.userData().boxCollection().winBox(boxModel.id);
        }
    }

    private void resetData()   {
        ConfirmModal confirmModal = new ConfirmModal(iApp, "Delete All progress?",
                "This will absolutely reset all saved progress. This cannot be undone.",
                new ConfirmModal.ConfirmationListener() {
                    @Override
                    public void confirmed() {
                        // The app exits right after the reset, so no screen goes on running with
                        // the user data loaded before it.
                        iApp.dataResolver().resetData();

                        Gdx.app.exit();
                    }

                    @Override
                    public void canceled() {

                    }
                });
        overlays.spawn(confirmModal);
    }

    private void initFrame() {
        AButton xButton = new AButton(iApp,
                iApp.assets().collections.xBtn[2][0],
                iApp.assets().collections.xBtn[2][1]);

        // Top-left corner at (3, 477), the top-left of the stage.
        contentGroup.spawn(xButton, 3, 477, Align.topLeft);
        xButton.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {
                setScreen(new HomeScreen(iApp), false, true);
            }
        });

        VisLabel title = new VisLabel("SETTINGS", "davidpix-32.ttf", Colors.get(Colr.OFF_WHITE));

        // Placed at x = 5 + 35 = 40, to the right of the X button and a few pixels lower.
        contentGroup.spawn(title, framePadding + 35, 470, Align.topLeft);
    }

    private void initBg() {
        stage.addActor(new ActorEntity(new ColorTextureRegion(Colors.get(Colr.SETTINGS_BG), Graphics.WIDTH, Graphics.HEIGHT)));
    }

    @Override
    public void dispose() {
        cardItems = null;
        super.dispose();
    }
}
