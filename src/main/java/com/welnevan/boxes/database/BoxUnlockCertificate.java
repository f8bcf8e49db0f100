/*
 * Records that one box id is owned, together with a newly-unlocked flag that the constructor sets
 * to true.
 */
package com.welnevan.boxes.database;

import java.io.Serializable;

public class BoxUnlockCertificate implements Serializable {

	public String id;
	public boolean newlyUnlocked;

	public BoxUnlockCertificate(String id) {
		this.id = id;
		this.newlyUnlocked = true;
	}
}
