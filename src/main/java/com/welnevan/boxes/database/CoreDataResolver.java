/*
 * Keeps SavedData in a local file through libGDX file handles. save only holds the latest data in
 * memory, and commitSave writes it on a background thread, so save must come first for anything to
 * reach disk. Loading deserializes the file, or builds fresh data when no file exists, and passes
 * the result to UserData.checkupSavedData.
 */
package com.welnevan.boxes.database;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.welnevan.boxes.sys.DataUtils;

import java.io.IOException;

public class CoreDataResolver implements DataResolver {
	
	private static final String LOCAL_FILENAME = "local_save";

	SavedData backLoggedSaveData;
	boolean hasBackLog;

	boolean isLocal = false;
	
	@Override
	public void save(SavedData savedDataToSave) {
		Gdx.app.log("tttt CoreDataResolver", "SAVE GAME ADDED TO BACKLOG");
		
		// Only the reference is kept, so the data written is the object's state at commit time.
		backLoggedSaveData = savedDataToSave;
		hasBackLog = true;
	}
	@Override
	public SavedData loadInThread() {
            isLocal = true;
            SavedData localData = loadFromLocal();

		// After a read failure localData is null and is passed on as it is.
		UserData.checkupSavedData(localData);

        return localData;
	}

	@Override
	public void resetData() {
		FileHandle handle = Gdx.files.local(LOCAL_FILENAME);
		handle.delete();
	}

	public synchronized void saveToLocal(SavedData savedData){
		FileHandle handle = Gdx.files.local(LOCAL_FILENAME);
		// The false argument overwrites the file instead of appending.
		handle.writeBytes(DataUtils.savedDataToByteArray(savedData), false);
	}

	public SavedData loadFromLocal(){
		FileHandle handle = Gdx.files.local(LOCAL_FILENAME);
		SavedData savedData;
		if (handle.exists()) {
			Gdx.app.log("tttt AndroidDataResolver", "LOADING FROM LOCAL: READ");
			try {
				// Either deserialization exception results in null instead of propagating.
				savedData = (SavedData)DataUtils.bytArrtoObject(handle.readBytes());

			} catch (IOException e) {
				e.printStackTrace();
				savedData = null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				savedData = null;
			}
		} else {
			Gdx.app.log("tttt AndroidDataResolver", "LOADING FROM LOCAL: NEW SAVE DATA");
			savedData = DataUtils.makeNewSavedData();
		}
		return savedData;
	}

	@Override
	public void commitSave() {
		// hasBackLog is never reset, so every later commit rewrites the most recently staged data.
		if (hasBackLog ) {

            // Each commit starts its own thread, so the write does not block the caller. The
            // threads write one at a time, since saveToLocal is synchronized.
            Thread saveThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    saveToLocal(backLoggedSaveData);
                }
            });
            saveThread.start();
		}
	}
}
