/*
 * Fetches the task list from /NewTask/getlist with no query parameters and builds a TaskListResult
 * from the reply's data object. onRawResultContent parses the text, parseTaskList walks the
 * task_list and watch_live_list arrays, and parseTask turns each array item into a TaskItem.
 * Ordinary tasks of type 4 are dropped, while watch-live items are all kept. The light count is
 * copied as well.
 */
package app.task.request;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;

import app.global.StringUtils;

import app.checkin.ui.TaskItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskListRequest extends SessionManager.SessionHttpMsg {
    public TaskListRequest(String lightId, ResultCallback listener) {
		super(false);
		setCallback(listener);
		setCanBatch(true);

		build();
	}

	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/NewTask/getlist");
	}

	@Override
	public Map<String, String> getGetTextParam() {
		// Returns an empty map rather than null when there are no parameters.
		Map<String, String> params = new HashMap<>();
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
		// Returns 2 on empty text, invalid JSON or a missing data key; 1 once the result is set.
		int resultCode = 2;
		if (TextUtils.isEmpty(strContent)) {
			return resultCode;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(strContent);
				JSONObject dataJson = jsonObject.getJSONObject("data");
                TaskListResult taskListResult = parseTaskList(dataJson);
				if (taskListResult != null) {
					setResultObject(taskListResult);
					resultCode = 1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return resultCode;
	}

    public final TaskListResult parseTaskList(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
        TaskListResult result = new TaskListResult();
        // A missing array leaves the list null rather than empty. Items that are not objects come
        // back null from optJSONObject and are skipped.
        JSONArray taskListArray = jsonObject.optJSONArray("task_list");
        if (taskListArray != null) {
            result.taskList = new ArrayList<>();
			for (int i = 0; i < taskListArray.length(); i++) {
				JSONObject item = taskListArray.optJSONObject(i);
                TaskItem taskItem = parseTask(item);
                if (taskItem != null && taskItem.type != 4) {
                    result.taskList.add(taskItem);
				}
			}
		}

        JSONArray watchLiveListArray = jsonObject.optJSONArray("watch_live_list");
        if (watchLiveListArray != null) {
            result.watchLiveList = new ArrayList<>();
            for (int i = 0; i < watchLiveListArray.length(); i++) {
                JSONObject item = watchLiveListArray.optJSONObject(i);
                TaskItem taskItem = parseTask(item);
                if (taskItem != null) {
                    result.watchLiveList.add(taskItem);
			}
		}
		}
        // Defaults to 0 when absent.
        result.taskLightNumber = jsonObject.optInt("task_light_number");
		return result;
	}

    public final TaskItem parseTask(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
       // Missing keys read as 0; note the constructor takes doneNum before status, unlike the read
       // order.
       int taskId = jsonObject.optInt("task_id");
       int taskTotalCount = jsonObject.optInt("task_total_number");
       int status = jsonObject.optInt("task_status");
       int doneNum = jsonObject.optInt("task_done_number");
       int lightNum = jsonObject.optInt("task_light_number");
       int lightId = jsonObject.optInt("light_id");
       int starNum = jsonObject.optInt("star_number");
       long second = jsonObject.optLong("second_number");
       TaskItem taskItem = new TaskItem(taskId, taskTotalCount, doneNum, status, lightNum);
       taskItem.lightId = lightId;
       taskItem.starNumber = starNum;
       taskItem.secondNumber = second;
       return taskItem;
	}

    public static class TaskListResult {
        public ArrayList<TaskItem> taskList;
        public ArrayList<TaskItem> watchLiveList;
        public int taskLightNumber;
	}
}
