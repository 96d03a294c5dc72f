/*
 * Implements ActivityNavigator without adding any members or behaviour.
 */
package gender;

public class GenderSetting implements ActivityNavigator {
}
