/*
 * Reports a finished task to /NewTask/done and turns the JSON reply into a TaskDoneResult.
 * getGetTextParam sends taskId as taskid, plus lightId as lightid only when it is nonzero.
 * onRawResultContent either builds a status-only result for codes 4001-4003 or hands the data
 * object to parseResult.
 */
package app.task.request;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;

import app.global.StringUtils;

import app.user.callbacks.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDoneRequest extends SessionManager.SessionHttpMsg {
	public int taskId;
	public int lightId;

    public TaskDoneRequest(int taskId, int lightId, ResultCallback listener) {
		super(true);
		this.taskId = taskId;
		this.lightId = lightId;
		setCallback(listener);

		build();
	}

	/**
	 * lightId stays 0 here, so the lightid parameter is omitted.
	 */
	public TaskDoneRequest(int taskId, ResultCallback listener) {
		super(true);
		this.taskId = taskId;
		setCallback(listener);

		build();
	}

	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/NewTask/done");
	}

	@Override
	public Map<String, String> getGetTextParam() {
		HashMap<String, String> params = new HashMap<>();
		UiHelper.appendIntToMap(new StringBuilder(), taskId, "", params, "taskid");
		if (lightId != 0) {
			UiHelper.appendIntToMap(new StringBuilder(), lightId, "", params, "lightid");
		}
		return params;
	}

	@Override
	public String getPostTextParam() {
		return null;
	}

	/**
	 * @description：parse json result to resultObject
	 */
	@Override
	public int onRawResultContent(String strContent) {
		// Returns 2 for empty text, invalid JSON or a missing status or data key; 1 once a result
		// object is set.
		int resultCode = 2;

		if (TextUtils.isEmpty(strContent)) {
			return resultCode;
		} else {
			try {
				JSONObject resultObj = new JSONObject(strContent);
				int status = resultObj.getInt("status");

				// These three statuses yield a result holding only status; any other status needs
				// a data object.
				if (status == 4001 || status == 4002 || status == 4003) {
					TaskDoneResult taskResult = new TaskDoneResult();
					taskResult.status = status;
					setResultObject(taskResult);
					resultCode = 1;
				} else {
					JSONObject dataJson = resultObj.getJSONObject("data");
					TaskDoneResult taskResult = parseResult(dataJson);
					if (taskResult != null) {
						setResultObject(taskResult);
						resultCode = 1;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return resultCode;
	}

	/**
	 * optInt gives 0 for missing keys. taskid and lightid are read but not stored, and status
	 * stays 0 here.
	 */
	public final TaskDoneResult parseResult(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		TaskDoneResult taskDoneResult = new TaskDoneResult();
		taskDoneResult.star = jsonObject.optInt("star");
		taskDoneResult.addStar = jsonObject.optInt("addstar");
		jsonObject.optInt("taskid");
		jsonObject.optInt("lightid");
		taskDoneResult.isLimit = jsonObject.optInt("islimit");
		return taskDoneResult;
	}

	public static class TaskDoneResult {
		public int star;
		public int addStar;
		public int isLimit;
		public int status;
	}
}
