package gender;

/**
 * Event-bus event: the gender filter of the home lists changed.
 */
public class GenderEvent {
}
