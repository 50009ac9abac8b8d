/*
 * Sports hall with its address and number of courts; toString returns the hall name.
 */
package models;

public class Sporthall{
    public String id;
    public String name;
    public String adress;
    public String postcode;
    public String city;
    public int courts;

    @Override
    public String toString() {
        return name;
    }
}
