/*
 * Builds a fixed-width header row with a left-aligned title and a right-aligned count that reads
 * "(n/d)".
 */
package com.welnevan.boxes.collection;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welnevan.boxes.assets.Assets;
import com.kotcrab.vis.ui.widget.VisLabel;

public class CollectionHeader extends Table {

    private Label headerLabel;
    public Label countLabel;

    public CollectionHeader(Assets assets, String headerString){
        setWidth(262);
        padTop(4);
        padBottom(2);
        headerLabel = new VisLabel(headerString);
        countLabel = new VisLabel("");
        add(headerLabel).left().expandX();
        add(countLabel).right().padRight(4);
        // Runs after both labels are added, so the preferred height already includes the padding
        // and label heights.
        setHeight(getPrefHeight());
    }

    public void refreshCount(int numerator, int denominator){
        // For example, refreshCount(3, 10) shows "(3/10)".
        countLabel.setText("("+numerator+"/"+denominator+")");
    }



}
