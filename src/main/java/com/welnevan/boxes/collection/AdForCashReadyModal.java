/*
 * Modal that offers a cash reward for watching a video ad. Tapping ACCEPT calls showAd, which
 * hands a VideoAdListener to the action resolver; its callbacks then decide which modal appears
 * next. notLoaded puts up a loading modal. onLoaded takes it down and closes this offer.
 * onRewarded sets a flag that onRewardedAndReturned and onFailedToLoad read to choose between
 * paying out, a "not rewarded" message or an error message. Message modals are added to
 * overlayGroup, which remove clears.
 */
package com.welnevan.boxes.collection;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.game.base.SuperTextButton;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.widget.VisLabel;

public class AdForCashReadyModal extends Modal {

    GameGroup overlayGroup;
    /**
     * Set by onRewarded and read by the later callbacks. It tells an ad watched to the end apart
     * from one that was left early or failed to load.
     */
    boolean rewarded = false;

    public AdForCashReadyModal(IApplication iApp, ModalListener modalListener, GameGroup overlayGroup) {
        super(iApp);
        fullwidth = true;
        dimTouchExit = true;
        this.modalListener = modalListener;
        this.overlayGroup = overlayGroup;
        begin();
    }

    @Override
    protected NinePatchDrawable getTableBg() {
        return new NinePatchDrawable(iApp.assets().collections.bgNinePatches[7]);
    }

    @Override
    protected void initContents() {
        VisLabel titleLabel = new VisLabel("Watch a short Ad,", "sporty-16.ttf", Colors.get(Colr.OFF_WHITE));
        titleLabel.setAlignment(Align.top);
        VisLabel titleLabel2 = new VisLabel("Earn 500", "sporty-16.ttf", Colors.get(Colr.OFF_WHITE));
        titleLabel2.setAlignment(Align.top);
        Image miniCashIcon = new Image(iApp.assets().collections.cashIconMini);
        Table secondLineGroup = new Table();
        secondLineGroup.add(titleLabel2).spaceRight(5);
        secondLineGroup.add(miniCashIcon);
        final SuperTextButton acceptButton = new SuperTextButton("ACCEPT", "text button0");
        acceptButton.addClickListener(iApp, new AButton.OnClickListener() {
            @Override
            public void onClick() {
                showAd();
                // Clearing the button's listeners after the first tap stops a second ad request
                // from this modal.
                acceptButton.clearListeners();
            }
        });
        acceptButton.getLabel().setAlignment(Align.center);
        acceptButton.pad(12);
        acceptButton.pack();

        table.pad(20);
        table.add(titleLabel).expandX().center();
        table.row();
        table.add(secondLineGroup).expandX().center().spaceBottom(12);
        table.row();
        table.add(acceptButton).expandX().fillX().center();
    }

    private void showAd() {
        // Created up front but added to the overlay only when notLoaded is called, so it may never
        // get a parent.
        final MessageModal loadingModal = new MessageModal(iApp, "Loading Ad", "Please wait...");
        iApp.getActionResolver().showAdForCash(new VideoAdListener() {
            @Override
            public void onRewarded() {
                rewarded = true;
            }

            @Override
            public void onRewardedAndReturned() {
                // The payout and the new modal run through postRunnable, on the thread that
                // updates the stage.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The reward is given only if onRewarded came first; otherwise the ad was
                        // left early.
                        if (rewarded) {
                            iApp.userData().awardVideoAdReward();
                            remLoadingModal();
                            AdForCashRecievedModal recievedModal = new AdForCashRecievedModal(iApp, modalListener);
                            overlayGroup.addActor(recievedModal);
                        } else {
                            onJustQuit();
                        }
                    }
                });
            }

            @Override
            public void onFailedToLoad(final int errorCode) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Once the reward has been earned, load failures are ignored completely.
                        if (!rewarded) {
                            if (overlayGroup != null) {
                                // Only the no-network and no-fill codes show a message. Any other
                                // code just removes the loading modal and closes.
                                if (errorCode == VideoAdListener.ERROR_NO_NETWORK) {
                                    NoNetworkModal noNetworkModal = new NoNetworkModal(iApp);
                                    overlayGroup.addActor(noNetworkModal);
                                } else if (errorCode == VideoAdListener.ERROR_NO_FILL) {
                                    MessageModal noFillMsg = new MessageModal(iApp, "Could not fetch ad.", "Sorry we couldn't find an ad. Please try again later.");
                                    overlayGroup.addActor(noFillMsg);
                                }
                            }
                            remLoadingModal();
                            close();
                        }
                    }
                });
            }

            @Override
            public void onJustQuit() {
                // overlayGroup is null once this modal has been removed. In that case the message
                // is skipped, but close still runs.
                if(overlayGroup != null){
                    final MessageModal msgModal = new MessageModal(iApp, "Cash not Rewarded", "You must complete the ad to receive the reward.");
                    overlayGroup.addActor(msgModal);
                }
                close();
            }

            @Override
            public void onLoaded() {
                // The loading modal is removed only while overlayGroup is still set. This offer
                // modal closes either way.
                if (overlayGroup != null) {
                    loadingModal.remove();
                }
                close();
            }

            private void remLoadingModal() {
                // Actor.remove just returns false when notLoaded never added the modal.
                if (loadingModal != null) {
                    loadingModal.remove();
                }
            }

            @Override
            public void notLoaded() {
                // This is the only place the loading modal is shown. It stays up until onLoaded, a
                // reward return or a load failure removes it.
                overlayGroup.addActor(loadingModal);
            }
        });
    }

    @Override
    public boolean remove() {
        // Clearing overlayGroup makes the callbacks that check it skip their message modals once
        // this modal is gone.
        overlayGroup = null;
        return super.remove();
    }
}
