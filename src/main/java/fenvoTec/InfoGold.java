/*
 * Mutable record of match and location data (code, local event id, mode, terrain, salle id, base
 * id and ip) with a getter and setter for each field.
 */
package fenvoTec;

public class InfoGold {
    int code;
    int localEventId;
    String mode;
    int baseid;
    int terrain;
    /**
     * ip is not set by the constructor and stays null until setIp is called.
     */
    String ip;

    int salleId;
    /**
     * The parameter order puts terrain and salleId before baseid, which differs from the field
     * order, so callers must pass the values in this order.
     */
    public InfoGold(int code, int localEventId, String mode,int terrain, int salleId, int baseid) {
        this.code = code;
        this.localEventId = localEventId;
        this.mode = mode;
        this.baseid = baseid;
        this.terrain = terrain;
        this.salleId = salleId;
    }

    public int getTerrain() {
        return terrain;
    }

    public void setTerrain(int terrain) {
        this.terrain = terrain;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getSalleId() {
        return salleId;
    }

    public void setSalleId(int salleId) {
        this.salleId = salleId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getLocalEventId() {
        return localEventId;
    }

    public void setLocalEventId(int localEventId) {
        this.localEventId = localEventId;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getBaseid() {
        return baseid;
    }

    public void setBaseid(int baseid) {
        this.baseid = baseid;
    }
}
