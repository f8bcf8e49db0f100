/*
 * Builds the collection ("vault") screen: a vertically scrolling list of every catalog box, split
 * into an owned grid and a locked grid, each under a header showing its count. The screen layers
 * its groups as content, frame, dash, modal and overlay. Tapping a grid item opens a BoxInfoModal
 * unless the touch became a drag. Closing that modal calls refreshScreen, which updates selection
 * marks on every item. If refreshData was called in the meantime, refreshScreen also rebuilds the
 * whole scroll pane, so items move between grids after a purchase.
 */
package com.welnevan.boxes.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.welnevan.boxes.assets.AudioPlayer;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.ColorTextureRegion;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.collection.BoxGridItem;
import com.welnevan.boxes.collection.BoxInfoModal;
import com.welnevan.boxes.collection.CollectionHeader;
import com.welnevan.boxes.collection.ItemScreen;
import com.welnevan.boxes.database.BoxModel;
import com.welnevan.boxes.database.BoxSkinCatalog;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.layout.GridGroup;
import com.kotcrab.vis.ui.widget.VisLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing all boxes from BoxSkinCatalog and letting the player inspect them. The dash,
 * title and buttons come from ItemScreen through the overridden getters below.
 */
public class CollectionScreen extends ItemScreen {

    CollectionHeader unlockedHeader, lockedHeader;
    ScrollPane scrollPane;
    GridGroup unlockedSkinGrid, lockedSkinGrid;
    List<BoxGridItem> gridItems;
    VerticalGroup scrollContent;
    BoxGridItem selectedItem;
    GameGroup frameGroup, contentGroup, modalGroup;
    /**
     * topFramePadding leaves room at the top for the dash. With 4 and 69 the scroll pane is HEIGHT
     * - 73 tall and WIDTH - 8 wide.
     */
    float framePadding = 4, topFramePadding = 69;
    BoxInfoModal infoModal;
    /**
     * Set by pan or fling on the scroll pane and cleared on each item touch-down, so a drag that
     * starts on an item does not count as a click.
     */
    boolean moved = false;
    /**
     * Set by refreshData. It is acted on only the next time a modal closes.
     */
    boolean shouldRefresh = false;
    /**
     * When true, the list opens already scrolled to the selected box.
     */
    boolean gotoSelected = false;

    public CollectionScreen(IApplication iApp) {
        super(iApp);
        begin();
    }

    public CollectionScreen(IApplication iApp, boolean gotoSelected) {
        super(iApp);
        // Must be assigned before begin(), because begin runs initUI, which reads it.
        this.gotoSelected = gotoSelected;
        begin();
    }

    @Override
    protected void begin() {
        super.begin();
        initUI();
    }

    @Override
    public void show() {
        iApp.analytics().fireAtVaultEvent();
        super.show();
    }

    /**
     * Actors added later to the stage draw above earlier ones and get hits first. Modals and the
     * overlay therefore cover the frame, and the frame covers the scroll pane.
     */
    private void initUI() {
        initBg();
        contentGroup = new GameGroup();
        frameGroup = new GameGroup();
        // childrenOnly keeps the group itself from taking touches. Since the frame actor is also
        // untouchable, drags reach the scroll pane below.
        frameGroup.setTouchable(Touchable.childrenOnly);
        modalGroup = new GameGroup();
        overlayGroup = new GameGroup();
        stage.addActor(contentGroup);
        stage.addActor(frameGroup);
        stage.addActor(dashGroup);
        stage.addActor(modalGroup);
        stage.addActor(overlayGroup);
        overlayGroup.setTouchable(Touchable.childrenOnly);
        initFrame();
        initDash();
        initScrollPane();

        if (gotoSelected) {
            // Relies on initScrollPane having built the grids and pack()ed the content, so
            // selectedItem and the content's preferred height are known.
            scrollToSelected(true);
        }
    }

    /**
     * Builds the headers, both grids and a new gridItems list from scratch. refreshScreen calls it
     * again to rebuild everything after ownership changes.
     */
    private void initScrollPane() {
        scrollContent = new VerticalGroup();
        unlockedSkinGrid = new GridGroup(80, 4);
        lockedSkinGrid = new GridGroup(80, 4);
        initHeaders();

        scrollPane = new ScrollPane(scrollContent);
        // A capture listener sees the gesture before the grid items do. This lets it mark the
        // touch as a drag before the item's click arrives.
        scrollPane.addCaptureListener(new ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                moved = true;
            }

            @Override
            public void fling(InputEvent event, float x, float y, int button) {
                moved = true;
            }
        });
        scrollPane.setSize(Graphics.WIDTH - framePadding * 2, Graphics.HEIGHT - (framePadding + topFramePadding));
        // Only vertical scrolling is allowed.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setupOverscroll(40, 200, 800);
        unlockedSkinGrid.setItemHeight(100);
        lockedSkinGrid.setItemHeight(100);
        unlockedSkinGrid.setWidth(Graphics.WIDTH - framePadding * 2);
        lockedSkinGrid.setWidth(Graphics.WIDTH - framePadding * 2);
        scrollContent.padLeft(framePadding + 7);
        scrollContent.padBottom(framePadding + 7);
        scrollContent.padTop(4);
        initSkinGrids();
        scrollContent.fill();
        scrollContent.addActor(unlockedHeader);
        scrollContent.addActor(unlockedSkinGrid);
        scrollContent.addActor(lockedHeader);
        scrollContent.addActor(lockedSkinGrid);
        // pack() and layout() fix the content's preferred height now, which scrollToSelected needs
        // right away.
        scrollContent.pack();
        scrollPane.layout();
        contentGroup.spawn(scrollPane, 0, 0);
    }

    private void scrollToSelected(boolean snap) {
        // Takes a point 2 × (item height + 4) above the selected item's bottom: 208 for 100-tall
        // items. It converts that point into scrollContent coordinates.
        Vector2 selectedCoords = selectedItem.localToAscendantCoordinates(scrollContent, new Vector2(0, (selectedItem.getHeight() + 4) * 2));
        // Scroll Y counts down from the top of the content, so prefHeight - y puts that point at
        // the top of the viewport. About 108 px of context stays visible above the item.
        scrollPane.setScrollY(scrollContent.getPrefHeight() - selectedCoords.y);
        // Without snapping, only the target is set and the pane animates from its current visual
        // position.
        if(snap) scrollPane.updateVisualScroll();
    }

    private void initHeaders() {
        unlockedHeader = new CollectionHeader(iApp.assets(), "UNLOCKED");
        lockedHeader = new CollectionHeader(iApp.assets(), "LOCKED");
        refreshCounts();
    }

    private void refreshCounts() {
        unlockedHeader.refreshCount(iApp.userData().boxCollection().ownedCount(), BoxSkinCatalog.boxModels.size());
        // The locked count is the catalog size minus owned boxes. For example, 40 boxes with 12
        // owned gives 12/40 and 28/40.
        lockedHeader.refreshCount(BoxSkinCatalog.boxModels.size() - iApp.userData().boxCollection().ownedCount(), BoxSkinCatalog.boxModels.size());
    }

    /**
     * Walks the catalog in order. Owned boxes go to the unlocked grid and the rest to the locked
     * grid. gridItems keeps every item in catalog order. selectedItem becomes the owned item whose
     * id matches the selected id.
     */
    private void initSkinGrids() {
        gridItems = new ArrayList<BoxGridItem>();
        for (int i = 0; i < BoxSkinCatalog.boxModels.size(); i++) {
            BoxModel currBox = BoxSkinCatalog.boxModels.get(i);
            BoxGridItem gridItem;
            if (iApp.userData().boxCollection().owns(currBox.id)) {
                gridItem = new BoxGridItem(iApp, currBox.id, listener, 80, 100);
                unlockedSkinGrid.addActor(gridItem);
                // Item sounds are off; the click handler below plays its own sound instead.
                gridItem.setSoundEnabled(false);
                if (iApp.userData().boxCollection().getSelectedId().equals(currBox.id)) {
                    selectedItem = gridItem;
                }
            } else {
                gridItem = new BoxGridItem(iApp, currBox.id, listener, 80, 100);
                lockedSkinGrid.addActor(gridItem);
                gridItem.setSoundEnabled(false);
            }
            gridItems.add(gridItem);
        }
    }

    private Modal.ModalListener modalListener = new Modal.ModalListener() {
        @Override
        public void closed() {
            refreshScreen();
        }
    };

    private BoxGridItem.GridItemOnClick listener = new BoxGridItem.GridItemOnClick() {
        @Override
        public void touchedDown() {
            moved = false;
        }

        @Override
        public void clicked(BoxGridItem gridItem) {
            // A click is ignored after a drag, and also while a modal is already open, so modals
            // never stack.
            if (!moved && !modalGroup.hasChildren()) {
                spawnInfoModal(gridItem.getBoxModel());
                iApp.audioPlayer().playSound("button-up.mp3", AudioPlayer.SFX_VOLUME_SOFT);
            }
        }
    };

    private void spawnInfoModal(BoxModel model) {
        infoModal = new BoxInfoModal(iApp, model, modalListener, this);
        modalGroup.addActor(infoModal);
    }

    /**
     * Re-marks the selected item and refreshes every item and the dash. The full rebuild runs only
     * when refreshData has flagged it.
     */
    private void refreshScreen() {
        String selectedId = iApp.userData().boxCollection().getSelectedId();
        for (BoxGridItem g : gridItems) {
            g.checkIfSelected(selectedId);
            g.refresh();
        }
        refreshDash();
        if (shouldRefresh) {
            float currentScroll = scrollPane.getScrollY();
            // The old pane is removed before initScrollPane spawns a new one, so two panes never
            // sit in contentGroup.
            scrollPane.remove();
            initScrollPane();
            // The old offset is restored and snapped first. Then scrollToSelected(false) sets only
            // the target, so the new list scrolls smoothly from where the player was to the
            // selected box.
            scrollPane.setScrollY(currentScroll);
            scrollPane.updateVisualScroll();
            scrollToSelected(false);
            shouldRefresh = false;
        }
    }

    private void initFrame() {
        ActorEntity frame = new ActorEntity(iApp.assets().collections.frame);
        frame.setTouchable(Touchable.disabled);
        frameGroup.spawn(frame);
    }

    @Override
    protected AButton getXButton() {
        return new AButton(iApp,
                iApp.assets().collections.xBtn[0][0],
                iApp.assets().collections.xBtn[0][1]);
    }

    @Override
    protected VisLabel getTitle() {
        return new VisLabel("MY VAULT", "davidpix-mar-ylw.ttf", Color.WHITE);
    }

    @Override
    protected AButton getRightButton() {
        return new AButton(iApp,
                iApp.assets().collections.collectionPickAndWinButton[1][0],
                iApp.assets().collections.collectionPickAndWinButton[1][1]);
    }

    @Override
    protected void onRightButtonClicked() {
        // The right button leads to the pick-and-win screen.
        setScreen(new PickAndWinScreen(iApp), false, true);
    }

    private void initBg() {
        stage.addActor(new ActorEntity(new ColorTextureRegion(Colors.get(Colr.COLLECTION_BG), Graphics.WIDTH, Graphics.HEIGHT)));
    }

    @Override
    public void dispose() {
        // Cleared before the superclass disposes the stage.
        gridItems = null;
        super.dispose();
    }

    @Override
    public void refreshData() {
        // Only flags a rebuild. refreshScreen does the work when the next modal closes.
        shouldRefresh = true;
    }
}
