/*
 * Base screen for item collections that builds a shared dashboard: a close button, a title, the
 * cash balance, a button that opens the cash-purchase modal, an ad-for-cash button and a
 * screen-specific right button. Subclasses supply the buttons and title through the abstract
 * getters and handle the right button. The cash label is re-read from user data by refreshDash,
 * which runs after a purchase and whenever a listened-to modal closes. deductMoney also shows a
 * floating minus amount.
 */
package com.welnevan.boxes.collection;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.ScreenBase;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.database.MonetaryPolicy;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.game.entities.MoneyDeltaFloater;
import com.welnevan.boxes.screens.HomeScreen;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.widget.VisLabel;

public abstract class ItemScreen extends ScreenBase implements Modal.ModalListener, ItemScreenInterface{

    protected AButton rightButton,xButton;
    protected VisLabel title;
    protected Label cashLabel;
    protected int edgePad = 4;
    /**
     * Only dashGroup is created here; overlayGroup stays null until a subclass assigns it, and
     * that must happen before initDash, which spawns into it.
     */
    protected GameGroup overlayGroup, dashGroup = new GameGroup();
    public ItemScreen(IApplication iapplication) {
        super(iapplication);
    }


    protected void initDash(){
        xButton = getXButton();
        xButton.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {
                // The close button always returns to the home screen.
                setScreen(new HomeScreen(iApp),false,true);
            }
        });
        title = getTitle();
        Image cashImg = new Image(iApp.assets().collections.cashIcon);
        cashLabel = new VisLabel(MonetaryPolicy.spaceMoney(iApp.userData().getCash()),"sporty-16.ttf", Colors.get(Colr.CASH_TEXT));
        AButton moreMoneyButton = new AButton(iApp, iApp.assets().collections.refillCashButton[0][0], iApp.assets().collections.refillCashButton[0][1]);
        moreMoneyButton.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {
                // A completed purchase calls refreshDash, so the balance label shows the new cash
                // total.
                BuyCashModal buyCashModal = new BuyCashModal(iApp, new BuyCashModal.BuyCashModalListener() {
                    @Override
                    public void refresh() {
                        refreshDash();
                    }
                });
                overlayGroup.spawn(buyCashModal);
            }
        });
        rightButton = getRightButton();
        rightButton.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {

                onRightButtonClicked();
            }
        });

        AdForCashButton adForCashBtn = new AdForCashButton(iApp,overlayGroup,this);
        //cash

        overlayGroup.spawn(cashImg,8,418);
        // Placed 4 pixels right of the cash icon, with the label's left edge at that point.
        overlayGroup.spawn(cashLabel,cashImg.getRight()+4,427,Align.left);

        dashGroup.spawn(xButton,3,477,Align.topLeft);
        // The title starts just right of the close button, after one edgePad gap.
        dashGroup.spawn(title,edgePad+xButton.getRight(),470,Align.topLeft);
        dashGroup.spawn(moreMoneyButton,100,415);
        dashGroup.spawn(adForCashBtn,Graphics.WIDTH-edgePad,415,Align.bottomRight);
        // Pinned to the top-right corner, inset by edgePad on both edges.
        dashGroup.spawn(rightButton,Graphics.WIDTH-edgePad,Graphics.HEIGHT-edgePad,Align.topRight);
    }

    /**
     * Shows the balance already stored in user data, so the caller must subtract the price there
     * first; here the price is only shown, as a negative floater.
     */
    public void deductMoney(int price){
        cashLabel.setText(MonetaryPolicy.spaceMoney(iApp.userData().getCash()));
        MoneyDeltaFloater moneyDeltaFloater = new MoneyDeltaFloater(iApp,-price);
        overlayGroup.spawn(moneyDeltaFloater,74,440);
    }


    protected void refreshDash(){
        cashLabel.setText(MonetaryPolicy.spaceMoney(iApp.userData().getCash()));
    }


    protected abstract AButton getRightButton();

    protected abstract void onRightButtonClicked();

    protected abstract AButton getXButton();

    protected abstract VisLabel getTitle();

    /**
     * Modal close callback: the balance is refreshed, since the modal may have changed it.
     */
    @Override
    public void closed() {
        refreshDash();
    }
}
