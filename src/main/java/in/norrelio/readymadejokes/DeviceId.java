/*
 * lazily creates a random id on the first call and returns the stored one afterwards; any error
 * yields an empty string.
 */
package in.norrelio.readymadejokes;

import java.util.Random;

import javax.microedition.rms.RecordStore;

// this phone's id: made once at random and kept in a RecordStore
public final class DeviceId {

    public String getId() {
        try {
            final RecordStore store = RecordStore.openRecordStore("DeviceId", true);
            try {
                if (store.getNumRecords() == 0) {
                    // masking clears the sign bit, so the base-36 text never starts with a minus.
                    final byte[] id = Long.toString(new Random().nextLong() & Long.MAX_VALUE, 36).getBytes();
                    store.addRecord(id, 0, id.length);
                }
                // the first record added gets id 1.
                return new String(store.getRecord(1));
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
