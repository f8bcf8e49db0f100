/*
 * Draws one tappable cash-bundle button, with its art chosen by index and its price text taken
 * from the consumable. Pressing shrinks the button and releasing restores it. A release over the
 * button hands the consumable to the click callback. remove clears the callback and the
 * application reference.
 */
package com.welnevan.boxes.collection;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.database.IAPConsumable;
import com.welnevan.boxes.game.base.GameGroup;
import com.kotcrab.vis.ui.widget.VisLabel;

public class CashBuyPackage extends GameGroup {
    int index;
    private CashBuyPackageOnClick onClickListener;
    Image img;
    VisLabel priceLabel;
    private IApplication iApp;
    private IAPConsumable iapConsumable;

    CashBuyPackage(IApplication iApp, int index, CashBuyPackageOnClick onClickListener, IAPConsumable iapConsumable){
        this.onClickListener = onClickListener;
        this.iApp = iApp;
        this.index = index;
        this.iapConsumable = iapConsumable;
        build();
    }

    private void build(){
        // The group takes the image's size, so its hit area matches the button art.
        img = new Image(iApp.assets().collections.buyCashButtons[index]);
        setSize(img.getWidth(),img.getHeight());
        // A centred origin makes the press animation shrink the button around its middle and not
        // toward a corner.
        setOrigin(Align.center);
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Shrinks to 90% over 0.1 s as press feedback; touchUp scales back to full size.
                addAction(Actions.scaleTo(.9f,.9f,.1f, Interpolation.pow2Out));
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                addAction(Actions.scaleTo(1,1,.1f, Interpolation.pow2Out));
                // Fires on a release over the button; one dragged off it, or a cancelled press,
                // buys nothing.
                if (isOver(event.getListenerActor(), x, y)) onClick();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        priceLabel = new VisLabel(iapConsumable.priceText);
        spawn(img);
        // The price sits horizontally centred, with its bottom 16 pixels above the button's bottom
        // edge.
        spawn(priceLabel,getWidth()/2,16,Align.bottom);
    }


    private void onClick(){
        onClickListener.onClick(iapConsumable);
    }


    @Override
    public boolean remove() {
        // Once cleared, any click handled after removal would throw instead of reaching the old
        // callback.
        onClickListener = null;
        iApp = null;
        return super.remove();
    }

    public interface CashBuyPackageOnClick {
        void onClick(IAPConsumable iapConsumable);
    }
}
