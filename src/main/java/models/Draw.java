/*
 * Plain draw record; Match reads eventid and name when it builds a MatchBadminton.
 */
package models;

public class Draw{
    public String id;
    public String eventid;
    public String name;
    public String serial;
}
