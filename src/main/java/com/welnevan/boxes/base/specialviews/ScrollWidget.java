/*
 * Empty GameGroup subclass that adds no behaviour of its own.
 */
package com.welnevan.boxes.base.specialviews;

import com.welnevan.boxes.game.base.GameGroup;

public class ScrollWidget extends GameGroup {
}
