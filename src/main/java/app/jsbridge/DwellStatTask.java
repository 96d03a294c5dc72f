/*
 * Builds and uploads one statistics record holding how long a piece of content was viewed.
 */
package app.jsbridge;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

public class DwellStatTask implements Runnable {
	public final String contentId;
	public final String detail;
	public final int dwellTime;

	public DwellStatTask(String contentId, String detail, int dwell) {
		this.contentId = contentId;
		this.detail = detail;
		dwellTime = dwell;
	}

	@Override
	public void run() {
		// Reports the dwell time (act 8) for the given content id.
		Set<String> dedup = StatReporter.sentKeys;
		String cid = contentId;
		String dtl = detail;
		int dwell = dwellTime;
		// With an empty content id nothing is built or sent.
		if (!TextUtils.isEmpty(cid)) {
			HashMap<String, Object> params = new HashMap<>();
			// The "d" key is added only for a non-empty detail, while "c", "et", "v", "act" and
			// "dwell" are always set before the map is turned into a payload and uploaded gzipped.
			if (!TextUtils.isEmpty(dtl)) {
				params.put("d", dtl);
			}
			params.put("c", cid);
			params.put("et", StatReporter.currentTimeSeconds());
			params.put("v", 1);
			params.put("act", 8);
			params.put("dwell", dwell);
			StatReporter.uploadGzip(StatReporter.buildPayload(params, 1), 1);
		}
	}
}
