/*
 * Builds the modal shown when a round starts. It has a two-digit round number, a panel with the
 * best record, current cash plus the cash just earned, and two heart icons, and a continue button.
 * The number first shows the previous round and then switches to the current one. That switch
 * happens after 0.3 s when animateText is set, and at once otherwise. initContents builds the
 * hearts group and the records panel before initUI, because initUI places the panel into the table
 * and the panel in turn holds the hearts group. remove() drops the game log reference.
 */
package com.welnevan.boxes.game.overlays;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.database.MonetaryPolicy;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.game.base.ImgNumbers;
import com.welnevan.boxes.game.logic.GameLog;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.widget.VisLabel;

/**
 * The modal that's displayed when the level starts.
 * Shows the current round.
 */

@SuppressWarnings("all")
public class NewRoundModal extends Modal {

    VisLabel bestRecordLabel;
    ImgNumbers roundNumbers;
    Table recordsAndMoneyGroup;
    GameGroup heartsGroup;

    /**
     * Switches the displayed round number from the previous round to the current one.
     */
    private Timer.Task switchNumbersTask = new Timer.Task() {
        @Override
        public void run() {
            // Sets the current round and invalidates the table so it lays out again, since the
            // number's width can change, for example from 9 to 10.
            roundNumbers.setNumString(gameLog.getCurrentRound());
            table.invalidate();
        }
    };

    GameLog gameLog;
    boolean animateText;

    /**
     * The game log, listener and animation flag are assigned before begin(), since the
     * content-building methods read gameLog and animateText.
     */
    public NewRoundModal(IApplication iApp, GameLog gameLog, ModalListener modalListener, boolean animateText) {
        super(iApp);
        this.iApp = iApp;
        this.gameLog = gameLog;
        this.modalListener = modalListener;
        fullwidth = false;
        this.animateText = animateText;
        dimTouchExit = false;
        begin();
    }

    @Override
    protected void initContents() {
        // The order matters: initRecordsAndMoney adds heartsGroup, and initUI adds
        // recordsAndMoneyGroup, so each must exist before the next step uses it.
        initHeartsGroup();
        initRecordsAndMoney();
        initUI();
        initQuitButton();

    }

    private void initHeartsGroup () {
        heartsGroup = new GameGroup();
        ActorEntity[] hearts = new ActorEntity[2];

        int heartsPadding = 3;
        int heartWidth  = iApp.assets().game.hearts[0][0].getRegionWidth();
        // Two hearts plus one gap; with a 10-pixel heart this gives 10 * 2 + 3 = 23.
        int totalWidth = heartWidth * 2 + heartsPadding;

        for ( int i = 0; i < 2; i++ ) {
            // Hearts below the remaining count use the full texture and the rest use the empty
            // one: with 1 heart the first is full and the second empty, and with 0 both are empty.
            if ( i < gameLog.getHearts() ) hearts[i] = new ActorEntity(iApp.assets().game.hearts[0][0]);
            else hearts[i] = new ActorEntity(iApp.assets().game.hearts[0][1]);
            // Each heart is placed at x = (width + 3) * i, so with a 10-pixel heart they sit at 0
            // and 13.
            heartsGroup.spawn(hearts[i], ( heartWidth + heartsPadding) * i, 0, Align.bottomLeft);
        }
        // The group is given an explicit size so the records table has dimensions to lay it out
        // with.
        heartsGroup.setSize(totalWidth, iApp.assets().game.hearts[0][0].getRegionHeight());
    }

    private void initUI () {
        ActorEntity roundLabel = new ActorEntity(iApp.assets().game.roundLabel);

        roundNumbers = new ImgNumbers(iApp.assets().game.smallNumbers[0], 2, true, 2);
        roundNumbers.setScale(3f);
        float baseY = 10f;
        roundNumbers.setPosition(Graphics.HALF_WIDTH, 55 + baseY, Align.bottom);
        // The previous round is shown first so it can switch to the current one; round 1 has no
        // earlier round and shows 1 directly, while round 5 shows 4 and then 5.
        roundNumbers.setNumString(gameLog.getCurrentRound() == 1 ? 1 : gameLog.getCurrentRound() - 1);

        spawn(roundNumbers);

        // Without animation the task runs synchronously, so the current round is shown before the
        // layout is built.
        if (animateText) Timer.schedule(switchNumbersTask, 0.3f);
        else switchNumbersTask.run();

        AButton continueBtn = new AButton(iApp, iApp.assets().game.continueBtn[0][0], iApp.assets().game.continueBtn[0][1]);
        continueBtn.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {
                // Cancelling stops a pending switch from running after closing. run() reads
                // gameLog, which remove() sets to null.
                switchNumbersTask.cancel();
                close();
            }
        });

        table.pad(20f);

        // The table stacks four rows: the round label, the round number, the records panel and the
        // continue button.
        table.add(roundLabel).expandX().center().padTop(12f).spaceBottom(6f);
        table.row();
        table.add(roundNumbers).expandX().center().spaceBottom(25f);
        table.row();
        table.add(recordsAndMoneyGroup).spaceBottom(10f);
        table.row();
        table.add(continueBtn).expandX().center().spaceBottom(20f);

    }

    private void initRecordsAndMoney () {
        recordsAndMoneyGroup = new Table();

        bestRecordLabel = new VisLabel(iApp.userData().getBestRecordText(), "sporty-16.ttf", Colors.get(Colr.BRIGHT_YELLOW));

        recordsAndMoneyGroup.setBackground(new NinePatchDrawable(iApp.assets().collections.bgNinePatches[6]));
        recordsAndMoneyGroup.pad(4f);

        // The label shows the formatted total cash followed by the earnings in brackets, for
        // example a gain of 150 appends " (+150)".
        VisLabel moneyLabel = new VisLabel(
                MonetaryPolicy.spaceMoney(iApp.userData().getCash()) + " (+" + String.valueOf(gameLog.getCashEarned() ) + ")", "sporty-16.ttf", Colors.get(Colr.CASH_TEXT));
        Image cashIcon = new Image(iApp.assets().collections.cashIconMini);

        Table moneyIndicator = new Table();
        moneyIndicator.add(moneyLabel).padRight(4f);
        moneyIndicator.add(cashIcon);
        moneyIndicator.pack();

        recordsAndMoneyGroup.pad(12f);
        recordsAndMoneyGroup.add(bestRecordLabel).expandX().center();
        recordsAndMoneyGroup.row();
        recordsAndMoneyGroup.add(moneyIndicator).width(110).expandX().spaceBottom(4f);
        recordsAndMoneyGroup.row();
        recordsAndMoneyGroup.add(heartsGroup).expandX().center();
        // Packing sizes the panel to its three rows before initUI adds it to the main table.
        recordsAndMoneyGroup.pack();

    }

    @Override
    protected NinePatchDrawable getTableBg() {
        return new NinePatchDrawable(iApp.assets().collections.bgNinePatches[1]);
    }

    @Override
    public boolean remove() {

        gameLog = null;

        return super.remove();
    }
}
