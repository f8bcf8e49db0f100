/*
 * Tracks which box skins the player owns and which one is selected, storing both in the SavedData
 * held by UserData. Ownership is the list of unlock certificates, and winning, marking owned and
 * selecting each update it and then call userData.save(). A random unlock groups unowned catalog
 * ids by rarity and rolls a rarity from the BoxRarity odds. If that rarity has nothing left, it
 * falls back to one that does, then picks a shuffled id. BoxSkinCatalog must be loaded before
 * construction, because the constructor reads its first model.
 */
package com.welnevan.boxes.database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class BoxCollection implements Serializable {


	String selectedId;
	SavedData savedData;
	UserData userData;
	Analytics analytics;
	Random random;

	/**
	 * Rebuilt by sortByRarity on every getRandomBox; the outer index is the rarity, and the inner
	 * lists hold unowned ids only.
	 */
	List<List<String>> rarityBasedSorted;

	public BoxCollection(UserData userData, Analytics analytics){
		this.selectedId = BoxSkinCatalog.boxModels.get(0).id;

		this.savedData = userData.savedData;
		this.userData = userData;
		this.analytics = analytics;
		random = new Random();
	}

	/**
	 * An id that is not owned leaves the selection unchanged, but the data is saved either way.
	 */
	public void setSelectedId(String selectedId) {
		if (owns(selectedId)) {
			savedData.selectedBoxId = selectedId;
		}
		userData.save();
	}

	/**
	 * Returns null when the box is already owned; otherwise it adds a certificate flagged as newly
	 * unlocked, reports the unlock with the owned count including this box, and saves.
	 */
	public BoxUnlockCertificate winBox(String idToWin) {
		BoxUnlockCertificate ubc = null;

		if (!owns(idToWin)) {
			ubc = new BoxUnlockCertificate(idToWin);
			ubc.newlyUnlocked = true;
			savedData.unlockCertificates.add(ubc);
			analytics.fireBoxUnlockedEvent(idToWin, ownedCount());
			userData.save();
		}

		return ubc;
	}

	public void setBoxOwned(int boxIndex, boolean newlyUnlocked){
		// Matches the model's index field, not its position in the sorted catalog list.
		BoxModel boxModel = BoxSkinCatalog.findByIndex(boxIndex);
		String id = boxModel.id;
		if (!owns(id)) {
			BoxUnlockCertificate ubc = new BoxUnlockCertificate(id);
			ubc.newlyUnlocked = newlyUnlocked;
			savedData.unlockCertificates.add(ubc);
			userData.save();
		}
	}

	public void setBoxOwned(String id, boolean newlyUnlocked) {
		if (!owns(id)) {
			BoxUnlockCertificate ubc = new BoxUnlockCertificate(id);
			ubc.newlyUnlocked = newlyUnlocked;
			savedData.unlockCertificates.add(ubc);
			userData.save();
		}
	}

	/**
	 * Linear scan over the certificates, shared in shape by getBox and getBoxUnlockCertificate.
	 */
	public boolean owns(String id) {
		for (BoxUnlockCertificate s : savedData.unlockCertificates) {
			if (s.id.equals(id)) {
				return true;
			}
		}
		return false;
	}

	public BoxUnlockCertificate getBox(String id) {
		for (BoxUnlockCertificate s : savedData.unlockCertificates) {
			if (s.id.equals(id)) {
				return s;
			}
		}
		return null;
	}

	/**
	 * A null selection is replaced with a fixed default id and persisted before returning.
	 */
	public String getSelectedId() {
		if (savedData.selectedBoxId == null) {
			savedData.selectedBoxId = "Cardboard Box";
			userData.save();
		}
		return savedData.selectedBoxId;
	}

	public int ownedCount() {
		return savedData.unlockCertificates.size();
	}

	public BoxModel getSelectedBox() {
		return BoxSkinCatalog.findById(getSelectedId());
	}

	public class AllBoxesOwnedException extends RuntimeException {}

	/**
	 * Throws AllBoxesOwnedException when every catalog box is owned; otherwise unlocks and returns
	 * an unowned box, so winBox never yields null here.
	 */
	public BoxUnlockCertificate getRandomBox() {

		sortByRarity();

		int rarity = generateRarity();

		// Shuffling the bucket and taking its first entry picks uniformly among the unowned boxes
		// of that rarity.
		Collections.shuffle(rarityBasedSorted.get(rarity));

		return winBox(rarityBasedSorted.get(rarity).get(0));
	}

	private void sortByRarity(){
		rarityBasedSorted = new ArrayList<List<String>>();
		for (int i = 0; i < BoxRarity.NUM_RARITIES; ++i){
			rarityBasedSorted.add(new ArrayList<String>());
		}

		for (BoxModel model : BoxSkinCatalog.boxModels){
			if (!owns(model.id)){
				rarityBasedSorted.get(model.rarity).add(model.id);
			}
		}
	}

	/**
	 * Returns NUM_RARITIES as a marker when every bucket is empty.
	 */
	private int getLowestAvailiableRarity(){
		for (int i = 0; i < BoxRarity.NUM_RARITIES; ++i){
			if (!rarityBasedSorted.get(i).isEmpty()){
				return i;
			}
		}
		return BoxRarity.NUM_RARITIES;
	}


	/**
	 * Picks the first rarity whose cumulative odd exceeds a uniform roll: 0.5 gives 0, 0.95 gives
	 * 1, 0.995 gives 2.
	 */
	private int generateRarity(){
		float randFloat = random.nextFloat();
		int prospectiveRarity = 0;
		for (int i = 0; i < BoxRarity.RARITY_ODDS.length; ++i) {
			prospectiveRarity = i;
			if (randFloat < BoxRarity.RARITY_ODDS[i]) {
				break;
			}
		}

		// Throwing here ensures at least one bucket is non-empty, so the fallback loop below ends.
		if (getLowestAvailiableRarity() == BoxRarity.NUM_RARITIES){
			throw new AllBoxesOwnedException();
		}

		// fall back to a rarity that still has unowned boxes
		while (rarityBasedSorted.get(prospectiveRarity).isEmpty()){
			// Example: a roll of 2 with epic empty and common the lowest available steps down to
			// 1, then to 0 if rare is empty too; a roll of 0 with commons gone jumps up to the
			// lowest non-empty rarity.
			if (getLowestAvailiableRarity() > prospectiveRarity) {
				prospectiveRarity = getLowestAvailiableRarity();
			} else {
				prospectiveRarity--;
			}
		}

		return prospectiveRarity;
	}

	/**
	 * Catalog size minus the number of certificates held.
	 */
	public int lockedCount() {
		return BoxSkinCatalog.boxModels.size() - savedData.unlockCertificates.size();
	}

	/**
	 * Same lookup as getBox: null when the id is not owned.
	 */
	public BoxUnlockCertificate getBoxUnlockCertificate(String id) {

		for (BoxUnlockCertificate s : savedData.unlockCertificates) {
			if (s.id.equals(id)) {
				return s;
			}
		}
		return null;
	}

	/**
	 * The position comes from the sorted catalog list, and an id that is not found maps to
	 * position 0.
	 */
	public String getNextOwnedOf(String id, int direction) {
		int placementIndex = BoxSkinCatalog.findSortedIndexOf(id);
		return getNextOwnedOf(placementIndex, direction);
	}

	/**
	 * Steps by direction, expected to be 1 or -1 since only those reach the wraparound checks, and
	 * recurses until an owned box is found. With 5 boxes, +1 from position 4 wraps to 0. At least
	 * one box must be owned for the recursion to stop.
	 */
	public String getNextOwnedOf(int placementIndex, int direction) {
		int newPlacementIndex = placementIndex + direction;
		if (newPlacementIndex == BoxSkinCatalog.boxModels.size()) {
			newPlacementIndex = 0;
		} else if (newPlacementIndex == -1) {
			newPlacementIndex = BoxSkinCatalog.boxModels.size() - 1;
		}
		if (owns(BoxSkinCatalog.boxModels.get(newPlacementIndex).id)) {
			return BoxSkinCatalog.boxModels.get(newPlacementIndex).id;
		} else {
			return getNextOwnedOf(newPlacementIndex, direction);
		}
	}

}
