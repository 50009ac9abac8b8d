/*
 * Gives ORMLite one statistic row: a generated int id, an int cle_match, two more strings, an x
 * and y position as floats, and two text columns, each field in its own column. The no-argument
 * constructor serves the library when it reads rows. The full constructor builds new rows before
 * they are stored.
 */
package bdd;

import com.j256.ormlite.field.DatabaseField;

public class OrmStats {

    /**
     * With generatedId, the database picks this value when a row is created through ORMLite, and
     * ORMLite writes it back into the field, so the id given to the constructor does not decide
     * the stored key.
     */
    @DatabaseField(generatedId = true)
    int id;
    /**
     * This is a plain int column, not a foreign field, so ORMLite loads no linked object for it.
     */
    @DatabaseField
    int cle_match;
    @DatabaseField
    String date_stat;
    @DatabaseField
    String maj_stat;
    /**
     * Both positions are float columns with no bounds here, so negative or out-of-range values are
     * stored unchanged.
     */
    @DatabaseField
    float posx;
    @DatabaseField
    float posy;
    @DatabaseField
    String type;
    @DatabaseField
    String benef;

    OrmStats() {
        // ORMLite needs a no-argument constructor
    }

    public OrmStats(int id, int cle_match, String date_stat, String maj_stat, float posx, float posy, String type, String benef) {
        this.id = id;
        this.cle_match = cle_match;
        this.date_stat = date_stat;
        this.maj_stat = maj_stat;
        this.posx = posx;
        this.posy = posy;
        this.type = type;
        this.benef = benef;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCle_match() {
        return cle_match;
    }

    public void setCle_match(int cle_match) {
        this.cle_match = cle_match;
    }

    public String getDate_stat() {
        return date_stat;
    }

    public void setDate_stat(String date_stat) {
        this.date_stat = date_stat;
    }

    public String getMaj_stat() {
        return maj_stat;
    }

    public void setMaj_stat(String maj_stat) {
        this.maj_stat = maj_stat;
    }

    public float getPosx() {
        return posx;
    }

    public void setPosx(float posx) {
        this.posx = posx;
    }

    public float getPosy() {
        return posy;
    }

    public void setPosy(float posy) {
        this.posy = posy;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBenef() {
        return benef;
    }

    public void setBenef(String benef) {
        this.benef = benef;
    }
    
    
}
