/*
 * Catalog entry for one box skin, filled field by field by BoxSkinCatalog.readJson; rarity holds a
 * BoxRarity level and index is the catalog's own numbering.
 */
package com.welnevan.boxes.database;

import java.io.Serializable;

public class BoxModel implements Serializable {

	public String id;
	public String name;
	public String description;
	public String material;
	public int rarity;
	public int index;
	public boolean isNew;


	public BoxModel() {

	}


	public boolean isId(String id) {
		return id.equals(this.id);
	}

	public boolean rarityIs(int rarity){
		return (rarity == this.rarity);
	}
}
