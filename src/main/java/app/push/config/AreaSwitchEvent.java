/*
 * Empty event that UserSwitchConfigSync posts after applying a switch_area value.
 */
package app.push.config;

public class AreaSwitchEvent {

}
