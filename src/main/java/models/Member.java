/*
 * Person behind a player. getFullName joins the first and last names with one space, and a null
 * part appears as the text "null".
 */
package models;

public class Member{
    public String id;
    public String lastname;
    public String firstname;
    public long dob;
    public String licence;
    public String ifbnumber;
    public String country;
    public int fedeId;
    public int gender;

    public String getFullName(){
        return firstname + " " + lastname;
    }

}
