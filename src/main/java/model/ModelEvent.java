package model;

/**
 * Posted when the user's data changed and lists showing it are to be redrawn.
 */
public class ModelEvent {
}
