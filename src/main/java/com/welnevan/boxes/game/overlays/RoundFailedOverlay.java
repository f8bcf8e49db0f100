/*
 * Shows the modal after a round is lost. It draws two hearts at double scale, with the remaining
 * hearts and the one just lost shown full. The lost heart blinks between its full and empty
 * textures. A try-again button closes the modal and then calls the listener the caller supplied.
 * getHearts fills the hearts table and returns the array, so initContents can pick out the lost
 * heart to animate. remove() clears the game log reference.
 */
package com.welnevan.boxes.game.overlays;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.TextureSprite;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.game.logic.GameLog;
import com.welnevan.boxes.motion.Motions;
import com.welnevan.boxes.widgets.Modal;

/**
 * The overlay that's displayed when you fail a level.
 * Shows the remaining hearts and a "Try again" button.
 */

@SuppressWarnings("all")
public class RoundFailedOverlay extends Modal {

    GameLog gameLog;
    AButton.OnClickListener tryAgainClickListener;

    /**
     * @param gameLog - The current log of the now dead game.
     *                Needed for displaying how many hearts you have left.
     */
    public RoundFailedOverlay(IApplication iApp, GameLog gameLog, AButton.OnClickListener tryAgainClickListener) {
        super(iApp, false);

        this.gameLog = gameLog;
        this.tryAgainClickListener = tryAgainClickListener;
        fullwidth = false;

        begin();

    }

    @Override
    protected void initContents() {


        AButton tryAgainButton = new AButton(iApp, iApp.assets().home.newGameButton[1][0], iApp.assets().home.newGameButton[1][1]);
        tryAgainButton.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {

                // The modal's close is started before the caller's listener runs.
                close();

                tryAgainClickListener.onClick();
            }
        });
        Table heartsGroup = new Table();

        // The lost heart sits at index getHearts(): with 1 heart left it is index 1, and with 0
        // left it is index 0.
        ActorEntity[] hearts = getHearts(heartsGroup);

        // The heart that was just lost blinks between full and empty
        final ActorEntity lastHeart = hearts[gameLog.getHearts()];



        // Both sprites are built once and swapped onto the lost heart by the two runnables.
        final TextureSprite emptyHeart = new TextureSprite(iApp.assets().game.hearts[0][1]);
        final TextureSprite fullHeart = new TextureSprite(iApp.assets().game.hearts[0][0]);

        Runnable setToEmpty = new Runnable() {
            @Override
            public void run() {
                lastHeart.setMainGraphic(emptyHeart);
            }
        };
        Runnable setToFull = new Runnable() {
            @Override
            public void run() {
                lastHeart.setMainGraphic(fullHeart);

            }
        };
        // Motions.blinkRunnable is given the two swap runnables and 0.05f, and its action is
        // attached to the lost heart.
        lastHeart.addAction(Motions.blinkRunnable(lastHeart, setToFull, setToEmpty, 0.05f));

        table.row();
        table.add(heartsGroup).expandX().center().padBottom(20f);
        table.row();
        table.add(tryAgainButton);

        table.pad(20f);
        table.padTop(40f);

        initQuitButton();

    }

    /**
     * Hearts below remaining + 1 are full, so the heart just lost still counts as full: with 1
     * left both are full, and with 0 left only the first is. Only the first heart gets 8 pixels of
     * right padding.
     */
    public ActorEntity[] getHearts (Table group) {

        // Graphics
        ActorEntity[] hearts = new ActorEntity[2];
        int heartsPadding = 8;

        for (int i = 0; i < hearts.length; i++) {
            if (i < gameLog.getHearts() + 1)
                hearts[i] = new ActorEntity(iApp.assets().game.hearts[0][0]);
            else hearts[i] = new ActorEntity(iApp.assets().game.hearts[0][1]);

            hearts[i].setScale(2f);

            if (i == 1) group.add(hearts[i]);
            else group.add(hearts[i]).padRight(heartsPadding);

        }
        group.pack();

        // Packing ignores the 2x actor scale, so the height is set to twice the region height to
        // fit the scaled hearts.
        group.setHeight(iApp.assets().game.hearts[0][0].getRegionHeight() * 2);
        return hearts;
    }

    @Override
    public boolean remove() {
        gameLog = null;
        return super.remove();
    }

}
