/*
 * Maps one row of the local task table through xUtils annotations, binding each field to a named
 * column, with byte arrays holding file and address data beside their recorded sizes. The database
 * layer reads and writes rows through these fields, while app code fills them through the two
 * constructors or the setters. pk_id is the row key and the database does not generate it, so the
 * caller must assign a unique value before saving.
 */
package app.model;

import java.util.Arrays;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The xUtils database layer uses the table name task to create and query this table.
 */
@Table(name = "task")
public class TaskTable {
    /**
     * isId marks this field as the primary key and autoGen false turns off automatic numbering, so
     * two rows saved with the same pk_id share one key.
     */
    @Column(name = "pk_id", isId = true, autoGen = false)
    private int pk_id;
    @Column(name = "task_id")
    private int task_id;
    @Column(name = "task_chassis_no")
    private String task_chassis_no;
    @Column(name = "task_type")
    private int task_type;
    @Column(name = "task_time")
    private String task_time;
    @Column(name = "status")
    private int status;
    @Column(name = "source_type")
    private int source_type;
    /**
     * Stored as a blob column. file1Size is kept in its own column, and nothing here checks it
     * against file1.length; the same holds for file2 and file2Size.
     */
    @Column(name = "file1")
    private byte[] file1;
    @Column(name = "file1Size")
    private int file1Size;
    @Column(name = "file2")
    private byte[] file2;
    @Column(name = "file2Size")
    private int file2Size;
    @Column(name = "address1")
    private byte[] address1;
    @Column(name = "address2")
    private byte[] address2;
    @Column(name = "ShotTime")
    private String ShotTime;
    @Column(name = "uploading_time")
    private String uploading_time;
    /**
     * A boxed Byte, so this column can be null, unlike the int columns, which default to 0.
     */
    @Column(name = "reture_status")
    private Byte reture_status;
    @Column(name = "site_taskId_dealerId")
    private String site_taskId_dealerId;
    @Column(name = "uploading_status")
    private int uploading_status;
    /**
     * The field name differs from the column name ble_check_status; the annotation, not the field
     * name, sets the column.
     */
    @Column(name = "ble_check_status")
    private int bleCheckStatus;

    public TaskTable() {
    }

    /**
     * Leaves bleCheckStatus at 0; the other constructor sets it.
     */
    public TaskTable(int pk_id, int task_id, String task_chassis_no, int task_type, String task_time, int status, int source_type, byte[] file1, int file1Size, byte[] file2, int file2Size, byte[] address1, byte[] address2, String shotTime, String uploading_time, Byte reture_status, String site_taskId_dealerId, int uploading_status) {
        this.pk_id = pk_id;
        this.task_id = task_id;
        this.task_chassis_no = task_chassis_no;
        this.task_type = task_type;
        this.task_time = task_time;
        this.status = status;
        this.source_type = source_type;
        // Arrays are kept by reference, not copied, so later changes to the caller's array show up
        // in this object.
        this.file1 = file1;
        this.file1Size = file1Size;
        this.file2 = file2;
        this.file2Size = file2Size;
        this.address1 = address1;
        this.address2 = address2;
        this.ShotTime = shotTime;
        this.uploading_time = uploading_time;
        this.reture_status = reture_status;
        this.site_taskId_dealerId = site_taskId_dealerId;
        this.uploading_status = uploading_status;
    }

    /**
     * The same as the previous constructor, with bleCheckStatus added as the last argument. Many
     * adjacent int and byte[] parameters share types, so the argument order must match the
     * declaration exactly.
     */
    public TaskTable(int pk_id, int task_id, String task_chassis_no, int task_type, String task_time, int status, int source_type, byte[] file1, int file1Size, byte[] file2, int file2Size, byte[] address1, byte[] address2, String shotTime, String uploading_time, Byte reture_status, String site_taskId_dealerId, int uploading_status, int bleCheckStatus) {
        this.pk_id = pk_id;
        this.task_id = task_id;
        this.task_chassis_no = task_chassis_no;
        this.task_type = task_type;
        this.task_time = task_time;
        this.status = status;
        this.source_type = source_type;
        this.file1 = file1;
        this.file1Size = file1Size;
        this.file2 = file2;
        this.file2Size = file2Size;
        this.address1 = address1;
        this.address2 = address2;
        this.ShotTime = shotTime;
        this.uploading_time = uploading_time;
        this.reture_status = reture_status;
        this.site_taskId_dealerId = site_taskId_dealerId;
        this.uploading_status = uploading_status;
        this.bleCheckStatus = bleCheckStatus;
    }

    public byte[] getAddress1() {
        return address1;
    }

    public byte[] getAddress2() {
        return address2;
    }

    public int getBleCheckStatus() {
        return bleCheckStatus;
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes this object's data.
     */
    public byte[] getFile1() {
        return file1;
    }

    public int getFile1Size() {
        return file1Size;
    }

    public byte[] getFile2() {
        return file2;
    }

    public int getFile2Size() {
        return file2Size;
    }

    public int getPk_id() {
        return pk_id;
    }

    public Byte getReture_status() {
        return reture_status;
    }

    public String getShotTime() {
        return ShotTime;
    }

    public String getSite_taskId_dealerId() {
        return site_taskId_dealerId;
    }

    public int getSource_type() {
        return source_type;
    }

    public int getStatus() {
        return status;
    }

    public String getTask_chassis_no() {
        return task_chassis_no;
    }

    public int getTask_id() {
        return task_id;
    }

    public String getTask_time() {
        return task_time;
    }

    public int getTask_type() {
        return task_type;
    }

    public int getUploading_status() {
        return uploading_status;
    }

    public String getUploading_time() {
        return uploading_time;
    }

    public void setAddress1(byte[] address1) {
        this.address1 = address1;
    }

    public void setAddress2(byte[] address2) {
        this.address2 = address2;
    }

    public void setBleCheckStatus(int bleCheckStatus) {
        this.bleCheckStatus = bleCheckStatus;
    }

    public void setFile1(byte[] file1) {
        this.file1 = file1;
    }

    public void setFile1Size(int file1Size) {
        this.file1Size = file1Size;
    }

    public void setFile2(byte[] file2) {
        this.file2 = file2;
    }

    public void setFile2Size(int file2Size) {
        this.file2Size = file2Size;
    }

    public void setPk_id(int pk_id) {
        this.pk_id = pk_id;
    }

    public void setReture_status(Byte reture_status) {
        this.reture_status = reture_status;
    }

    /**
     * Assigns to the field ShotTime, whose capital S sets it apart from the parameter, so no this
     * prefix is needed.
     */
    public void setShotTime(String shotTime) {
        ShotTime = shotTime;
    }

    public void setSite_taskId_dealerId(String site_taskId_dealerId) {
        this.site_taskId_dealerId = site_taskId_dealerId;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask_chassis_no(String task_chassis_no) {
        this.task_chassis_no = task_chassis_no;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTask_time(String task_time) {
        this.task_time = task_time;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public void setUploading_status(int uploading_status) {
        this.uploading_status = uploading_status;
    }

    public void setUploading_time(String uploading_time) {
        this.uploading_time = uploading_time;
    }

    @Override
    public String toString() {
        // Prints every byte of the four arrays through Arrays.toString, so the output grows with
        // file size, and null arrays print as null. source_type, reture_status,
        // site_taskId_dealerId, uploading_status and bleCheckStatus are left out.
        return "TaskTable{" +
                "pk_id=" + pk_id +
                ", task_id=" + task_id +
                ", task_chassis_no='" + task_chassis_no + '\'' +
                ", task_type=" + task_type +
                ", task_time='" + task_time + '\'' +
                ", status=" + status +
                ", file1=" + Arrays.toString(file1) +
                ", file1Size=" + file1Size +
                ", file2=" + Arrays.toString(file2) +
                ", file2Size=" + file2Size +
                ", address1=" + Arrays.toString(address1) +
                ", address2=" + Arrays.toString(address2) +
                ", ShotTime='" + ShotTime + '\'' +
                ", uploading_time='" + uploading_time + '\'' +
                '}';
    }
}
