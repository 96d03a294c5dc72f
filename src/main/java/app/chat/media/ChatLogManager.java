/*
 * Lazy singleton that finds chat log files in the download manager's chatRecord folder and reads
 * the current chat's log in batches. open() builds a reader for the file named from chatId, and
 * each later readLines() returns up to 500 lines until hasMore turns false. The volatile cancelled
 * flag makes a write from another thread visible to the reading loop, which then stops early.
 * roomId and chatId are plain public fields that callers set directly.
 */
package app.chat.media;

import android.content.Context;

import app.download.DownloadManager;
import app.pay.CommonUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class ChatLogManager
{

    public static ChatLogManager instance;
    public String chatId;

    public FileReader fileReader;
    public BufferedReader reader;
    public boolean hasReader;
    public volatile boolean cancelled = false;
    public boolean hasMore;
    public String roomId;


    public static ChatLogManager getInstance()
    {
        if (instance == null)
        {
            instance = new ChatLogManager();
        }

        return instance;
    }

    /**
     * Creates the folder when absent, then names the file from the prefix chat_, chatId and the
     * .cmlog suffix.
     */
    public final File getLogFile() {
        File file = new File(getLogDir());
        if (!file.exists())
        {
            file.mkdirs();
        }
        return new File(getLogDir(), CommonUtils2.appendTwoStrings(CommonUtils2.newBuilderWith("chat_"), chatId, ".cmlog"));
    }

    /**
     * Uses the same folder rule and joins room and log ids, e.g. room 7 and log 1690 give
     * chat_7_1690.cmlog.
     */
    public File getLogFileFor(String roomId, String logId) {
        File file = new File(getLogDir());
        if (!file.exists())
        {
            file.mkdirs();
        }
        return new File(getLogDir(), CommonUtils2.concatFiveStrings("chat_", roomId,"_",logId,".cmlog"));
    }
    /**
     * Resolves the folder through the shared DownloadManager instance on each call.
     */
    public final String getLogDir()
    {
        Context appContext = DownloadManager.context;
        return DownloadManager.InstanceHolder.INSTANCE.getDownloadDir("chatRecord", true);
    }

    /**
     * Returns null until open() has succeeded, and on a read error. A batch ends at 500 lines, end
     * of file or cancellation, and only a full 500 sets hasMore, so a cancelled batch reports
     * false.
     */
    public ArrayList<String> readLines() {
        if (!hasReader) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>();
        if (reader == null) {
            return null;
        }

        try {
            int i = 0;
            // 先判断数量再读取，避免丢掉下一批的第一行
            while (!(cancelled) && i < 500) {
                // The field is re-read on every pass, so a reader set to null mid-batch ends the
                // loop instead of throwing.
                BufferedReader current = reader;
                if (current == null) {
                    break;
                }
                String line = current.readLine();
                if (line == null) {
                    break;
                }
                result.add(line);
                i++;
            }
            hasMore = i >= 500;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Returns false when the log file is missing or cannot be opened; on success sets hasMore and
     * hasReader, which readLines() needs before it returns lines.
     */
    public boolean open() {
        boolean succ = false;

        File file = getLogFile();
        if (!file.exists()) {
            return succ;
        }
        try {
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            hasMore = true;
        }catch (Exception e){
            e.printStackTrace();
            return succ;
        }
        succ = true;
        hasReader = succ;
        return succ;
    }
}
