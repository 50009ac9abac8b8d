/*
 * Flat record of one scoring update on a court: both scores, the shuttle, the set, both pairs, the
 * server, the four player positions by side and even or odd, an announcement and score text.
 */
package models;

public class MessageGeneric {
    public int score_left;
    public int score_right;
    public int volant;
    public int set;
    public int pair_left;
    public int pair_right;
    public int court;
    public String time;
    public String server;
    public String player_left_even;
    public String player_left_odd;
    public String player_right_even;
    public String player_right_odd;
    public String annonce;
    public int match;
    public int cnx;
    public int length;
    public String score;
}
