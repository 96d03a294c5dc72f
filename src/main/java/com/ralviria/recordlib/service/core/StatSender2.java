/*
 * Counts the packets and bytes moving through a send pipeline, split into video and audio, for
 * three events: added to the pool, passed on for sending, and dropped. Each event updates two sets
 * of counters: running totals that this code never resets, and plog_ tallies that triggerLogTimer
 * writes to one log line and then zeroes, at most once every 2000 ms. start/end and
 * startConnect/endConnect record wall-clock times, so getAllTime and getConnTime return elapsed
 * milliseconds. add, sent and drop lock on this instance and each ends by calling triggerLogTimer.
 */
package com.ralviria.recordlib.service.core;

import com.ralviria.recordlib.service.util.KewlLiveLogger;

public class StatSender2 {


	/**
	 * Running totals since construction; the methods here only ever increment them.
	 */
	public volatile int 		v_sent_pack				= 0;
    public volatile int 	    v_sent_size				= 0;

    public volatile int 		v_drop_pack				= 0;
    public volatile int 		v_drop_size				= 0;

    public volatile int 	    v_add_pack				= 0;
    public volatile int 	    v_add_size				= 0;

    public volatile int 	    a_sent_pack				= 0;
    public volatile int    	    a_sent_size				= 0;

    public volatile int 		a_drop_pack				= 0;
    public volatile int 		a_drop_size				= 0;

    public volatile int 	    a_add_pack				= 0;

    public volatile int 			frame_audio				= 0;

    public volatile int 	 video_byte_count		    = 0;
    public volatile int 	 audio_byte_count			= 0;

    public long					tickStart					= 0;
    public long					tickEnd						= 0;
    public long					tickStartConnection			= 0;
    public long					tickEndConnection			= 0;

    public KsyRecordSender mKsySender;

    /**
     * Time of the last log line; start() sets it, so the first line comes no sooner than 2000 ms
     * after start.
     */
    public long                lastLogTick                 = 0;
    /**
     * Per-interval tallies, zeroed after each log line so every line covers only the time since
     * the previous one.
     */
    public long                plog_v_add_size             = 0;
    public long                plog_a_add_size             = 0;
    public long                plog_v_add_pack             = 0;
    public long                plog_a_add_pack             = 0;
    public long                plog_v_sent_size            = 0;
    public long                plog_v_sent_pack            = 0;
    public long                plog_v_drop_pack            = 0;
    public long                plog_v_drop_size            = 0;
    public long                plog_a_sent_size            = 0;
    public long                plog_a_sent_pack            = 0;
    public long                plog_a_drop_pack            = 0;
    public long                plog_a_drop_size            = 0;

    public StatSender2(KsyRecordSender sender) {
        mKsySender = sender;
	}

    /**
     * 记录开始推送的时间
     */
    public synchronized void start(){
        tickStart = System.currentTimeMillis();
        // Setting tickEnd equal to tickStart makes getAllTime return 0 until end() is called.
        tickEnd   = tickStart;
        lastLogTick = tickStart;
    }

    /**
     * 记录结束推送的时间
     */
    public synchronized void end(){
        tickEnd = System.currentTimeMillis();
    }

    /**
     * 记录连接开始的时间
     */
    public void startConnect(){
        tickStartConnection = System.currentTimeMillis();
        // As in start(), getConnTime reads 0 until endConnect() runs.
        tickEndConnection   = tickStartConnection;
    }

    /**
     * 记录连接结束的时间
     */
    public void endConnect(){
        tickEndConnection = System.currentTimeMillis();
    }

    /**
     * 获取连接消耗的时间
     */
    public long getConnTime() {
        return tickEndConnection - tickStartConnection ;
    }

    /**
     * 获取总的推送时间
     */
    public long getAllTime() {
    	return tickEnd - tickStart;
    }

    /**
     * 记录添加到数据池
     * @param flv
     */
    public synchronized void add(KSYFlvData flv) {
        if(flv == null) {
            return;
        }
        // Type 11 is counted as video and 12 as audio; any other type, like null, changes no
        // counter, though a non-null one still reaches the log check.
        if(flv.type == 11) { //video
            plog_v_add_size += flv.size;
            plog_v_add_pack++;
            v_add_pack++;
            v_add_size += flv.size;
        }else if(flv.type == 12) { //audio
            plog_a_add_size += flv.size;
            plog_a_add_pack++;
            a_add_pack++;
        }
        // Runs while this method still holds the lock; Java locks are reentrant, so the
        // synchronized block inside does not block.
        triggerLogTimer();
    }

    /**
     * 数据从数据池传输到传输协议层
     * @param flv
     */
    public synchronized void sent(KSYFlvData flv) {
        if(flv == null) {
            return;
        }
        if(flv.type == 11) { //video
            plog_v_sent_size += flv.size;
            plog_v_sent_pack++;
            v_sent_pack ++;
            v_sent_size += flv.size;
        } else if (flv.type == 12) { //audio
            a_sent_pack++;
            a_sent_size += flv.size;

            plog_a_sent_pack++;
            plog_a_sent_size += flv.size;
        }
        triggerLogTimer();
    }

    /**
     * 数据被丢弃
     * @param flv
     */
    public synchronized void drop(KSYFlvData flv) {
        if(flv == null) {
            return;
        }
        if(flv.type == 11) { //video
            v_drop_pack++;
            v_drop_size += flv.size;

            plog_v_drop_pack++;
            plog_v_drop_size += flv.size;
        } else if(flv.type == 12) { //audio
            a_drop_pack++;
            a_drop_size += flv.size;

            plog_a_drop_pack++;
            plog_a_drop_size += flv.size;
        }
        triggerLogTimer();
    }

    /**
     * 定时记录信息
     */
    public void triggerLogTimer() {
        long current = System.currentTimeMillis();
        // With lastLogTick 10000, calls at 11999 return here, and a call at 12000 or later logs.
        if(current < (lastLogTick + 2000)) {
            return;
        }
        // Moving the mark first makes further calls within the next 2000 ms return early.
        lastLogTick = current;
        // The count of packets still in the pool is read from the sender before the lock is taken.
        long leftnum = mKsySender.getPoolPackNumber();
        final String ctx;
        synchronized (this){
            ctx = "SendStat: leftpack:" + leftnum
                    + "-vas:" + plog_v_add_size
                    + "-vap:" + plog_v_add_pack
                    + "-aas:" + plog_a_add_size
                    + "-aap:" + plog_a_add_pack
                    + "-vss:" + plog_v_sent_size
                    + "-vsp:" + plog_v_sent_pack
                    + "-ass:" + plog_a_sent_size
                    + "-asp:" + plog_a_sent_pack
                    + "-vds:" + plog_v_drop_size
                    + "-vdp:" + plog_v_drop_pack
                    + "-ads:" + plog_a_drop_size
                    + "-adp:" + plog_a_drop_pack
                    + "-";
            // Only the plog_ fields are cleared; the v_ and a_ totals keep growing.
            plog_v_add_size = 0;
            plog_a_add_size = 0;
            plog_v_add_pack = 0;
            plog_a_add_pack = 0;
            plog_v_sent_size= 0;
            plog_v_sent_pack= 0;
            plog_v_drop_pack= 0;
            plog_v_drop_size= 0;
            plog_a_sent_size= 0;
            plog_a_sent_pack= 0;
            plog_a_drop_pack= 0;
            plog_a_drop_size= 0;
            // The log call is made while still holding the lock, so add, sent and drop wait until
            // it returns.
            KewlLiveLogger.log(ctx);
        }
    }
}
