/*
 * Shows an integer as a row of digit images inside a group. setNumString turns the number into
 * text, optionally left-pads it with zeros, resizes the group to fit the text and rebuilds one
 * Image child per character. Every digit uses the width of the zero region except 1, which uses a
 * narrower fixed width. Scale changes recompute the group size from the same character widths.
 */
package com.welnevan.boxes.game.base;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class ImgNumbers extends GameGroup {
    float charWidth;
    float oneWidth;
    float charHeight;

    TextureRegion[] chars;

    String numString;
    boolean fixedDigits;

    float padding = 0;
    int digits;

    public ImgNumbers(TextureRegion[] chars) {
        // The zero region sets the width and height for every digit except 1, which always takes 6
        // units.
        this.charWidth = chars[0].getRegionWidth();
        this.oneWidth  = 6;
        this.charHeight = chars[0].getRegionHeight();

        this.chars = chars;
    }

    public ImgNumbers(TextureRegion[] chars, int padding, boolean fixedDigits, int digits) {
        this(chars);
        this.padding = padding;

        this.fixedDigits = fixedDigits;
        this.digits = digits;

        // Builds the first children at once, so with fixedDigits and digits 3 the display starts
        // as 000.
        setNumString(0);
        setCharBounds();
    }

    private void setCharBounds() {
        // Size is the unscaled text width and height multiplied by the current scale.
        setSize(calcTotalWidth() * getScaleX(),  charHeight * getScaleY());
    }

    /**
     * Padding goes only between characters, so "10" with padding 2 measures 6 + 2 + charWidth.
     */
    private float calcTotalWidth() {
        if (numString == null) return 0;
        int i = 0;
        float total = 0;

        for (char c : numString.toCharArray()) {
            total += getCharWidth(c);

            if (i != 0) {
                total += padding;
            }

            i += 1;
        }

        return total;
    }

    private boolean isOne(char c) {
        return Integer.parseInt(String.valueOf(c)) == 1;
    }

    @Override
    public void setScale(float scaleXY) {
        super.setScale(scaleXY);

        setCharBounds();
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);

        setCharBounds();
    }

    /**
     * Neither resizes nor redraws; the new padding applies on the next setNumString call.
     */
    public void setPadding(float padding) {
        this.padding = padding;
    }

    public void setFixedDigits(boolean fixedDigits) {
        this.fixedDigits = fixedDigits;
    }

    public void setNumString(int num) {
        this.numString = String.valueOf(num);

        if (this.fixedDigits) {
            // For example, 7 with digits 3 becomes 007, while a number already longer than digits
            // is left unchanged.
            while(numString.length() < digits) {
                numString = "0" + numString;
            }
        }

        setCharBounds();
        drawChars();
    }

    private void drawChars() {
       clearChildren();

        if (numString != null) {
            char[] digits = numString.toCharArray();

            int xOffset = 0;

            for (char digit : digits) {

                // The digit's value indexes chars, so chars needs a region for each digit that can
                // appear, ordered 0 to 9.
                int num = Integer.valueOf(String.valueOf(digit));
                Image charTexture = new Image(chars[num]);

                xOffset += getCharWidth(digit);

                // Anchoring at the bottom-right after advancing by the width puts the image's left
                // edge at the previous offset.
                charTexture.setPosition(xOffset, charTexture.getY(), Align.bottomRight);
                spawn(charTexture);

                xOffset += padding;

            }
        }
    }

    public float getCharWidth(char c) {
        return isOne(c) ? oneWidth : charWidth;
    }
}
