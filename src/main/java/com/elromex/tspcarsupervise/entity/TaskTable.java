/*
 * xUtils ORM entity mapped to the table "task". Each annotated field becomes a column named in its
 * @Column, and the library reads and writes rows through the getters and setters. A row carries a
 * task's identity, capture status, source, two image blobs with their sizes, two address blobs,
 * and timing and upload status.
 */
package com.elromex.tspcarsupervise.entity;

import java.util.Arrays;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/*
  任务表,作为数据库的表
  @Table : 设置表的名字
  @Column : 设置该项为列项
    isId            是否为id
    autoGen         是否自增
*/
@Table(name = "task")
public class TaskTable {


    /**
     * Primary key with autoGen false, so the database does not assign it. The caller must set a
     * unique pk_id before saving, or two rows collide on the default 0.
     */
    @Column(name = "pk_id",isId = true,autoGen = false)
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
    private int status; // 0 : 没有进行过抓拍 ,  1 是已经抓拍过 不能再拍

    @Column(name = "source_type")
    private int source_type; // 1 : 现场任务 ,  2 系统任务

    /**
     * Raw bytes stored directly in the row. file1Size is a separate column that is never derived
     * from file1.length, so the two must be kept in step by the caller.
     */
    @Column(name = "file1")
    private byte[] file1;

    @Column(name = "file1Size")
    private int file1Size;


    /**
     * Stored the same way as file1, with file2Size kept separately from the array length.
     */
    @Column(name = "file2")
    private byte[] file2;

    @Column(name = "file2Size")
    private int file2Size;


    @Column(name = "address1")
    private byte[] address1;

    @Column(name = "address2")
    private byte[] address2;

    /**
     * Column and field are both capitalized ShotTime, unlike the snake_case names elsewhere.
     * Queries must use this exact column name.
     */
    @Column(name = "ShotTime")
    private String ShotTime;

    @Column(name = "uploading_time")//上传时间
    private String uploading_time;

    /**
     * Boxed Byte, so it can be null when never set. Unboxing getReture_status() into a primitive
     * byte would then throw NullPointerException.
     */
    @Column(name = "reture_status")//设置一个整体的状态,表示该任务是否完成,是否需要删除
    private Byte reture_status;


    @Column(name = "site_taskId_dealerId")
    private String site_taskId_dealerId;

    @Column(name = "uploading_status")
    private int uploading_status; // 0 : 等待上传   1 : 正在上传

    public TaskTable() {
    }

    /**
     * Arguments follow the field order above, from pk_id through uploading_status. Many neighbours
     * share a type (int, String or byte[]), so a misplaced argument still compiles.
     */
    public TaskTable(int pk_id, int task_id, String task_chassis_no, int task_type, String task_time, int status, int source_type, byte[] file1, int file1Size, byte[] file2, int file2Size, byte[] address1, byte[] address2, String shotTime, String uploading_time, Byte reture_status, String site_taskId_dealerId, int uploading_status) {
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
        // The field is capitalized ShotTime, so the parameter shotTime does not shadow it and
        // needs no this. prefix.
        ShotTime = shotTime;
        this.uploading_time = uploading_time;
        this.reture_status = reture_status;
        this.site_taskId_dealerId = site_taskId_dealerId;
        this.uploading_status = uploading_status;
    }

    public int getPk_id() {
        return pk_id;
    }

    public void setPk_id(int pk_id) {
        this.pk_id = pk_id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getTask_chassis_no() {
        return task_chassis_no;
    }

    public void setTask_chassis_no(String task_chassis_no) {
        this.task_chassis_no = task_chassis_no;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public String getTask_time() {
        return task_time;
    }

    public void setTask_time(String task_time) {
        this.task_time = task_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public byte[] getFile1() {
        return file1;
    }

    public void setFile1(byte[] file1) {
        this.file1 = file1;
    }

    public int getFile1Size() {
        return file1Size;
    }

    public void setFile1Size(int file1Size) {
        this.file1Size = file1Size;
    }

    public byte[] getFile2() {
        return file2;
    }

    public void setFile2(byte[] file2) {
        this.file2 = file2;
    }

    public int getFile2Size() {
        return file2Size;
    }

    public void setFile2Size(int file2Size) {
        this.file2Size = file2Size;
    }

    public byte[] getAddress1() {
        return address1;
    }

    public void setAddress1(byte[] address1) {
        this.address1 = address1;
    }

    public byte[] getAddress2() {
        return address2;
    }

    public void setAddress2(byte[] address2) {
        this.address2 = address2;
    }

    public String getShotTime() {
        return ShotTime;
    }

    public void setShotTime(String shotTime) {
        ShotTime = shotTime;
    }

    public String getUploading_time() {
        return uploading_time;
    }

    public void setUploading_time(String uploading_time) {
        this.uploading_time = uploading_time;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public Byte getReture_status() {
        return reture_status;
    }

    public void setReture_status(Byte reture_status) {
        this.reture_status = reture_status;
    }

    public String getSite_taskId_dealerId() {
        return site_taskId_dealerId;
    }

    public void setSite_taskId_dealerId(String site_taskId_dealerId) {
        this.site_taskId_dealerId = site_taskId_dealerId;
    }

    public int getUploading_status() {
        return uploading_status;
    }

    public void setUploading_status(int uploading_status) {
        this.uploading_status = uploading_status;
    }

    /**
     * Leaves out source_type, reture_status, site_taskId_dealerId and uploading_status.
     * Arrays.toString prints each blob element by element, so image data makes very long output,
     * and a null array prints as null.
     */
    @Override
    public String toString() {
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
