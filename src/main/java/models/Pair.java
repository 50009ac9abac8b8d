/*
 * One side of a match: an id and one or two players; Match fills player2 only for doubles.
 */
package models;

public class Pair{
    public String id;
    public Player player1;
    public Player player2;
}
