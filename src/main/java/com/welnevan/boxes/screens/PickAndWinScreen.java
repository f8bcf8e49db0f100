/*
 * Builds the pick-and-win screen: four cards laid over a matching grid of plain backgrounds, a
 * frame on top, and an info bar above the cards. Tapping a card hides it and opens a
 * PickedCardModal that starts at the card's position. The modal reports spending and unlocks
 * through listener and calls modalListener when it closes. That close handler refreshes the cards,
 * the vault button, the round and the dash. When no hidden boxes remain, or every box is
 * collected, a new card set is started and the screen is replaced by a fresh instance.
 */
package com.welnevan.boxes.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.ColorTextureRegion;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.collection.ItemScreen;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.pickandwin.CardItem;
import com.welnevan.boxes.pickandwin.PickedCardModal;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.layout.GridGroup;
import com.kotcrab.vis.ui.widget.VisLabel;

import java.util.ArrayList;
import java.util.List;

public class PickAndWinScreen extends ItemScreen {

    GridGroup cardGroup;
    GridGroup bgGroup;
    VerticalGroup mainVertGroup;
    GameGroup contentGroup;
    GameGroup frameGroup;
    GameGroup modalGroup;

    AButton myVaultBtn;

    GameGroup infoGroup;

    Label countLabel;

    /**
     * Horizontal inset: the info bar is 4 * 2 + 8 = 16 px narrower than the stage.
     */
    float framePadding = 4;
    /**
     * The info bar's top edge sits 74 + 3 = 77 px below the stage top.
     */
    float topFramePadding = 74;

    List<CardItem> cardItems;

    Label cashLabel;

    /**
     * Set by boxUnlocked while a modal is open and cleared by refreshNewCount when it closes, so
     * the vault button pulses once per unlock.
     */
    boolean flashMyVault = false;

    public PickAndWinScreen(IApplication iApp) {
        super(iApp);
        begin();
    }

    @Override
    protected AButton getXButton() {
        return new AButton(iApp,
                iApp.assets().collections.xBtn[1][0],
                iApp.assets().collections.xBtn[1][1]);
    }

    @Override
    protected VisLabel getTitle() {
        return new VisLabel("PICK & WIN", "davidpix-btn-ylw-32.ttf", Color.WHITE);
    }

    @Override
    protected AButton getRightButton() {
        return new AButton(
                iApp,
                iApp.assets().collections.collectionPickAndWinButton[0][0],
                iApp.assets().collections.collectionPickAndWinButton[0][1]);
    }

    @Override
    protected void onRightButtonClicked() {
        setScreen(new CollectionScreen(iApp), false, true);
    }


    @Override
    protected void begin() {
        super.begin();
        initUI();
    }

    private void initUI() {
        initBg();

        initGroups();

        initFrame();

        initDash();

        initScrollPane();
    }


    @Override
    public void show() {
        iApp.analytics().fireAtPAW();
        super.show();
    }

    private void initGroups() {
        //Groups
        contentGroup = new GameGroup();
        frameGroup = new GameGroup();
        // childrenOnly keeps the frame group itself from catching taps, so they reach the content
        // below while its child buttons stay clickable.
        frameGroup.setTouchable(Touchable.childrenOnly);
        modalGroup = new GameGroup();
        overlayGroup = new GameGroup();

        // Actors added later draw on top and get touches first, so modals cover the frame and
        // dash, and the overlay covers everything.
        stage.addActor(contentGroup);
        stage.addActor(frameGroup);
        stage.addActor(dashGroup);
        stage.addActor(modalGroup);
        stage.addActor(overlayGroup);

        overlayGroup.setTouchable(Touchable.childrenOnly);
    }

    private void initHud() {
        AButton moreMoneyButton = new AButton(iApp,
                iApp.assets().collections.refillCashButton[0][0],
                iApp.assets().collections.refillCashButton[0][1]);

        AButton moreKeysButton = new AButton(iApp,
                iApp.assets().collections.refillCashButton[0][0],
                iApp.assets().collections.refillCashButton[0][1]);


        frameGroup.spawn(moreMoneyButton,
                104,
                415);

        frameGroup.spawn(moreKeysButton,
                238,
                415);

    }

    private void initScrollPane() {
        initCardGrid();

        initInfoGroup();

        //main group
        contentGroup.spawn(bgGroup, Graphics.HALF_WIDTH, 190, Align.center);
        contentGroup.spawn(cardGroup, Graphics.HALF_WIDTH, 190, Align.center);

        contentGroup.spawn(infoGroup, Graphics.HALF_WIDTH,  Graphics.HEIGHT - (topFramePadding + 3), Align.top);

    }

    private void initInfoGroup() {
        infoGroup = new GameGroup();
        infoGroup.setSize(Graphics.WIDTH - framePadding * 2 - 8, 38);

        Image bg = new Image(iApp.assets().collections.bgNinePatches[0]);
        bg.setSize(infoGroup.getWidth(), infoGroup.getHeight());
        infoGroup.spawn(bg);


        countLabel = new VisLabel("Tap a card for a chance to win a box! ");
        countLabel.setWidth(infoGroup.getWidth() - 20);
        countLabel.setAlignment(Align.center);
        countLabel.setWrap(true);

        // With every box collected, the prompt is replaced by the congratulation text; otherwise
        // refreshBoxCount may start a new round at once.
        if(iApp.userData().isAllBoxesCollected()) {
            countLabel.setText("Congratulations! You've collected every box in the game!");
        }
        else {
            refreshBoxCount();
        }

        infoGroup.spawn(countLabel,  infoGroup.getWidth() / 2, infoGroup.getHeight() / 2, Align.center);
    }

    private void refreshBoxCount() {
        // start a new round once every hidden box is found
        if(iApp.userData().boxesHidden() == 0 || iApp.userData().isAllBoxesCollected())  {

            // The new card set is stored in user data before the fresh screen is built, so that
            // screen's initCardGrid reads the new cards.
            iApp.userData().startNewCardSet();
            setScreen(new PickAndWinScreen(iApp), true, true);
        }


    }

    private CardItem.CardClickListner cardClickListner = new CardItem.CardClickListner() {
        @Override
        public void onCardClicked(CardItem cardItem) {

            // Card coordinates are local to cardGroup, so adding the group's offset gives the
            // card's position in the parent's space, where the modal starts.
            PickedCardModal pickedCardModal = new PickedCardModal(iApp,
                    cardItem.getCardModel(), modalListener, listener,
                    cardItem.getX() + cardGroup.getX(),
                    cardItem.getY() + cardGroup.getY());
            modalGroup.spawn(pickedCardModal);

            // Hidden rather than removed, so the card stays in cardItems and refreshScreen still
            // calls refresh on it.
            cardItem.setVisible(false);
        }
    };

    private void initCardGrid() {
        cardItems = new ArrayList<CardItem>();

        int cardWidth = 90;
        int cardHeight = 140;
        // Cells are 90 px wide with 12 px spacing; a width of 12 + 90 + 12 + 90 + 12 = 216 fits
        // exactly two columns, so four items form a 2 x 2 grid.
        cardGroup = new GridGroup(cardWidth, 12);
        bgGroup = new GridGroup(cardWidth, 12);

        cardGroup.setItemHeight(cardHeight);
        bgGroup.setItemHeight(cardHeight);

        cardGroup.setWidth(216);
        bgGroup.setWidth(216);

        // No cards are added once every box is collected, but the four backgrounds below are still
        // added, so the grid shows empty slots.
        if(!iApp.userData().isAllBoxesCollected()) {
            // The loop runs i = 0..3, making four cards, so getCardData() must hold at least four
            // entries.
            for(int i = 0; i <= 3; i++) {
                CardItem cardItem = new CardItem(iApp,
                        iApp.userData().getCardData()[i],
                        cardClickListner,
                        cardWidth, cardHeight);

                cardItems.add(cardItem);
                cardGroup.addActor(cardItem);
            }
        }

        for(int i = 0; i <= 3; i++) {
            Image bg = new Image(
                    iApp.assets().collections.bgNinePatches[0]);

            bg.setSize(cardWidth, cardHeight);

            bgGroup.addActor(bg);
        }

        // pack sizes each grid to its 2 x 2 layout, which lets the centred spawn in initScrollPane
        // place the grids correctly.
        bgGroup.pack();
        cardGroup.pack();
    }

    PickAndWinScreenListener listener = new PickAndWinScreenListener() {
        @Override
        public void spendCash(int amnt) {
            iApp.userData().spendCash(amnt);
            // The dash is refreshed right away, so the cash shown updates while the modal is still
            // open.
            refreshDash();
        }

        @Override
        public void boxUnlocked() {
            flashMyVault = true;
        }
    };

    private Modal.ModalListener modalListener = new Modal.ModalListener() {
        @Override
        public void closed() {
            refreshScreen();
        }
    };


    /**
     * Runs on every modal close; refreshBoxCount may replace this screen with a new round before
     * refreshDash runs.
     */
    private void refreshScreen() {
        for(CardItem c : cardItems) {
            c.refresh();
        }
        refreshNewCount();
        refreshBoxCount();
        refreshDash();
    }


    private void refreshNewCount() {
        if(flashMyVault) {
            // Swaps to the third texture pair, then pulses the button to 1.1x and back over 0.1 s
            // each; clearing the flag keeps the next close from repeating it.
            rightButton.setUpTextures(
                    iApp.assets().collections.collectionPickAndWinButton[2][0],
                    iApp.assets().collections.collectionPickAndWinButton[2][1]);


            rightButton.addAction(
                    Actions.sequence(
                            Actions.scaleTo(1.1f, 1.1f, 0.1f),
                            Actions.scaleTo(1f, 1f, 0.1f)
                    )
            );

            flashMyVault = false;
        }
    }


    private void initFrame() {
        ActorEntity frame = new ActorEntity(iApp.assets().collections.pickandwinFrame);
        frame.setTouchable(Touchable.disabled);
        frameGroup.addActor(frame);
    }

    private void initBg() {
        stage.addActor(new ActorEntity(new ColorTextureRegion(Colors.get(Colr.COLLECTION_BG), Graphics.WIDTH, Graphics.HEIGHT)));
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void dispose() {
        cardItems = null;
        super.dispose();
    }


    /**
     * Implemented by listener and passed to each PickedCardModal, so the modal can deduct cash and
     * signal an unlock back to this screen.
     */
    public interface PickAndWinScreenListener {
        void spendCash(int amnt);
        void boxUnlocked();
    }
}
