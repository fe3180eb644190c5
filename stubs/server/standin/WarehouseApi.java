// Stand-in server: the warehouse and driver endpoints, computed from data.json and what the app sent.
// Receiving and outbound store a record and move the vehicle's status; the carrier's drivers and their transport
// tasks live in the sections "drivers" and "driverTasks", the records in "warehouseRecords".
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WarehouseApi {

    /** A driver of a carrier (father = the carrier's uid); userId is the driver's account. */
    static class Driver {
        int id, userId, driverStatus, father;
        String name, trueName, phone, drivingLicenseType;
    }

    /** A transport task: a carrier's vehicle given to one of its drivers; status 0 open, 1 done. */
    static class DriverTask {
        String id, taskId, cno, vehicleCno, driverUserName, driverName, companyUserName, contactPerson, contactPhone,
                pathDesc, createTime, finishTime, vehicleStatus, vehicleLocation, phoneLocation;
        int driverUserId, ownerCarrierId, status;
    }

    /** A receiving (operationType 2) or outbound (1) record of a user. */
    static class Record {
        int id, userId, operationType, status;
        String cno, username, scanTime, phoneLocation, vehicleLocation, bxStatus, businessStatus, bxTime;
    }

    private WarehouseApi() {
    }

    static void register(StandInServer server) {
        List<Driver> drivers = server.section("drivers", Driver.class);
        List<DriverTask> tasks = server.section("driverTasks", DriverTask.class);
        List<Record> records = server.section("warehouseRecords", Record.class);
        server.on("/vehicle/inOutWarehouse.do", request -> inOut(server, records, request));
        server.on("/vehicle/getInOutWarehouse.do", request -> {
            List<Record> mine = new ArrayList<>();
            for (Record record : records) {
                if (record.userId == request.number("userId", -1)
                        && record.operationType == request.number("operationType", -1)) {
                    mine.add(0, record);
                }
            }
            Map<String, Object> reply = StandInServer.rc(true, "");
            reply.put("totalCount", mine.size());
            reply.put("inOutWarehouseList", mine);
            return reply;
        });
        server.on("/TSPMobile/api/Vehicle/CheckOut", request -> {
            StandInServer.Vehicle vehicle = server.vehicle(request.text("VID"));
            if (vehicle == null) {
                return StandInServer.tspReply(false, "未查询到车辆信息");
            }
            boolean ordered = vehicle.OrderNo.startsWith("31") || vehicle.OrderNo.startsWith("37");
            return StandInServer.tspReply(ordered, ordered ? "" : "订单" + vehicle.OrderNo + "不是31或37订单，禁止出库！");
        });
        server.on("/driver/fetchList.do", request -> {
            List<Driver> mine = new ArrayList<>();
            for (Driver driver : drivers) {
                if (driver.father == request.number("father", -1)) {
                    mine.add(driver);
                }
            }
            Map<String, Object> reply = StandInServer.rc(true, "");
            reply.put("totalCount", mine.size());
            reply.put("carrierResList", mine);
            return reply;
        });
        server.on("/driver/add.do", request -> {
            Driver driver = new Driver();
            driver.id = nextId(drivers.stream().mapToInt(d -> d.id).max().orElse(11000));
            driver.userId = driver.id;
            driver.father = request.number("father", -1);
            fill(driver, request);
            drivers.add(driver);
            return StandInServer.rc(true, "ok");
        });
        server.on("/driver/edit.do", request -> {
            for (Driver driver : drivers) {
                if (driver.id == request.number("id", -1)) {
                    fill(driver, request);
                    return StandInServer.rc(true, "ok");
                }
            }
            return StandInServer.rc(false, "司机不存在");
        });
        server.on("/driver/delete.do", request -> drivers.removeIf(d -> d.userId == request.number("ids", -1))
                ? StandInServer.rc(true, "ok") : StandInServer.rc(false, "司机不存在"));
        server.on("/driver/task/add.do", request -> {
            Driver driver = driver(drivers, request.number("driverId", -1));
            StandInServer.Vehicle vehicle = server.vehicle(request.text("vehicleCno"));
            if (driver == null || vehicle == null) {
                return StandInServer.rc(false, driver == null ? "司机不存在" : "车辆不存在");
            }
            DriverTask task = new DriverTask();
            task.id = task.taskId = String.valueOf(nextId(tasks.stream().mapToInt(t -> Integer.parseInt(t.id)).max().orElse(11000)));
            task.cno = task.vehicleCno = vehicle.ChassisNo;
            task.ownerCarrierId = request.number("ownerCarrierId", -1);
            task.companyUserName = request.text("ownerCarrierName");
            task.contactPerson = request.text("contactPerson");
            task.contactPhone = request.text("contactPhone");
            task.pathDesc = request.text("pathDesc");
            task.vehicleStatus = request.text("vehicleStatus");
            task.createTime = StandInServer.now();
            task.finishTime = "";
            give(task, driver);
            tasks.add(task);
            return StandInServer.rc(true, "ok");
        });
        server.on("/driver/task/edit.do", request -> {
            Driver driver = driver(drivers, request.number("driverId", -1));
            DriverTask task = task(tasks, request.text("id"));
            if (driver == null || task == null || task.status == 1) {
                return StandInServer.rc(false, driver == null ? "司机不存在" : "任务不存在或已完成");
            }
            Driver before = driver(drivers, task.driverUserId);
            if (before != null) {
                before.driverStatus = 0;
            }
            give(task, driver);
            return StandInServer.rc(true, "ok");
        });
        server.on("/driver/task/fetchList.do", request -> {
            boolean driverSide = "1".equals(request.text("uType"));
            String cno = request.text("cno").trim().toUpperCase();
            List<DriverTask> found = new ArrayList<>();
            for (DriverTask task : tasks) {
                Driver driver = driver(drivers, task.driverUserId);
                boolean mine = driverSide ? driver != null && driver.userId == request.number("driverId", -1)
                        : task.ownerCarrierId == request.number("ownerCarrierId", -1);
                if (mine && task.status == request.number("status", 0) && task.cno.contains(cno)) {
                    found.add(0, task);
                }
            }
            Map<String, Object> reply = StandInServer.rc(true, "");
            reply.put("totalCount", found.size());
            reply.put("taskResList", found);
            return reply;
        });
        server.on("/driver/task/submit.do", request -> {
            DriverTask task = task(tasks, request.text("taskId"));
            if (task == null || !task.cno.equalsIgnoreCase(request.text("cno")) || task.status == 1) {
                return StandInServer.rc(false, "任务不存在或已完成");
            }
            task.status = 1;
            task.finishTime = StandInServer.now();
            task.vehicleLocation = request.text("vehicleLocation");
            task.phoneLocation = request.text("phoneLocation");
            Driver driver = driver(drivers, task.driverUserId);
            if (driver != null) {
                driver.driverStatus = 0;
            }
            return StandInServer.rc(true, "任务已完成");
        });
    }

    /** Receiving (2) or outbound (1): the vehicle's status moves and the user's record is kept. */
    private static Object inOut(StandInServer server, List<Record> records, StandInServer.Request request) {
        StandInServer.Vehicle vehicle = server.vehicle(request.text("cno"));
        StandInServer.User user = server.user(request.text("username"));
        if (vehicle == null || user == null || !vehicle.Dealer.equals(user.company)) {
            return StandInServer.rc(false, vehicle == null ? "车辆不存在" : "该车辆不属于本经销商");
        }
        boolean in = "2".equals(request.text("operationType"));
        vehicle.Status = in ? "已收车" : "0".equals(user.dealer) ? "销售出库" : "分库出库";
        Record record = new Record();
        record.id = nextId(records.stream().mapToInt(r -> r.id).max().orElse(11000));
        record.userId = request.number("userId", -1);
        record.username = user.uname;
        record.operationType = in ? 2 : 1;
        record.status = 1;
        record.cno = vehicle.ChassisNo;
        record.scanTime = StandInServer.now();
        record.phoneLocation = request.text("phoneLocation");
        record.vehicleLocation = request.text("vehicleLocation");
        record.businessStatus = vehicle.Status;
        record.bxStatus = "受理中";
        record.bxTime = "";
        records.add(record);
        return StandInServer.rc(true, "");
    }

    private static void fill(Driver driver, StandInServer.Request request) {
        driver.name = request.text("trueName");
        driver.trueName = request.text("trueName");
        driver.phone = request.text("phone");
        driver.drivingLicenseType = request.text("drivingLicenseType");
    }

    private static void give(DriverTask task, Driver driver) {
        task.driverUserId = driver.id;
        task.driverUserName = driver.trueName;
        task.driverName = driver.trueName;
        driver.driverStatus = 1;
    }

    private static Driver driver(List<Driver> drivers, int id) {
        return drivers.stream().filter(d -> d.id == id).findFirst().orElse(null);
    }

    private static DriverTask task(List<DriverTask> tasks, String id) {
        return tasks.stream().filter(t -> t.id.equals(id)).findFirst().orElse(null);
    }

    /** Ids stay in this area's range 11000–11999. */
    private static int nextId(int highest) {
        return Math.max(highest, 11500) + 1;
    }
}
