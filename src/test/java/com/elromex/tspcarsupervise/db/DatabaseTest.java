/*
 * Exercises the on-phone task table through the Database singleton: saving a row, reading it by
 * id, changing its status, marking it uploaded, and deleting rows. Each test uses its own primary
 * keys, so rows never collide. A task flagged by the Bluetooth check must survive deletion, while
 * an unflagged one is removed.
 */
package com.elromex.tspcarsupervise.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.TaskTable;

/** The task rows the photo, video and Bluetooth jobs keep on the phone. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private static void saveTask(int pk) {
        // The fixed row carries the chassis number the tests read back, and its status reads back
        // as 1.
        Database.getDatabase().addAData(pk, 77, "LFV3A23C1J3000001", 0, "2026-12-01 10:00:00", 1, 3,
                new byte[]{1, 2}, 2, null, 0, new byte[]{9}, null, "2026-12-01 10:05:00", "", (byte) 0, "11", 0);
    }

    @Test
    public void savedTaskIsFoundByIdAndItsStatusChanges() {
        final int PK = 501;
        saveTask(PK);
        TaskTable task = Database.getDatabase().dbQueryOneById(PK);
        assertNotNull(task);
        assertEquals("LFV3A23C1J3000001", task.getTask_chassis_no());
        assertEquals(1, task.getStatus());

        Database.getDatabase().updateStatusById(PK, 0);
        assertEquals(0, Database.getDatabase().dbQueryOneById(PK).getStatus());

        // Marking a task uploaded sets its status to 2 and clears the first file and its size, as
        // the assertions below check.
        Database.getDatabase().updateUploadedById(PK, "2026-12-01 11:00:00");
        TaskTable uploaded = Database.getDatabase().dbQueryOneById(PK);
        assertEquals(2, uploaded.getStatus());
        assertNull(uploaded.getFile1());
        assertEquals(0, uploaded.getFile1Size());
    }

    @Test
    public void aBluetoothCheckedTaskIsNotDeleted() {
        saveTask(502);
        saveTask(503);
        // Only the flagged row is kept by deleteAData. The flag reads back as 1, and the unflagged
        // row's lookup returns null.
        Database.getDatabase().updateBleCheckStatusById(502);
        Database.getDatabase().deleteAData(502);
        Database.getDatabase().deleteAData(503);
        assertEquals(1, Database.getDatabase().dbQueryOneById(502).getBleCheckStatus());
        assertNull(Database.getDatabase().dbQueryOneById(503));
    }
}
