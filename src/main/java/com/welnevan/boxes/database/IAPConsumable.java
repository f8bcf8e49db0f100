/*
 * Store product paired with its display price; the constructor leaves cashAmnt at 0 until it is
 * assigned.
 */
package com.welnevan.boxes.database;

public class IAPConsumable {

	public String priceText;
	public String productId;
    public int cashAmnt;

	public IAPConsumable(String productId, String priceText) {

		this.priceText = priceText;
		this.productId = productId;
	}
}
