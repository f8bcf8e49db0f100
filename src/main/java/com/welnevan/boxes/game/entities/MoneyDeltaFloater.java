/*
 * Shows a signed amount with a small cash icon beside it; once the floater is given a stage it
 * rises 15 px while fading out over one second, then removes itself. Width and height come from
 * the built children so a parent can align it.
 */
package com.welnevan.boxes.game.entities;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.game.base.GameGroup;
import com.kotcrab.vis.ui.widget.VisLabel;

// just displays like "+xxx" with a mini cash sprite next to it
// float and fade

public class MoneyDeltaFloater extends GameGroup{
    Image cashIcon;
    VisLabel moneyLabel;
    private final float dur = 1;

    IApplication iApp;
    int amnt;

    public MoneyDeltaFloater(IApplication iApp, int amount) {
        this.iApp=iApp;
        this.amnt=amount;

        build();
        // Width spans from the label's left edge to the icon's right edge.
        setWidth(cashIcon.getRight() - moneyLabel.getX());
        setHeight(cashIcon.getHeight());
    }

    // auto call to start fading
    @Override
    protected void setStage(Stage stage) {
        // Queuing the animation here starts it as soon as the floater joins a stage, so callers
        // only spawn it.
        onAdded();
        super.setStage(stage);
    }

    private void onAdded() {
        // Move and fade run together; removal waits until both finish.
        addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0,15, dur),
                Actions.fadeOut(dur, Interpolation.pow3In)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        remove();
                    }
                })));

    }

    private void build() {
        String txt = String.valueOf(amnt);
        // Only positive amounts get a "+": 25 shows "+25", -10 already reads "-10" and 0 shows
        // "0".
        if(amnt>0)txt = "+"+txt;
        moneyLabel = new VisLabel(txt);
        cashIcon = new Image(iApp.assets().collections.cashIconMini);
        spawn(moneyLabel);
        // Icon sits 2 px right of the label, its left edge vertically centred on the label.
        spawn(cashIcon, moneyLabel.getRight()+2,
                moneyLabel.getY()+moneyLabel.getHeight()/2f, Align.left);
    }

    @Override
    public boolean remove() {
        iApp=null;
        return super.remove();
    }
}
