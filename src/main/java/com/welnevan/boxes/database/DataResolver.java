/*
 * Persistence contract: save stages data, commitSave writes it, loadInThread returns stored data
 * and resetData deletes it.
 */
package com.welnevan.boxes.database;

public interface DataResolver {

	public void save(SavedData savedDataToSave);

	public SavedData loadInThread();

	public void resetData();

	public void commitSave();

}
