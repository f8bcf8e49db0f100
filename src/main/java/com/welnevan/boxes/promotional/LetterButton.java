/*
 * Shows a tappable letter sprite that grows in and then idles with a looping pulse: a shaking
 * pulse while the letter is unread, and a slower plain pulse once it is read. A release over the
 * button checks the box collection. If the player owns "Toilet Paper", the button pays the reward
 * and removes itself. Otherwise it opens the letter's content modal, whose close marks the letter
 * opened. Both the intro animation and that close end in setIdleAction, which reads the opened
 * flag to pick a loop.
 */
package com.welnevan.boxes.promotional;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.TextureSprite;
import com.welnevan.boxes.database.MonetaryPolicy;
import com.welnevan.boxes.game.base.GameEntity;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.motion.Motions;
import com.welnevan.boxes.widgets.Modal;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class LetterButton extends GameEntity {

    /**
     * Unread idle loop: shrink to 0.9 and back over 0.5 s each, then shake. It is kept as a field
     * so the press handler can remove this exact instance.
     */
    Action unOpenedAction = forever(sequence(scaleTo(.9f, .9f, .5f, Interpolation.pow2Out),
            scaleTo(1f, 1f, .5f, Interpolation.pow2Out), Motions.shake(this)));
    /**
     * Read idle loop: the same pulse at 0.8 s per half, without the shake.
     */
    Action openedAction = forever(sequence(scaleTo(.9f, .9f, .8f, Interpolation.pow2Out),
            scaleTo(1f, 1f, .8f, Interpolation.pow2Out)));

    IApplication iApp;
    Modal.ModalListener modalListener;
    GameGroup overlayGroup;

    public LetterButton(IApplication iApp, GameGroup overlayGroup, Modal.ModalListener modalListener) {
        super();

        setMainGraphic(new TextureSprite(iApp.assets().game.letter));
        this.iApp = iApp;
        this.modalListener = modalListener;
        this.overlayGroup = overlayGroup;

        initAnimation();

        addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A press shrinks the button to 0.9 in 0.1 s and drops the unread loop, so that
                // loop's scaling cannot fight the press feedback.
                addAction(scaleTo(0.9f, 0.9f, .1f, Interpolation.pow2Out));
                removeAction(unOpenedAction);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                addAction(scaleTo(1f, 1f, .1f, Interpolation.pow2Out));
                // A release over the button opens the letter; one dragged off it, or a cancelled
                // press, does not.
                if (isOver(event.getListenerActor(), x, y)) onClick();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        // The centre origin makes every scale action pulse around the middle of the sprite rather
        // than a corner.
        setOrigin(Align.center);
    }

    private void onClick() {
        // Owning the box completes the letter. The completed modal receives modalListener before
        // remove() clears that field, so it keeps its own reference.
        if (iApp.userData().boxCollection().owns("Toilet Paper")) {
            LetterCompletedModal completedModal = new LetterCompletedModal(iApp, modalListener);
            overlayGroup.spawn(completedModal);

            // The cash, the analytics event and the prize flag are all recorded before the button
            // removes itself from the stage.
            iApp.userData().recieveCash(MonetaryPolicy.LETTER_REWARD);
            iApp.analytics().fireCompletedLetter();
            iApp.userData().setLetterPrizeRecieved();
            remove();
        } else {
            LetterContentModal contentModal = new LetterContentModal(iApp, new Modal.ModalListener() {
                @Override
                public void closed() {
                    // The opened flag is saved before setIdleAction runs, so it picks the read
                    // loop.
                    iApp.userData().setLetterIsOpened();
                    setIdleAction();
                }
            });
            overlayGroup.spawn(contentModal);
        }

    }

    private void initAnimation() {
        // The button starts at 0.4 scale and fully transparent. Over about 0.4 s it fades in while
        // overshooting to 1.1, settles to 1, then hands off to the idle loop.
        setScale(0.4f);

        addAction(
                sequence(
                        alpha(0),
                        parallel(fadeIn(.2f, Interpolation.pow2Out),
                                scaleTo(1.1f, 1.1f, .1f, Interpolation.pow2Out)),
                        scaleTo(1f, 1f, .3f, Interpolation.pow2Out),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                setIdleAction();
                            }
                        })
                )
        );

    }

    @Override
    public boolean remove() {
        // The app and listener references are dropped when the button leaves the stage.
        iApp = null;
        modalListener = null;
        return super.remove();
    }

    private void setIdleAction() {
        if (iApp.userData().isLetterOpened()) {
            // The contains check stops the read loop from being added twice when the content modal
            // is closed more than once.
            if (!getActions().contains(openedAction, true)) addAction(openedAction);
        } else {
            addAction(unOpenedAction);
        }
    }
}
