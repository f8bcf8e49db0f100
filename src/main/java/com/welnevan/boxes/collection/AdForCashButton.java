/*
 * Button that opens the ad-for-cash flow when released over it. If the user data says the reward
 * is ready, it spawns the ready modal in the overlay group. Otherwise it spawns a countdown modal,
 * whose nowReady callback opens the ready modal once the wait is over. Both modals receive the
 * ModalListener passed in here.
 */
package com.welnevan.boxes.collection;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.widgets.Modal;

public class AdForCashButton extends AButton {

    IApplication iApp;

    GameGroup overlayGroup;
    Modal.ModalListener modalListener;

    public AdForCashButton(IApplication iApp, GameGroup overlay, Modal.ModalListener modalListener) {
        // Index 0 of adForCashBtn is the up image and index 1 is the down image.
        super(iApp, iApp.assets().collections.adForCashBtn[0], iApp.assets().collections.adForCashBtn[1]);
        this.iApp = iApp;
        this.overlayGroup = overlay;
        this.modalListener = modalListener;

        build();
    }

    private void build() {
        // This listener is separate from AButton's own, so it reacts to a release independently of
        // setOnClickListener: while enabled, to a release over the button.
        addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!isDisabled() && isOver(event.getListenerActor(), x, y)) onClick();
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    private void onClick() {
        // The check happens at click time, so each tap decides afresh which modal to show.
        if (iApp.userData().isAdForCashReady()) {
            showReadyModal();
        } else {
            AdForCashNotReadyModal notReadyModal = new AdForCashNotReadyModal(iApp, modalListener, new AdForCashNotReadyModal.AdForCashNotReadyListener() {
                @Override
                public void nowReady() {
                    showReadyModal();
                }
            });
            overlayGroup.spawn(notReadyModal);
        }
    }

    private void showReadyModal() {
        AdForCashReadyModal readyModal = new AdForCashReadyModal(iApp, modalListener, overlayGroup);
        overlayGroup.spawn(readyModal);
    }

    @Override
    public boolean remove() {
        overlayGroup = null;
        modalListener = null;
        iApp = null;
        // The references are cleared before the actor is detached from its parent.
        return super.remove();
    }
}
