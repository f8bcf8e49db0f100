/*
 * Loads the box skin catalog from a bundled JSON asset into a static list and provides lookups
 * over it. readJson must run before any lookup or BoxCollection construction, since boxModels
 * stays null until then. The list order is new skins first, then names compared
 * case-insensitively. Browsing by position follows this order.
 */
package com.welnevan.boxes.database;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BoxSkinCatalog {

	private static final String BOX_CATALOG_PATH = "data/boxCatalog.json";

	public static List<BoxModel> boxModels;

	public static void init(){}

	/**
	 * parse the json catalog of box skins into boxModels,
	 * sorted with new skins first, then by name
	 */
	public static void readJson(){
		boxModels = new ArrayList<BoxModel>();
		JsonReader json = new JsonReader();
		JsonValue val = json.parse(Gdx.files.internal(BOX_CATALOG_PATH));
		// Entries are taken from the first child of the parsed document, so the catalog array must
		// be the root's first value.
		JsonValue root = val.child();
		for (JsonValue boxSkinJson: root.iterator()) {
			BoxModel bm = new BoxModel();
			bm.id = boxSkinJson.getString("id");
			bm.name = boxSkinJson.getString("name");
			bm.description = boxSkinJson.getString("description");
			// This key is capitalised in the JSON, unlike the other keys.
			bm.material = boxSkinJson.getString("Material");
			bm.rarity = boxSkinJson.getInt("rarity");
			bm.index = boxSkinJson.getInt("index");
			bm.isNew = boxSkinJson.getBoolean("isNew");
			boxModels.add(bm);
		}

		Collections.sort(boxModels, new Comparator<BoxModel>() {
			@Override
			public int compare(BoxModel b1, BoxModel b2) {
				if (b1.isNew && !b2.isNew){
					return -1;
				} else if (b2.isNew && !b1.isNew){
					return 1;
				} else {
					return b1.name.compareToIgnoreCase(b2.name);
				}
			}
		});
	}

	/**
	 * Compares the index field, not the list position, and returns null when no model matches.
	 */
	public static BoxModel findByIndex(int index) {
		for (BoxModel b : boxModels) {
			if (b.index == index) {
				return b;
			}
		}
		return null;
	}
	
	public static BoxModel findById(String id){
		for (BoxModel b : boxModels) {
			if (b.id.equals(id)) {
				return b;
			}
		}
		return null;
	}

	/**
	 * Returns 0 for an absent id, the same value as for the first entry.
	 */
	public static int findSortedIndexOf(String id) {
		for (int index = 0; index < boxModels.size(); index++) {
			if (boxModels.get(index).isId(id)) {
				return index;
			}
		}
		return 0;
	}
}
