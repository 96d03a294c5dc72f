package velderex;

/**
 * The data source an overlay state or a check-in dialog keeps from its screen (VideoOverlayState
 * .presenter, DailyCheckInLMDialogForAR.dataProvider); neither reads a member of it.
 */
public class CountryCodeUtil {
}
