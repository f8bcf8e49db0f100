/*
 * Callback that receives the id of a purchased product.
 */
package com.welnevan.boxes.database;

public interface IAPPurchaseListener {

	public void onPurchased(String id);
}
