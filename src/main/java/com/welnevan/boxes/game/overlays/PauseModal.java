/*
 * Shows the pause menu: a title, three toggles for sound effects, music and vibration, and quit
 * and resume buttons. Each toggle click flips the stored user setting and then calls
 * refreshToggles, which rewrites all three labels from the stored settings. This keeps the text in
 * step with user data instead of local state. Quit opens a confirmation modal, and confirming it
 * replaces the screen with a new HomeScreen. Resume closes this modal. Both buttons ignore clicks
 * while the modal is closing.
 */
package com.welnevan.boxes.game.overlays;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.game.base.SuperTextButton;
import com.welnevan.boxes.screens.HomeScreen;
import com.welnevan.boxes.settings.ListItem;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.widget.VisLabel;

public class PauseModal extends Modal {


    ListItem vibrationToggle, soundToggle, musicToggle;

    public PauseModal(IApplication iApp, ModalListener modalListener) {
        super(iApp);

        this.iApp = iApp;
        fullwidth = false;
        this.modalListener = modalListener;
        dimTouchExit = false;
        begin();
    }

    @Override
    protected void initContents() {

        SuperTextButton quitButton = new SuperTextButton("QUIT", "text button2");
        quitButton.addClickListener(iApp, new AButton.OnClickListener() {
            @Override
            public void onClick() {
                // The closing check keeps a confirmation modal from being spawned while this modal
                // is already closing.
                if ( !closing ) {
                    // Cancelling the confirmation does nothing and leaves the pause menu open;
                    // only confirming leaves the game.
                    ConfirmModal confirmModal = new ConfirmModal(iApp, "QUIT TO MENU", "Your progress will not be saved.", new ConfirmModal.ConfirmationListener() {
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
            }
        });

        quitButton.getLabel().setAlignment(Align.center);
        quitButton.pad(12f);
        quitButton.pack();

        SuperTextButton resumeButton = new SuperTextButton("RESUME", "text button0");
        resumeButton.addClickListener(iApp, new AButton.OnClickListener() {
            @Override
            public void onClick() {
                if ( !closing ) close();
            }
        });

        resumeButton.getLabel().setAlignment(Align.center);
        resumeButton.pad(12f);
        resumeButton.pack();

        VisLabel titleLabel = new VisLabel("Paused", "sporty-16.ttf", Color.WHITE);
        titleLabel.setAlignment(Align.top);
        titleLabel.setWrap(true);

        // Each toggle starts with empty text; the real label comes from refreshToggles once all
        // three exist.
        soundToggle = new ListItem(iApp, new ListItem.OnClickListener() {
            @Override
            public void onClick(ListItem listItem) {

                iApp.userData().setSound(!iApp.userData().isSoundOn());
                refreshToggles();
            }
        }, "");
        musicToggle = new ListItem(iApp, new ListItem.OnClickListener() {
            @Override
            public void onClick(ListItem listItem) {

                iApp.userData().setmusic(!iApp.userData().isMusicOn());
                refreshToggles();
            }
        }, "");
        vibrationToggle = new ListItem(iApp, new ListItem.OnClickListener() {
            @Override
            public void onClick(ListItem listItem) {

                iApp.userData().setVibration(!iApp.userData().isVibrationOn());
                refreshToggles();
            }
        }, "");

        // This call must come after all three toggles are created, because refreshToggles
        // dereferences each of them.
        refreshToggles();

        table.pad(20f);
        // The title and toggles span two columns because the last row holds two cells, quit and
        // resume.
        table.add(titleLabel).center().colspan(2).fillX().spaceBottom(10f);
        table.row();

        table.add(soundToggle).center().colspan(2).fillX();
        table.row();
        table.add(musicToggle).center().colspan(2).fillX();
        table.row();
        table.add(vibrationToggle).center().colspan(2).fillX().spaceBottom(10f);
        table.row();
        table.row();
        table.add(quitButton).fillX().padRight(4f);
        table.add(resumeButton).fillX();
    }

    private void refreshToggles () {

        // Each label reads the current setting, so a sound toggle that was just turned off reads
        // "SOUND EFFECTS: OFF".
        soundToggle.setText("SOUND EFFECTS: " + getOnOrOff(iApp.userData().isSoundOn()));
        musicToggle.setText("MUSIC: " + getOnOrOff(iApp.userData().isMusicOn()));
        vibrationToggle.setText("VIBRATION: " + getOnOrOff(iApp.userData().isVibrationOn()));
    }

    private String getOnOrOff (boolean toggle) {
        return toggle ? "ON" : "OFF";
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
