/*
 * Package-private team record; Player reads and writes its name when converting to and from
 * Fiche_Joueur.
 */
package models;

public class Team {
    String id;
    String name;
    String country;
}
