/*
 * Holds a buffered reader over a chat history file and hands back its lines in batches of at most
 * 500, noting whether more may follow.
 */
package app.chat.media;

import com.torrovex.video.chat.request.result.ChatHistoryListResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class ChatHistoryReader {
	public int readCount;
	public boolean hasMore;
	public FileReader reader;
	public BufferedReader bufferedReader;
	public int[] counts = new int[3];
	public ArrayList<ChatHistoryListResult.ChatData> chatItems;

	/**
	 * Returns null with no reader or on an I/O error, and an empty list at end of stream; e.g. a
	 * 1,200-line file gives 500, 500, then 200.
	 */
	public ArrayList<String> readLines() {
		ArrayList<String> result = new ArrayList<>();
		if (bufferedReader == null) {
			return null;
		}

		try {
			int i = 0;
			String line;
			// 先判断数量再读取，避免丢掉下一批的第一行
			while (i<500 && ((line=bufferedReader.readLine()) != null)) {
				result.add(line);
				i++;
			}
			// Only a full batch sets hasMore, so a file of exactly 500 lines reports more and the
			// next call returns an empty list.
			if(i>=500){
				hasMore=true;
			}else {
				hasMore=false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return result;
	}
}
