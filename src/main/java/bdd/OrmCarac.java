package bdd;

import com.j256.ormlite.field.DatabaseField;

/**
 * Ranking row for the unused ORMLite helper.
 */
public class OrmCarac {
    /**
     * With id = true, ORMLite uses this field as the row's key for lookups and updates.
     */
    @DatabaseField(id = true)
    int id;
}
