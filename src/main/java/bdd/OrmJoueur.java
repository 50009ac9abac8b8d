package bdd;

import com.j256.ormlite.field.DatabaseField;

/**
 * Player row for the unused ORMLite helper.
 */
public class OrmJoueur {
    /**
     * With id = true, ORMLite uses this field as the row's key, so each id must be unique.
     */
    @DatabaseField(id = true)
    int id;
}
