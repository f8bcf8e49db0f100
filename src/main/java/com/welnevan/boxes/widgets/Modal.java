/*
 * Base for popup dialogs: a full-screen dim layer with a centred, nine-patch-backed table that
 * subclasses fill in initContents. Construction only stores settings and begin builds the dim and
 * the table, so subclasses can change fields such as fullwidth, outerPad or moveAmnt before
 * calling it. The table starts below centre and slides up while fading in. close fades the whole
 * group out, then closeFinalize notifies the ModalListener and removes the modal; the closing and
 * closeable flags gate this path.
 */
package com.welnevan.boxes.widgets;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.ColorTextureRegion;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.game.base.SuperTextButton;
import com.welnevan.boxes.game.overlays.ConfirmModal;
import com.welnevan.boxes.screens.HomeScreen;

public abstract class Modal extends GameGroup {

    public interface ModalListener {
        void closed();
    }

    protected IApplication iApp;
    protected ActorEntity dim;
    protected GameGroup tableGroup;
    protected Table table;
    private Action tableAction;
    float clearY;

    protected boolean fullwidth = true;
    protected boolean fullHeight = false;
    protected float outerPad = 20;

    protected ModalListener modalListener;
    protected float moveAmnt = 10;
    protected boolean closing = false;
    protected boolean closeable = true;
    protected float animDuration = 0.15f;
    protected float dimFadeDuration = 0.2f;
    protected boolean dimTouchExit;

    public Modal(IApplication iApp) {
        this(iApp, true);
    }

    public Modal(IApplication _iApp, boolean _dimTouchExit) {
        iApp = _iApp;
        dimTouchExit = _dimTouchExit;
    }

    /**
     * Nothing is shown until this runs; it builds the dim first, then the table.
     */
    public void begin() {
        makeDim(dimTouchExit);
        initTable();
    }

    protected void makeDim(boolean touchToExit) {
        // The dim is screen-sized, so it covers everything behind the modal and catches taps
        // outside the table.
        dim = new ActorEntity(new ColorTextureRegion(
                Colors.get(Colr.DIM), Graphics.WIDTH, Graphics.HEIGHT));

        addActor(dim);
        dim.addAction(getDimEnterAction());

        if (touchToExit) {
            dim.addListener(new ClickListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Once closing has started, further taps on the dim are ignored.
                    if (closing) {
                        return;
                    }

                    close();
                    super.touchUp(event, x, y, pointer, button);
                }
            });
        }
    }

    protected void close() {
        if (closeable && !closing) {
            closing = true;

            // The 0.1 s fade acts on the whole group, dim and table alike, before closeFinalize
            // runs.
            addAction(Actions.sequence(
                    Actions.fadeOut(0.1f, Interpolation.pow2Out),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            closeFinalize();

                        }
                    })
            ));
        }
    }

    protected void closeFinalize() {
        // The listener is told before remove() is called, because remove() clears modalListener.
        if (modalListener != null) modalListener.closed();
        remove();
    }

    protected abstract void initContents();

    protected NinePatchDrawable getTableBg() {
        return new NinePatchDrawable(iApp.assets().collections.bgNinePatches[1]);
    }

    protected void initTable() {
        tableGroup = new GameGroup();
        spawn(tableGroup);
        table = new Table();
        table.setBackground(getTableBg());

        // initContents runs after the background is set and before pack, so the table is measured
        // with its contents.
        initContents();

        table.pack();

        // Example: with outerPad at 20, the table may be at most Graphics.WIDTH - 40 wide and
        // Graphics.HEIGHT - 40 tall. A larger packed table is shrunk to that size. fullwidth,
        // which is on by default, and fullHeight force the full size even when the table is
        // smaller.
        float maxWidth = Graphics.WIDTH - outerPad * 2;
        float maxHeight = Graphics.HEIGHT - outerPad * 2;

        if (table.getWidth() > maxWidth || fullwidth) table.setWidth(maxWidth);
        if (table.getHeight() > maxHeight || fullHeight) table.setHeight(maxHeight);

        // The table is placed moveAmnt (10 by default) below centre; the moveBy of the same amount
        // in getTableAction leaves it exactly centred.
        tableGroup.spawn(table, Graphics.HALF_WIDTH, Graphics.HALF_HEIGHT - moveAmnt, Align.center);
        table.addAction(getTableAction());
    }

    @Override
    public boolean remove() {
        // Clears these references so a removed modal no longer reaches the app or its listener.
        iApp = null;
        modalListener = null;

        return super.remove();
    }

    protected void initQuitButton() {
        // The quit button belongs to the modal itself, outside the table, and sits at bottom
        // centre 30 units up.
        final SuperTextButton quitButton = new SuperTextButton("QUIT", "text button2");
        quitButton.addClickListener(iApp, new AButton.OnClickListener() {
            @Override
            public void onClick() {
                // Quitting asks for confirmation first: only confirmed() leaves for the home
                // screen, and canceled() does nothing.
                ConfirmModal confirmModal = new ConfirmModal(iApp,
                        "QUIT TO MENU",
                        "Your progress will not be saved.", new ConfirmModal.ConfirmationListener() {
                    @Override
                    public void confirmed() {
                        iApp.setScreen(new HomeScreen(iApp), true, true);
                    }

                    @Override
                    public void canceled() {

                    }
                });

                spawn(confirmModal);
            }
        });
        quitButton.getLabel().setAlignment(Align.center);
        quitButton.pad(4);
        quitButton.pack();
        spawn(quitButton, Graphics.HALF_WIDTH, 30, Align.bottom);
    }

    /**
     * moveAmnt and animDuration are read when this is called, so any changes to them must come
     * before begin().
     */
    protected Action getTableAction() {
        return Actions.parallel(
                Actions.moveBy(0, moveAmnt, animDuration, Interpolation.pow2Out),
                Actions.fadeIn(animDuration, Interpolation.pow2Out));
    }

    public Action getDimEnterAction() {
        return Actions.fadeIn(dimFadeDuration, Interpolation.pow2Out);
    }


}
