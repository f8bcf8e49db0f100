/*
 * Builds the home menu: a title, a framed picker for the selected box with arrow buttons and a
 * new-game button, and rows of navigation buttons. It also shows a record-and-money panel and an
 * optional letter button. The build order matters, because each row is positioned from the top of
 * the row spawned before it. After the UI is built, checkPopups shows either the holiday popup or
 * the rate-app prompt. Closing that popup re-runs the check, so the two can appear one after the
 * other. closed() refreshes the money display after any modal that may have changed cash.
 */
package com.welnevan.boxes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.ScreenBase;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.collection.AdForCashButton;
import com.welnevan.boxes.collection.BoxGridItem;
import com.welnevan.boxes.database.Holiday;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.game.entities.MoneyIndicator;
import com.welnevan.boxes.game.entities.TrophyIndicator;
import com.welnevan.boxes.game.logic.GameLog;
import com.welnevan.boxes.promotional.LetterButton;
import com.welnevan.boxes.promotional.PopupModal;
import com.welnevan.boxes.promotional.RateAppModal;
import com.welnevan.boxes.widgets.Modal;

import java.util.concurrent.TimeUnit;

public class HomeScreen extends ScreenBase implements Modal.ModalListener {
    /**
     * The rate-app prompt needs at least this many games played.
     */
    public static int MIN_PLAYS_BEFORE_RATE_APP = 10;
    /**
     * One day in milliseconds (86,400,000) must pass since the rate-app prompt was last seen.
     */
    public static long RATE_APP_FREQ = TimeUnit.DAYS.toMillis(1);
    GameGroup mainGroup, overlayGroup;
    Image title;
    Table rootTable;
    Table recordsAndMoneyGroup;
    BoxGridItem selectedBox;
    AButton collectionButton, infoButton;
    int pad = 4;
    private int halfPad = 2;
    MoneyIndicator moneyIndicator;
    LetterButton letter;
    /**
     * Refreshes money first, because the holiday popup grants cash. Then it checks again; the
     * holiday is already acknowledged by then, so the check moves on to the rate-app prompt.
     */
    private Modal.ModalListener popupModalListener = new Modal.ModalListener() {
        @Override
        public void closed() {
            HomeScreen.this.closed();
            checkPopups();
        }
    };

    public HomeScreen(IApplication iApp) {
        super(iApp);
        begin();
    }

    @Override
    protected void begin() {
        super.begin();
        Gdx.app.log("tttt HomeScreen", "home: Homenow");
        initUI();
    }

    private void initUI() {
        Gdx.app.log("tttt HomeScreen", "init: ");
        initBg();
        rootTable = new Table();
        mainGroup = new GameGroup();
        overlayGroup = new GameGroup();
        stage.addActor(mainGroup);
        stage.addActor(overlayGroup);
        Gdx.app.log("tttt HomeScreen", "init2: ");
        initTitle();
        initSelectedFrame();
        initNewGameBtn();
        // Must run before initTopRow, which places its buttons from infoButton's top. initTopRow
        // in turn must run before initRecordsAndMoney, which uses collectionButton's top.
        InitBottomRow();
        initTopRow();
        initRecordsAndMoney();
        initLetter();
        checkPopups();
        Gdx.app.log("tttt HomeScreen", "has init UI: ");
    }

    private void checkPopups() {
        Gdx.app.log("tttt HomeScreen", "getAckHolidays: " + iApp.userData().getAcknowledgedHolidays());
        // The reward is granted and the holiday acknowledged when the popup is shown, not when it
        // closes. This way the 3000 cash and the Pumpkin box are given once per acknowledgement.
        if(isHoliday()){
            PopupModal popupModal = new PopupModal(iApp, popupModalListener, iApp.assets().home.halloweenUpdate);
            overlayGroup.spawn(popupModal);
            iApp.userData().acknowledgeHoliday("halloween");
            iApp.userData().recieveCash(3000);
            iApp.userData().boxCollection().setBoxOwned("Pumpkin", true);
        } else {
            initRateApp();
        }
    }

    public boolean isHoliday(){
        // True only while the current holiday is "halloween" and it has not yet been acknowledged.
        return Holiday.getHoliday().equals("halloween") && !iApp.userData().getAcknowledgedHolidays().contains("halloween");
    }

    private void initRateApp() {
        // Needs all three at once: at least 10 games played, a full day since lastSeen, and the
        // prompt not dismissed.
        if (iApp.userData().gamesPlayed() >= MIN_PLAYS_BEFORE_RATE_APP && iApp.userData().getRateAppLastSeen() + RATE_APP_FREQ < System.currentTimeMillis() && !iApp.userData().isRateAppDissmissed()) {
            RateAppModal rateAppModal = new RateAppModal(iApp);
            overlayGroup.spawn(rateAppModal);
        }
    }

    private void initLetter() {
        // Shown whenever the letter is unredeemed and at least one game has been played or the
        // player has toilet paper.
        if ((!iApp.userData().isLetterRedeemed() && iApp.userData().gamesPlayed() > 0) || (iApp.userData().hasToiletPaper() && !iApp.userData().isLetterRedeemed())) {
            letter = new LetterButton(iApp, overlayGroup, this);
            mainGroup.spawn(letter, 226, 440, Align.center);
        }
    }

    private void initTitle() {
        title = new Image(iApp.assets().home.title);
        // Doubles the art's size, then places its bottom edge centred at y = 362.
        title.setSize(title.getWidth() * 2, title.getHeight() * 2);
        mainGroup.spawn(title, Graphics.HALF_WIDTH, 362, Align.bottom);
    }

    private void initRecordsAndMoney() {
        recordsAndMoneyGroup = new Table();
        recordsAndMoneyGroup.setBackground(new NinePatchDrawable(iApp.assets().collections.bgNinePatches[1]));
        TrophyIndicator trophyGroup = new TrophyIndicator(iApp);
        moneyIndicator = new MoneyIndicator(iApp);
        recordsAndMoneyGroup.pad(8);
        recordsAndMoneyGroup.row();
        recordsAndMoneyGroup.add(trophyGroup).left().spaceRight(8);
        recordsAndMoneyGroup.add(moneyIndicator).right();
        recordsAndMoneyGroup.pack();
        // Placed with its bottom 4 px above the collection button, so collectionButton must
        // already exist.
        mainGroup.spawn(recordsAndMoneyGroup, Graphics.HALF_WIDTH, collectionButton.getTop() + pad, Align.bottom);
    }

    private void initTopRow() {

        collectionButton = new AButton(iApp,
                iApp.assets().collections.collectionPickAndWinButton[0][0],
                iApp.assets().collections.collectionPickAndWinButton[0][1]);
        collectionButton.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {
                setScreen(new CollectionScreen(iApp), false, true);
            }
        });

        AButton pickAndWinButton = new AButton(iApp,
                iApp.assets().collections.collectionPickAndWinButton[1][0],
                iApp.assets().collections.collectionPickAndWinButton[1][1]);
        pickAndWinButton.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {
                setScreen(new PickAndWinScreen(iApp), false, true);
            }
        });

        // Both buttons sit 2 px above the info button's top. Collection is anchored at its
        // bottom-left (x = 34) and pick-and-win at its bottom-right (x = 236).
        mainGroup.spawn(collectionButton, 34, infoButton.getTop() + halfPad, Align.bottomLeft);
        mainGroup.spawn(pickAndWinButton, 236, infoButton.getTop() + halfPad, Align.bottomRight);
    }

    private void InitBottomRow() {
        infoButton = new AButton(iApp,
                iApp.assets().collections.collectionPickAndWinButton[4][0],
                iApp.assets().collections.collectionPickAndWinButton[4][1]);
        infoButton.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {
                setScreen(new SettingsScreen(iApp), false, true);
            }
        });

        // Given the overlay group and this screen, whose closed() refreshes the money panel.
        AdForCashButton adForCashBtn = new AdForCashButton(iApp, overlayGroup, this);

        mainGroup.spawn(infoButton, 34, 30, Align.bottomLeft);
        mainGroup.spawn(adForCashBtn, 236, 30, Align.bottomRight);

    }

    /**
     * Tapping the displayed box opens the collection scrolled to the selected box. Touch-down
     * needs no handling here.
     */
    BoxGridItem.GridItemOnClick gridItemOnClick = new BoxGridItem.GridItemOnClick() {

        @Override
        public void touchedDown() {

        }

        @Override
        public void clicked(BoxGridItem gridItem) {
            goToCollections();
        }
    };

    private void initSelectedFrame() {
        GameGroup frameGroup = new GameGroup();
        Image bg = new Image(new NinePatchDrawable(iApp.assets().collections.bgNinePatches[1]));

        // Copies are flipped so the left arrow mirrors the right arrow's art without altering the
        // regions that rightButton uses.
        TextureRegion leftButtonUp = new TextureRegion(iApp.assets().home.arrowButton[0]);
        TextureRegion leftButtonDown = new TextureRegion(iApp.assets().home.arrowButton[1]);
        leftButtonDown.flip(true, false);
        leftButtonUp.flip(true, false);

        AButton leftButton = new AButton(iApp, leftButtonUp, leftButtonDown);
        AButton rightButton = new AButton(iApp, iApp.assets().home.arrowButton[0], iApp.assets().home.arrowButton[1]);
        selectedBox = new BoxGridItem(iApp, iApp.userData().boxCollection().getSelectedBox().id, gridItemOnClick, 130, 130);

        leftButton.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {
                Gdx.app.log("tttt HomeScreen", "next: " + iApp.userData().boxCollection().getNextOwnedOf(iApp.userData().boxCollection().getSelectedId(), -1));
                // Steps backward (-1) through owned boxes from the current selection. It updates
                // the display first and then stores the new selection.
                String newSelectedId = iApp.userData().boxCollection().getNextOwnedOf(iApp.userData().boxCollection().getSelectedId(), -1);
                selectedBox.changeBox(newSelectedId);
                iApp.userData().boxCollection().setSelectedId(newSelectedId);
            }
        });

        rightButton.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {
                Gdx.app.log("tttt HomeScreen", "next: " + iApp.userData().boxCollection().getNextOwnedOf(iApp.userData().boxCollection().getSelectedId(), 1));
                // Same as the left arrow, stepping forward (+1).
                String newSelectedId = iApp.userData().boxCollection().getNextOwnedOf(iApp.userData().boxCollection().getSelectedId(), 1);
                selectedBox.changeBox(newSelectedId);
                iApp.userData().boxCollection().setSelectedId(newSelectedId);
            }
        });

        AButton newGameBtn = new AButton(iApp, iApp.assets().game.continueBtn[1][0], iApp.assets().game.continueBtn[1][1]);
        newGameBtn.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {
                startNewGame();
            }
        });

        final int padding = 8;

        // 146 × 192 fits the 130-wide box with 8 px padding on each side: 8 + 130 + 8 = 146.
        frameGroup.setSize(146, 192);
        bg.setSize(frameGroup.getWidth(), frameGroup.getHeight());

        frameGroup.spawn(bg);
        frameGroup.spawn(selectedBox, padding, frameGroup.getHeight() - padding, Align.topLeft);
        frameGroup.spawn(newGameBtn, padding, padding);
        // The arrows sit 10 px outside the background's left and right edges, 120 px above its
        // bottom.
        frameGroup.spawn(leftButton, bg.getX() - 10, bg.getY() + 120, Align.right);
        frameGroup.spawn(rightButton, bg.getRight() + 10, bg.getY() + 120, Align.left);

        mainGroup.spawn(frameGroup, Graphics.HALF_WIDTH, 260, Align.center);
    }

    private void goToCollections() {
        // Passing true makes CollectionScreen scroll to the selected box as soon as it opens.
        setScreen(new CollectionScreen(iApp, true), true, true);
    }


    private void initNewGameBtn() {
        AButton gameButton = new AButton(iApp,
                iApp.assets().home.newGameButton[0][0],
                iApp.assets().home.newGameButton[0][1]);
        gameButton.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {
                startNewGame();
            }
        });
    }

    private void initBg() {
        Image bg = new Image(iApp.assets().home.homescreenBg);
        bg.setSize(Graphics.WIDTH, Graphics.HEIGHT);
        stage.addActor(bg);
    }

    private void startNewGame() {
        // Each game starts with a fresh GameLog.
        setScreen(new GameScreen(iApp, new GameLog()), false, true);
    }

    @Override
    protected void onBackPressed() {
        // Back on the home screen quits the app.
        Gdx.app.exit();
    }

    @Override
    public void closed() {
        moneyIndicator.refreshCount();
        recordsAndMoneyGroup.pack();
    }
}
