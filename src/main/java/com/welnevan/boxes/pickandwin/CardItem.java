/*
 * Clickable card actor for pick-and-win: a background image with a dice icon centred on top, sized
 * by the caller and scaled about its centre. Whether it reacts to clicks is decided once, at
 * construction, from the listener and the model's mystery flag. refresh then shows it only while
 * the model is still a mystery. Pressing shrinks it to 0.95, and releasing over it restores the
 * scale and reports the card to the listener.
 */
package com.welnevan.boxes.pickandwin;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.game.base.GameGroup;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTable;

public class CardItem extends GameGroup {
    IApplication iApp;
    CardModel cardModel;
    Image bg;
    CardClickListner onClick;

    public interface CardClickListner{
        void onCardClicked(CardItem cardItem);
    }

    public CardItem(IApplication iApp, CardModel cardModel, CardClickListner onClick, int width, int height) {
        this.iApp = iApp;
        this.cardModel = cardModel;
        setSize(width,height);
        // The origin must follow setSize so that the 0.95 press scale shrinks toward the centre
        // rather than the corner.
        setOrigin(getWidth()/2f,getHeight()/2f);
        this.onClick = onClick;
        initClick();
        initBG();
        initCard();
        refresh();
    }

    private void initClick(){
        // Checked only here: a card whose model becomes a mystery later never gets a listener.
        if(onClick!=null && cardModel.isMystery){
            addListener(new ClickListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    addAction(Actions.scaleTo(0.95f,0.95f,0.1f, Interpolation.pow2In));
                    // Returning ClickListener's result keeps its press tracking, which is what
                    // lets touchUp reach this listener.
                    return super.touchDown(event, x, y, pointer, button);
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    addAction(Actions.sequence(
                            Actions.scaleTo(1f,1f,0.1f, Interpolation.pow2Out),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                }
                            })
                    ));
                    // Fires on a release over the card, before super.touchUp; a release dragged
                    // off the card, or a cancelled press, picks nothing.
                    if (isOver(event.getListenerActor(), x, y)) onClick.onCardClicked(CardItem.this);
                    super.touchUp(event, x, y, pointer, button);
                }
            });
        }
    }

    public void refresh(){
        // A card is hidden by refresh as soon as its model is no longer a mystery.
        setVisible(cardModel.isMystery());
    }

    private void initCard(){
        Image dice = new Image(iApp.assets().collections.dice[0]);
        Image miniCash = new Image(iApp.assets().collections.cashIconMini);

        // Dice is centred, 2 units above the middle.
        spawn(dice,getWidth()/2,getHeight()/2+2,Align.center);

        Table priceTable = new VisTable();
        Label price = new VisLabel("50","pixmix-8.ttf", Colors.get(Colr.YELLOW_CARD_TEXT));
        priceTable.add(price).pad(2);
        priceTable.add(miniCash);
        priceTable.pack();
    }

    private void initBG(){
        bg = new Image(iApp.assets().collections.bgNinePatches[5]);
        bg.setSize(getWidth(),getHeight());
        spawn(bg);
    }

    public CardModel getCardModel() {
        return cardModel;
    }

    @Override
    public boolean remove(){
        iApp = null;
        return super.remove();
    }
}
