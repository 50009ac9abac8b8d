/*
 * Plain discipline record; Match reads isdouble to choose between the doubles and singles paths.
 */
package models;

public class Discipline{
    public int id;
    public boolean isdouble;
    public String name;
}
