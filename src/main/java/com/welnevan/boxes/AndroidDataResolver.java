/*
 * Keeps the game's saved data in one libGDX local file, serialized to bytes by DataUtils. save
 * only records the latest SavedData in memory as a backlog, and commitSave later writes that
 * backlog to disk on a new thread. loadInThread reads the file back and passes the result to
 * UserData.checkupSavedData. resetData clears the backlog flag and deletes the file.
 */
package com.welnevan.boxes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.welnevan.boxes.database.DataResolver;
import com.welnevan.boxes.database.SavedData;
import com.welnevan.boxes.database.UserData;
import com.welnevan.boxes.sys.ActionResolver;
import com.welnevan.boxes.sys.DataUtils;

import java.io.IOException;

public class AndroidDataResolver implements DataResolver {

    private static final String LOCAL_FILENAME = "local_save";
    ActionResolver actionResolver;

    public AndroidDataResolver(ActionResolver actionResolver){
        this.actionResolver = actionResolver;
    }


    boolean isLocal = false;
    boolean saving = true;
    SavedData backLoggedSaveData;
    boolean hasBackLog;


    @Override
    public void save(SavedData savedData) {
        Gdx.app.log("tttt AndroidLauncher", "SAVE GAME ADDED TO BACKLOG");
        // Each call overwrites the previous data, so only the most recent one reaches disk at the
        // next commitSave.
        backLoggedSaveData = savedData;
        hasBackLog = true;
    }

    @Override
    public SavedData loadInThread() {
        isLocal = true;
        SavedData savedData = loadFromLocal();
        UserData.checkupSavedData(savedData);
        return savedData;
    }

    @Override
    public void resetData() {
        hasBackLog = false;
        FileHandle file = Gdx.files.local(LOCAL_FILENAME);
        file.delete();
    }


    /**
     * Synchronized, so two commit threads cannot write the file at the same time on this instance.
     * The false argument replaces the whole file instead of appending to it.
     */
    public synchronized void saveToLocal(SavedData savedData){
        FileHandle file = Gdx.files.local(LOCAL_FILENAME);
        file.writeBytes(DataUtils.savedDataToByteArray(savedData), false);
    }

    /**
     * Returns fresh data from DataUtils when no file exists. Returns null when the file exists but
     * cannot be read or deserialized, after logging the error through the ActionResolver.
     */
    public SavedData loadFromLocal(){
        FileHandle file = Gdx.files.local(LOCAL_FILENAME);
        SavedData data;

        if (file.exists()){
            Gdx.app.log("tttt AndroidDataResolver", "LOADING FROM LOCAL: READ");

            try {
                return (SavedData) DataUtils.bytArrtoObject(file.readBytes());
            } catch (IOException e) {
                actionResolver.logError("loadFromLocal IO exception");
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                actionResolver.logError("loadFromLocal ClassNotFoundException");
                e.printStackTrace();
            }
            data = null;

        }else{
            Gdx.app.log("tttt AndroidDataResolver", "LOADING FROM LOCAL: NEW SAVE DATA");
            data = DataUtils.makeNewSavedData();
        }
        return data;
    }

    public boolean localFileExists(){
        return Gdx.files.local(LOCAL_FILENAME).exists();
    }

    @Override
    public void commitSave() {
        // The flag stays set after writing, so each later commitSave rewrites the same data until
        // save or resetData changes it.
        if (hasBackLog) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveToLocal(backLoggedSaveData);

                }
            }).start();
        }
    }
}
