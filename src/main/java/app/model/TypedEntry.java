/*
 * Plain holder of three strings, Name, Type and Time, each with a getter and setter. The fields
 * start null and are stored without checks.
 */
package app.model;

public class TypedEntry {
    private String Name;
    private String Type;
    private String Time;

    public TypedEntry() {
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
