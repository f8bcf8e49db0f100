/*
 * Shows the safe image, a cash total label and a cash icon in one row. The total is copied from
 * user data when built and then kept locally: cashReceieved() adds to it without touching user
 * data, while refreshCount() reads it again. refreshLabels() resets the text, moves the icon after
 * the new text and updates the group width; cashReceieved() also pulses the safe, dips the label
 * and icon and spawns a MoneyDeltaFloater above the safe.
 */
package com.welnevan.boxes.game.entities;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.AudioPlayer;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.database.MonetaryPolicy;
import com.welnevan.boxes.game.base.GameGroup;
import com.kotcrab.vis.ui.widget.VisLabel;

// has safe image then a label of money then a cash icon, updated by cash recieved
// with mini cash sprite that pops up on cash received

public class MoneyIndicator extends GameGroup {
    VisLabel moneyLabel;
    /**
     * Resting Y values recorded after layout; the dip animation returns to these, so overlapping
     * dips do not drift the row.
     */
    float moneyLabelY, cashIconY;
    Image cashIcon, safe;
    int cashCount;
    IApplication iApp;
    MoneyDeltaFloater moneyDeltaFloater;
    /**
     * Appended after the spaced amount; empty by default.
     */
    String suffix = "";

    public MoneyIndicator(IApplication iApp) {
        this.iApp=iApp;
        build();
        // Height is fixed; width is recomputed on each refreshLabels().
        setHeight(40f);
    }

    private void build() {
        safe = new Image(iApp.assets().game.safe);
        cashCount = iApp.userData().getCash();
        moneyLabel = new VisLabel("", "sporty-16.ttf", Colors.get(Colr.CASH_TEXT));
        cashIcon = new Image(iApp.assets().collections.cashIconMini);

        spawn(safe);
        spawn(moneyLabel, safe.getRight()+4, safe.getHeight()/2, Align.left);
        spawn(cashIcon, moneyLabel.getRight()+2, safe.getHeight()/2+1, Align.left);
        moneyLabelY = moneyLabel.getY();
        cashIconY = cashIcon.getY();
        refreshLabels();
    }

    /**
     * The new suffix shows only at the next refreshLabels() or refreshCount().
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void refreshCount(){
        cashCount = iApp.userData().getCash();
        refreshLabels();
    }

    public void refreshLabels(){
        moneyLabel.setText(MonetaryPolicy.spaceMoney(cashCount)+suffix);
        // The icon follows the label's preferred width plus 2 px: a label at x 40 with width 60
        // puts the icon at 102.
        cashIcon.setX(moneyLabel.getX()+moneyLabel.getPrefWidth()+2);
        moneyLabel.getPrefWidth();
        // Width runs from the safe's left edge to the icon's right edge, so it grows with the
        // text.
        setWidth(cashIcon.getRight()-safe.getX());
    }

    @Override
    public boolean remove() {
        iApp=null;
        return super.remove();
    }

    /**
     * Adds `amnt` to the local total only; a negative amount lowers it, and the floater shows the
     * sign.
     */
    public void cashReceieved(int amnt){
        cashCount+=amnt;
        refreshLabels();
        iApp.audioPlayer().playSound("cash-rustle.mp3", AudioPlayer.SFX_VOLUME_SOFT);
        safe.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, .1f),
                Actions.scaleTo(1f, 1f, .1f)));

        //dip anim
        moneyLabel.clearActions();
        moneyLabel.addAction(Actions.sequence(Actions.moveTo(moneyLabel.getX(), moneyLabelY-2, .1f),
                Actions.moveTo(moneyLabel.getX(), moneyLabelY, .1f)));

        cashIcon.addAction(Actions.sequence(Actions.moveTo(cashIcon.getX(), cashIconY-2, .1f),
                Actions.moveTo(cashIcon.getX(), cashIconY, .1f)));

        // Each call makes a new floater; the field keeps only the latest, and each one removes
        // itself.
        moneyDeltaFloater = new MoneyDeltaFloater(iApp, amnt);
        // Centred over the safe, 4 px above its top.
        spawn(moneyDeltaFloater, safe.getWidth()/2, safe.getTop()+4, Align.bottom);

    }
}
