/*
 * Shows the full-width letter modal, seen while the reward is still locked. It offers
 * LETTER_REWARD, tells the player to unlock the 'TOILET PAPER' box, and its button opens the vault
 * screen. The modalListener passed in is stored on the base Modal; LetterButton's listener uses it
 * to save the opened flag and switch its idle loop. All configuration fields are assigned before
 * begin(), and the close and remove overrides only delegate to the base class.
 */
package com.welnevan.boxes.promotional;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.database.MonetaryPolicy;
import com.welnevan.boxes.game.base.SuperTextButton;
import com.welnevan.boxes.screens.CollectionScreen;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.widget.VisLabel;

public class LetterContentModal extends Modal {

    public LetterContentModal(IApplication iApp, ModalListener modalListener) {
        super(iApp);
        this.iApp = iApp;
        this.fullwidth = true;
        this.modalListener = modalListener;
        this.dimTouchExit = true;
        begin();
    }

    @Override
    protected NinePatchDrawable getTableBg() {
        return new NinePatchDrawable(iApp.assets().collections.bgNinePatches[8]);
    }

    @Override
    protected void initContents() {

        // The button replaces the current screen with a fresh CollectionScreen; it does not close
        // the modal itself.
        SuperTextButton goToVaultBtn = new SuperTextButton("GO TO MY VAULT", "text button0");
        goToVaultBtn.addClickListener(iApp, new AButton.OnClickListener() {
            @Override
            public void onClick() {
                iApp.setScreen(new CollectionScreen(iApp), false, true);
            }
        });
        goToVaultBtn.getLabel().setAlignment(Align.center);
        goToVaultBtn.pad(8);
        // pack sizes the button to its padded label before the button is placed in the table.
        goToVaultBtn.pack();

        Image miniCashIcon = new Image(iApp.assets().collections.cashIcon);

        VisLabel titleLabel = new VisLabel("Dear player,\n\n want to earn", "sporty-16.ttf", Colors.get(Colr.NEAR_BLACK));
        titleLabel.setAlignment(Align.left);
        titleLabel.setWrap(true);
        VisLabel amount = new VisLabel(String.valueOf(MonetaryPolicy.LETTER_REWARD), "sporty-32.ttf", Colors.get(Colr.NEAR_BLACK));
        amount.setAlignment(Align.top);
        titleLabel.setWrap(true);
        VisLabel questionmark = new VisLabel("?", "sporty-32.ttf", Colors.get(Colr.NEAR_BLACK));
        questionmark.setAlignment(Align.top);
        titleLabel.setWrap(true);

        VisLabel msgLabel = new VisLabel("Open this letter again after you unlock" +
                " the 'TOILET PAPER' box!\n\nYour prize is waiting!", "sporty-16.ttf", Colors.get(Colr.NEAR_BLACK));
        msgLabel.setAlignment(Align.topLeft);
        msgLabel.setWrap(true);


        // The amount, cash icon and question mark sit in a nested table so they stay together as
        // one centred cell of the outer layout.
        Table moneyAmountTable = new Table();
        moneyAmountTable.add(amount).padRight(2);
        moneyAmountTable.add(miniCashIcon).padRight(4);
        moneyAmountTable.add(questionmark);

        this.table.pad(20);

        // The rows are the greeting, the reward line, the wrapped instructions, and then the vault
        // button filling the full width.
        this.table.add(titleLabel).left().fillX();
        this.table.row().spaceBottom(10);

        this.table.add(moneyAmountTable).center().expandX();
        this.table.row();
        this.table.add(msgLabel).left().fillX().colspan(3).spaceBottom(20);
        this.table.row();
        this.table.add(goToVaultBtn).fillX().colspan(3);


    }

    @Override
    protected void close() {
        super.close();
    }

    @Override
    public boolean remove() {
        return super.remove();
    }
}
