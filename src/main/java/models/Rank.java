/*
 * Package-private holder of rank definitions, ranks and points for singles, doubles and mixed.
 */
package models;

public class Rank{
    Rankdef rankingsingle;
    Rankdef rankingdouble;
    Rankdef rankingmixed;
    int ranksingle;
    int rankdouble;
    int rankmixed;
    float pointssingle;
    float pointdouble;
    float pointsmixed;
}
