/*
 * Tie record; Match reads schedule as Unix time and place when it builds a MatchBadminton.
 */
package models;

public class Tie {
    String id;
    String roundid;
    long schedule;
    String place;
}
