/*
 * Parses a JSON DNS answer and appends the addresses of its type 1 records to a caller-supplied
 * list. Every other HttpMsg callback is empty, so the filled list is the only output.
 */
package app.dns;

import android.text.TextUtils;

import com.app.common.http.HttpMsg;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsJsonResponseHandler extends HttpMsg.ListenerAdapter {
	/**
	 * Caller-owned list filled in place. It is a raw List, so nothing checks the element type.
	 */
	public final List addresses;

	public DnsJsonResponseHandler(List list){
		addresses = list;
	}
	
	@Override
	public void onTextResponse(int status, HashMap<String, String> header, int off, String result, int size) {
		try {
			JSONObject msg = new JSONObject(result);
			// get throws JSONException when the Answer key is missing; that is caught below and
			// the list stays unchanged. An empty array returns early.
			JSONArray jsonArray = (JSONArray)msg.get("Answer");
			if (jsonArray == null || jsonArray.length() == 0) {
				return ;
			}
			JSONObject item = null;
			String type = null;
			int ttl = 0;
			String name = null;
			String data = null;
			int arrayLength = jsonArray.length();
			for(int i=0; i<arrayLength; i++){
				item = (JSONObject)jsonArray.get(i);
				type = item.getString("type");
				// only A records (type 1) carry an IPv4 address
				if (!TextUtils.isEmpty(type) && "1".contains(type)) {
					name = item.getString("name");
					ttl = item.getInt("TTL");
					data = item.getString("data");
					if (!TextUtils.isEmpty(data)) {
						// An UnknownHostException from one entry ends the loop, keeping the
						// addresses already added; entries with empty data are skipped.
						addresses.add(InetAddress.getByName(data));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}  catch (UnknownHostException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onHeaderStart() {

	}

	@Override
	public void onHeaderEnd() {

	}

	@Override
	public void onStreamEnd() {

	}

	@Override
	public void onRetry() {
		
	}

	@Override
	public void onException(Exception e) {
	}

	@Override
	public void onFinally() {
		
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onFailure(Exception e) {
	}

}
