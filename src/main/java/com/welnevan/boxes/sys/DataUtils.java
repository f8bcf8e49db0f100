/*
 * Writes SavedData with Java object serialization, reads any serialized object back from bytes,
 * and builds the save a new player starts with.
 */
package com.welnevan.boxes.sys;

import com.welnevan.boxes.database.BoxSkinCatalog;
import com.welnevan.boxes.database.BoxUnlockCertificate;
import com.welnevan.boxes.database.SavedData;
import com.welnevan.boxes.database.UserData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SavedData to bytes and back, and the save a new player starts with.
 */
public class DataUtils {

    public static final String DEFAULT_BOX_ID = "Cardboard Box";

    public static byte[] savedDataToByteArray(SavedData savedData) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(savedData);
            // Closing flushes the object stream's buffered bytes into the array, so it has to
            // happen before toByteArray.
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            // The in-memory stream itself does not fail, so an IOException here comes from
            // serialization, such as a NotSerializableException, and it is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public static Object bytArrtoObject(byte[] bytes) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            // The caller gets a plain Object to cast, and a ClassNotFoundException when the stored
            // class can't be loaded.
            return in.readObject();
        } finally {
            in.close();
        }
    }

    /**
     * UserData's defaults, with the default box owned and selected.
     */
    public static SavedData makeNewSavedData() {
        SavedData savedData = UserData.getNewSavedData();
        BoxUnlockCertificate defaultBox = new BoxUnlockCertificate(DEFAULT_BOX_ID);
        defaultBox.newlyUnlocked = false;
        savedData.unlockCertificates.add(defaultBox);
        // The selected id is the certificate just added, so a new save always selects a box it
        // owns.
        savedData.selectedBoxId = DEFAULT_BOX_ID;
        return savedData;
    }
}
