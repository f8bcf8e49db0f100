/*
 * Displays a simple modal with a wrapped title above a wrapped message, both white and
 * top-aligned. The constructor stores both strings and then calls begin. A dim touch dismisses it.
 * setModalListener lets a caller receive the close callback that ItemScreen.closed relies on.
 */
package com.welnevan.boxes.collection;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.widget.VisLabel;

public class MessageModal extends Modal {
    private String title, message;
    public VisLabel msgLabel;
    public MessageModal(IApplication iApp, String title, String msg){
        super(iApp);
        this.title = title;
        this.message = msg;
        dimTouchExit = true;
        fullwidth = false;
        begin();
    }

    @Override
    protected void initContents(){
        VisLabel titleLabel = new VisLabel(title,"sporty-16.ttf",Color.WHITE);
        titleLabel.setWrap(true);
        msgLabel = new VisLabel(message,"sgk16.ttf",Color.WHITE);
        msgLabel.setWrap(true);
        titleLabel.setAlignment(Align.top);
        msgLabel.setAlignment(Align.top);
        table.pad(20);
        // The title is given 140 pixels and the message 100 pixels, so longer text wraps within
        // these widths.
        table.add(titleLabel).width(140).center().expandX().spaceBottom(12);
        table.row();
        table.add(msgLabel).width(100).center().expandX().fillX();

    }


    /**
     * Public so that code creating this modal can attach a close callback.
     */
    public void setModalListener(ModalListener modalListener){
        this.modalListener = modalListener;
    }

    @Override
    protected void closeFinalize() {
        super.closeFinalize();
    }
}
