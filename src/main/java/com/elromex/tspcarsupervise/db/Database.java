/*
 * Wraps an xUtils DbManager in a single lazily created instance and exposes save, query, update
 * and delete operations on TaskTable rows. Rows are told apart by a status column:
 * deleteNotPhotographData removes status 0, the source-type query reads status 1, and status 2 is
 * what updateUploadedById sets and deleteData purges. Most updates load the row by primary key,
 * change fields on the entity and write back only the named columns, returning quietly when the
 * row is missing. Every DbException is caught and printed, so writes give callers no signal and
 * queries return null.
 */
package com.elromex.tspcarsupervise.db;

import com.elromex.tspcarsupervise.base.BaseApplication;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import app.model.TaskTable;

public class Database {
    private static Database mDatabase;
    /**
     * Read from the application instance when this class loads, so BaseApplication must be
     * initialized before Database is first used.
     */
    private static DbManager.DaoConfig daoConfig = BaseApplication.getInstance().daoConfig;
    /**
     * Opened once per Database instance; since only getDatabase creates one, all callers share
     * this manager.
     */
    public DbManager db = x.getDb(daoConfig);

    private Database() {
    }

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static Database getDatabase() {
        if (mDatabase == null) {
            mDatabase = new Database();
        }
        return mDatabase;
    }

    //添加一条数据
    public void addAData(int sourceType, int guid, String siteTaskId, int whiteStatus, String vin, int uploaded,
                         int bleCheckStatus, byte[] picture_a, int pictureOneSize, byte[] picture_b, int pictureTwoSize,
                         byte[] address1, byte[] address2, String time, String uploading_time, Byte reture_status,
                         String collectionTime, int phototype) {
        try {
            // Builds the entity from the arguments in their given order, and save inserts it as a
            // new row.
            TaskTable data = new TaskTable(sourceType, guid, siteTaskId, whiteStatus, vin, uploaded, bleCheckStatus,
                    picture_a, pictureOneSize, picture_b, pictureTwoSize, address1, address2, time, uploading_time,
                    reture_status, collectionTime, phototype);
            db.save(data);//添加数据
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //添加一条数据
    public void addAData(int sourceType, int guid, String siteTaskId, int whiteStatus, String vin, int uploaded,
                         int bleCheckStatus, byte[] picture_a, int pictureOneSize, byte[] picture_b, int pictureTwoSize, byte[] address1, byte[] address2, String time,
                         String uploading_time, Byte reture_status, String collectionTime, int phototype, int sourceTaskId) {
        try {
            // Same as the overload above, but also passes sourceTaskId to the entity.
            TaskTable data = new TaskTable(sourceType, guid, siteTaskId, whiteStatus, vin, uploaded, bleCheckStatus,
                    picture_a, pictureOneSize, picture_b, pictureTwoSize, address1, address2, time, uploading_time,
                    reture_status, collectionTime, phototype, sourceTaskId);
            db.save(data);//添加数据
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //添加多条数据
    public void addMoreData(List<TaskTable> list) {
        try {
            // Saves each element of the list; a DbException is only printed.
            db.save(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询表中所有的数据
     */
    public List<TaskTable> dbQueryAll() {
        try {
            // Returns null rather than an empty list when the query throws, so callers must handle
            // both.
            return db.findAll(TaskTable.class);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }


    //查询已拍照数据，全部
    //查询未拍照数据，全部
    public List<TaskTable> dbQueryAllPhotographed(int whiteStatus) {
        try {
            // whiteStatus is matched against the status column, so one method serves any status
            // value passed in.
            return db.selector(TaskTable.class)
                    .where("status", "=", whiteStatus)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }


    //根据来源类型查询已拍照数据
    public List<TaskTable> dbQueryAllPhotographedBySourceType(int sourceType, String siteTaskId) {
        try {
            // Status is fixed at 1 here. Rows must also match both the source type and the
            // siteTaskId stored in site_taskId_dealerId.
            return db.selector(TaskTable.class)
                    .where("status", "=", 1)
                    .and("source_type", "=", sourceType)
                    .and("site_taskId_dealerId", " = ", siteTaskId)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    //根据拍照状态和上传状态查询数据，全部
    public List<TaskTable> dbQueryAllPhotographedByUploadStatus(int whiteStatus, int uploadStatus) {
        try {
            // Combines both columns; for example (1, 0) returns rows with status 1 whose
            // uploading_status is 0.
            return db.selector(TaskTable.class)
                    .where("status", "=", whiteStatus)
                    .and("uploading_status", "=", uploadStatus)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    //根据主键查询某一条数据
    public TaskTable dbQueryOneById(int id) {
        try {
            // Returns null both when no row has this key and when the lookup throws.
            return db.findById(TaskTable.class, id);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据id删除相应的那一条数据
     */
    public void deleteAData(int id) {
        // Loads the row first so that rows flagged by updateBleCheckStatusById (ble check status
        // 1) are kept. A missing id falls through to deleteById, which then removes nothing.
        TaskTable table = dbQueryOneById(id);
        if (table != null && table.getBleCheckStatus()==1) {
            return;
        }
        try {
            db.deleteById(TaskTable.class, id);//根据id删除相应的那一条数据
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //查询一行的数据，然后再更新修改一下值
    public void updateStatusById(int id, int stauts) {
        try {
            // Passing the column name makes update write back only "status", leaving the other
            // columns, such as the image blobs, as stored.
            TaskTable user = db.findById(TaskTable.class, id);
            if (user == null) {
                return;
            }
            user.setStatus(stauts);
            db.update(user, "status");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //查询一行的数据，然后再更新修改一下值
    public void updateUploadStatusById(int id, int stauts) {
        try {
            TaskTable user = db.findById(TaskTable.class, id);
            if (user == null) {
                return;
            }
            user.setUploading_status(stauts);
            db.update(user, "uploading_status");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //查询一行的数据，然后再更新修改一下值
    public void updateBleCheckStatusById(int id) {
        try {
            TaskTable user = db.findById(TaskTable.class, id);
            if (user == null) {
                return;
            }
            // The flag is only ever set to 1 here. Once set, deleteAData skips the row, but
            // deleteData and the table-wide deletes do not check it.
            user.setBleCheckStatus(1);
            db.update(user, "ble_check_status");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //查询一行的数据，然后再更新修改一下值
    public void updateUploadedById(int id, String uploading_time) {
        try {
            TaskTable user = db.findById(TaskTable.class, id);
            if (user == null) {
                return;
            }
            // Marks the row uploaded (status 2), clears both image blobs, both address blobs and
            // both sizes, and records the upload time. Any column changed here must also be listed
            // in the update call below, or the stored value stays as it was.
            user.setStatus(2);
            user.setAddress1(null);
            user.setAddress2(null);
            user.setFile1(null);
            user.setFile2(null);
            user.setUploading_time(uploading_time);
            user.setFile1Size(0);
            user.setFile2Size(0);
            db.update(user, "status", "address1", "address2", "file1", "file2", "uploading_time", "file1Size", "file2Size");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //查询一行的数据，然后再更新修改一下值
    public void updateReturnStatusById(int id, Byte reture_status) {
        try {
            TaskTable user = db.findById(TaskTable.class, id);
            if (user == null) {
                return;
            }
            user.setReture_status(reture_status);
            db.update(user, "reture_status");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //查询一行的数据，然后再更新修改一下值
    public void updateShotTimeByPkId(int id, String shotTime) {
        try {
            TaskTable user = db.findById(TaskTable.class, id);
            if (user == null) {
                return;
            }
            user.setShotTime(shotTime);
            db.update(user, "ShotTime");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //查询一行的数据，然后再更新修改一下值
    public void updateFileByPkId(int id, byte[] image, int fileSize, int index) {
        try {
            TaskTable table = db.findById(TaskTable.class, id);
            if (table == null) {
                return;
            }
            // Index 0 writes file1 and index 1 writes file2, each together with its size; any
            // other index loads the row but writes nothing.
            if (index == 0) {
                table.setFile1(image);
                table.setFile1Size(fileSize);
                db.update(table, "file1", "file1Size");
            } else if (index == 1) {
                table.setFile2(image);
                table.setFile2Size(fileSize);
                db.update(table, "file2", "file2Size");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //查询一行的数据，然后再更新修改一下值
    public void updateImageByPkId(int id, byte[] image, int index) {
        try {
            if (index == 0) {
                // Updates through a pk_id condition without loading the row first, so an unknown
                // id matches no rows. The size columns are left unchanged.
                db.update(TaskTable.class, WhereBuilder.b("pk_id", "=", id), new KeyValue("file1", image));
            } else if (index == 1) {
                db.update(TaskTable.class, WhereBuilder.b("pk_id", "=", id), new KeyValue("file2", image));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    //查询一行的数据，然后再更新修改一下值
    public void updateAddressByPkId(int id, byte[] address1, byte[] address2) {
        try {
            TaskTable table = db.findById(TaskTable.class, id);
            if (table == null) {
                return;
            }
            table.setAddress1(address1);
            table.setAddress2(address2);
            // Writes both address columns in one update, unlike the indexed overload below.
            db.update(table, "address1", "address2");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //查询一行的数据，然后再更新修改一下值
    public void updateAddressByPkId(int id, byte[] address, int index) {
        try {
            TaskTable table = db.findById(TaskTable.class, id);
            if (table == null) {
                return;
            }
            // Unlike updateFileByPkId, indexes here start at 1: 1 selects address1, 2 selects
            // address2, and any other value writes nothing.
            if (index == 1) {
                table.setAddress1(address);
                db.update(table, "address1");
            } else if (index == 2) {
                table.setAddress2(address);
                db.update(table, "address2");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除已经上传了的数据
     */
    public void deleteData() {
        try {
            //通过WhereBuilder指定删除的列值
            WhereBuilder whereBuilder = WhereBuilder.b();
            // Status 2 is the value updateUploadedById sets, so this clears uploaded rows whatever
            // their ble check flag.
            whereBuilder.and("status", "=", 2);
            db.delete(TaskTable.class, whereBuilder);//删除表中指定数据
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除全部的未拍照的数据
     */
    public void deleteNotPhotographData() {
        try {
            //通过WhereBuilder指定删除的列值
            WhereBuilder whereBuilder = WhereBuilder.b();
            // Removes only rows whose status is 0, leaving rows with status 1 or 2.
            whereBuilder.and("status", "=", 0);
            db.delete(TaskTable.class, whereBuilder);//删除表中指定数据
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //根据表名删除某一张表
    public void deleteTaskTable() {
        try {
            // Drops the table itself; deleteTaskTableData below empties it but keeps the table.
            db.dropTable(TaskTable.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //清除任务列表的数据记录
    public void deleteTaskTableData() {
        try {
            // A delete with no condition removes every row, including rows that deleteAData would
            // keep.
            db.delete(TaskTable.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //删除数据库
    public void deleteDb() {
        try {
            // Drops the whole database configured by daoConfig, which affects every table in it,
            // not only TaskTable.
            db.dropDb();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
