/*
 * A player's rank and points in one discipline, with its rank definition.
 */
package models;

public class Rankmatch{
    public int id;
    public Discipline discipline;
    public int rank;
    public double points;
    public Rankdef rankdef;
}
