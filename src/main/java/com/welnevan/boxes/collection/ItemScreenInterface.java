/*
 * Contract for screens that can reload their data and show a spent amount.
 */
package com.welnevan.boxes.collection;

public interface ItemScreenInterface {

    public void refreshData();

    public void deductMoney(int price);
}
