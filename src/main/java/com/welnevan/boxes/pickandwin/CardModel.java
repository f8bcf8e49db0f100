/*
 * Serializable state of one pick-and-win card: whether it holds a box, whether it is still a
 * mystery, and the prize id, which is chosen lazily.
 */
package com.welnevan.boxes.pickandwin;

import com.welnevan.boxes.database.BoxCollection;

import java.io.Serializable;

public class CardModel implements Serializable{

    boolean isBox;
    boolean isMystery;
    String wonBoxId;
    /**
     * Argument order is (isMystery, isBox), the reverse of the field order.
     */
    public CardModel(boolean isMystery,boolean isBox) {
        this.isBox = isBox;
        this.isMystery = isMystery;
    }

    public void setIsBox(boolean isBox){
        this.isBox = isBox;
    }

    /**
     * A null argument throws on auto-unboxing.
     */
    public void setIsMystery(Boolean isMystery){
        this.isMystery = isMystery;
    }

    public boolean isMystery(){
        return isMystery;
    }

    /**
     * The first call draws a box and caches its id; later calls return that id and ignore the
     * collection, so the prize never rerolls.
     */
    public String winRandomBox(BoxCollection boxCollection){
        if (wonBoxId==null) {
            wonBoxId = boxCollection.getRandomBox().id;
        }
        return wonBoxId;
    }

    public boolean isBox(){
        return isBox;
    }
}
