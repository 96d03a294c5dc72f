/*
 * One Comparator whose behaviour is picked by the mode fixed at construction; the shared constants
 * cover modes 0 to 9. Modes 0 and 1 order HttpMsg by descending priority, and 2 to 4 defer to the
 * report types' own compareTo. Modes 5 and 6 order files by name, 7 and 8 order treasure messages
 * by ascending sortTime, and any other mode compares strings in reverse. Each mode casts both
 * arguments, so an instance must only be given the type its mode expects.
 */
package app.task.queue;

import com.app.common.http.HttpMsg;
import com.app.user.account.SessionManager;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantQueue;

import java.io.File;
import java.util.Comparator;

import app.batch.HttpBatchBlockingQueue;
import app.log.upload.PathUtils;

public final class OrderComparator implements Comparator<Object> {

	/**
	 * Values outside 0 to 8 all reach the reversed string comparison.
	 */
	public final int mode;

	public OrderComparator(int mode)
	{
		this.mode = mode;
	}

	public static final OrderComparator HTTP_PRIORITY = new OrderComparator(0);
	public static final OrderComparator HTTP_PRIORITY_SUB = new OrderComparator(1);

	public static final OrderComparator ANR_REPORT_ORDER = new OrderComparator(2);
	public static final OrderComparator CRASH_REPORT_ORDER = new OrderComparator(3);
	public static final OrderComparator ERROR_REPORT_ORDER = new OrderComparator(4);

	public static final OrderComparator REPORT_FILE_ORDER = new OrderComparator(5);
	public static final OrderComparator REPORT_FILE_ORDER_ALT = new OrderComparator(6);

	public static final OrderComparator TREASURE_TIME_ORDER = new OrderComparator(7);
	public static final OrderComparator TREASURE_TIME_ORDER_ALT = new OrderComparator(8);

	/**
	 * Mode 9 has no case of its own and uses the default branch.
	 */
	public static final OrderComparator REVERSE_STRING_ORDER = new OrderComparator(9);

	/** Length of an event file name without its priority suffix: "event" and a 10-digit counter. */
	public static final int EVENT_NAME_LENGTH = "event".length() + 10;

	@Override
	public final int compare(Object lhs, Object rhs) {
		switch (this.mode) {
			case 0: {
				HttpMsg l = (HttpMsg) lhs;
				HttpMsg r = (HttpMsg) rhs;
				// Higher priority sorts first: priorities 5 and 2 give -1, so 5 comes before 2;
				// equal priorities give 0.
				if (l.getPriority() > r.getPriority()) {
					return -1;
				} else if (l.getPriority() < r.getPriority()) {
					return 1;
				}

				return 0;
			}
			case 1: {
				// Same ordering as mode 0, but the casts mean both arguments must be
				// SessionManager.SessionHttpMsg.
				HttpMsg sessionMsg1 = (SessionManager.SessionHttpMsg) lhs;
				HttpMsg sessionMsg2 = (SessionManager.SessionHttpMsg) rhs;

				int flag = HttpBatchBlockingQueue.INITIAL_FLAG;

				if (sessionMsg1.getPriority() > sessionMsg2.getPriority()) {
					return -1;
				} else if (sessionMsg1.getPriority() < sessionMsg2.getPriority()) {
					return 1;
				}

				return 0;
			}
			// The ANR and crash reports sort by InstrumentData's own order, as their handlers do.
			case 2: {
				return ((InstrumentData) lhs).compareTo((InstrumentData) rhs);
			}
			case 3: {
				return ((InstrumentData) lhs).compareTo((InstrumentData) rhs);
			}
			case 4: {
				return ((ErrorReportData) lhs).compareTo((ErrorReportData) rhs);
			}
			// The two report-file orders of the Crashlytics store (its own comparators are private):
			// 5 puts the newest session first (names compared in reverse), 6 puts the oldest event
			// file first by its "event" + 10-digit counter prefix.
			case 5: {
				return ((File) rhs).getName().compareTo(((File) lhs).getName());
			}
			case 6: {
				// Only the first 15 characters are compared, so names that differ only after the
				// counter compare equal; a name shorter than 15 characters makes substring throw.
				return ((File) lhs).getName().substring(0, EVENT_NAME_LENGTH)
						.compareTo(((File) rhs).getName().substring(0, EVENT_NAME_LENGTH));
			}
			case 7: {
				TreasurePendantQueue.TreasureMessage treasureTimeLhs = (TreasurePendantQueue.TreasureMessage) lhs;
				TreasurePendantQueue.TreasureMessage treasureTimeRhs = (TreasurePendantQueue.TreasureMessage) rhs;

				// Earlier sortTime sorts first; Long.compare cannot overflow the way subtracting
				// two longs can.
				return Long.compare(treasureTimeLhs.sortTime,treasureTimeRhs.sortTime) ;
			}

			case 8: {
				TreasurePendantQueue.TreasureMessage treasureTimeLhs2 = (TreasurePendantQueue.TreasureMessage) lhs;
				TreasurePendantQueue.TreasureMessage treasureTimeRhs2 = (TreasurePendantQueue.TreasureMessage) rhs;

				// Same ordering as mode 7.
				return Long.compare(treasureTimeLhs2.sortTime, treasureTimeRhs2.sortTime);
			}
			default: {
				String l = (String) lhs;
				String r = (String) rhs;

				PathUtils instance = PathUtils.instance;
				// Reversed natural order: compare("a", "b") is positive, so "b" sorts before "a".
				return r.compareTo(l);
			}
		}
	}

}
