package models;

/**
 * Entry of an event's price list; the app reads none of its fields.
 */
public class Price {
}
