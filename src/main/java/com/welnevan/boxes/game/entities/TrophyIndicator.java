/*
 * Shows a trophy image with the best-record text beside it, sizing the group's width to span both.
 * setIsRecord(true) swaps the text for "NEW RECORD! " plus the round stored at build time, draws a
 * yellow box behind it inside the `bg` group, darkens the text and blinks both in; false changes
 * nothing.
 */
package com.welnevan.boxes.game.entities;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.ColorTextureRegion;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.motion.Motions;
import com.kotcrab.vis.ui.widget.VisLabel;

// trophy icon with a record display next to it

public class TrophyIndicator extends GameGroup{
    VisLabel recordNums;
    float recordNumsY;
    Image trophy;
    int roundCount;
    IApplication iApp;
    /**
     * Spawned before the trophy and label so anything put in it is drawn beneath them.
     */
    GameGroup bg;
    MoneyDeltaFloater moneyDeltaFloater;

    public TrophyIndicator(IApplication iApp){
        this.iApp=iApp;
        build();
        setHeight(40f);
    }

    private void build() {
        bg= new GameGroup();
        spawn(bg);
        trophy = new Image(iApp.assets().game.trophy);
        // Read once at build; the record text later uses this value, not a fresh read.
        roundCount = iApp.userData().getRecordRound();
        recordNums = new VisLabel(iApp.userData().getBestRecordText(),
                "sporty-16.ttf", Colors.get(Colr.BRIGHT_YELLOW));
        spawn(trophy);
        spawn(recordNums, trophy.getRight()+6,
                trophy.getHeight()/2f-1, Align.left);
        recordNumsY = recordNums.getY();
        refreshCount();
    }

    private void refreshCount(){
        recordNums.setText(iApp.userData().getBestRecordText());
        recordNums.getPrefWidth();
        // Width runs from the trophy's left edge to the label's right edge.
        setWidth(recordNums.getRight()-trophy.getX());
    }

    @Override
    public boolean remove() {
        iApp = null;
        return super.remove();
    }

    public void setIsRecord(boolean isRecord){
        if (isRecord) {
            recordNums.setText("NEW RECORD! "+roundCount);
            // With the 4 px shift and a box 8 px wider than the text starting 4 px left of it, a
            // 100 px label gets a 108 px box with 4 px margin on each side.
            recordNums.moveBy(4,0);
            ActorEntity labelBG = new ActorEntity(new ColorTextureRegion
                    (Colors.get(Colr.BRIGHT_YELLOW),recordNums.getPrefWidth()+8, recordNums.getPrefHeight()));
            // The box goes into `bg`, not this group, so it stays behind the text.
            bg.spawn(labelBG, recordNums.getX()-4, recordNums.getY()+1);
            // Dark text keeps contrast on the yellow box.
            recordNums.setColor(Colors.get(Colr.NEAR_BLACK));
            labelBG.addAction(Motions.blinkEnter());
            recordNums.addAction(Motions.blinkEnter());
        }
    }

}
