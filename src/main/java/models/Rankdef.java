/*
 * Rank definition; its name supplies the rank label given to Fiche_Joueur.
 */
package models;

public class Rankdef{
    String id;
    String name;
    String system;
    float minpoint;
    float maxpoint;
}
