/*
 * Plain holder for an id and a name. toString returns only the name, so widgets that render items
 * through toString display the name.
 */
package cn.elbedor.zzkit.province;

/**
 * 省、市或区县：编号和名称
 */
public class Item {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
