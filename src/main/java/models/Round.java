/*
 * Round of a draw; Match uses its name as the stage label.
 */
package models;

public class Round{
    public String id;
    public String drawid;
    public String name;
}
