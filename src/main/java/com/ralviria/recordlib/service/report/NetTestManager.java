/*
 * Tests TCP reachability for queued PingConfig objects. addNetTask hands each config to an
 * AsyncConsumerTask, whose callback connects a socket to the config's address and port within its
 * timeout, stamps startTs and endTs, and reports the outcome through the config's callback. One
 * lazily created instance owns that task.
 */
package com.ralviria.recordlib.service.report;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class NetTestManager {

    private static volatile NetTestManager mInstance;

    /**
     * Double-checked locking; mInstance is volatile so another thread never sees a partly built
     * instance.
     */
    public static NetTestManager getInstance() {
        if (mInstance == null) {
            synchronized (NetTestManager.class) {
                if (mInstance == null) {
                    mInstance = new NetTestManager();
                }
            }
        }
        return mInstance;
    }

    private final AsyncConsumerTask<PingConfig> mThread = new AsyncConsumerTask.Builder<PingConfig>()
            .mWaitTime(60*1000)
            .mCallback(new AsyncConsumerTask.ConsumerCallback() {
                @Override
                public void consumeProduct(Object o) {
                    PingConfig config = (PingConfig) o;
                    Socket sock = null;
                    try {
                        // A config that needs no ping is reported as false without connecting, and
                        // its timestamps are left untouched.
                        if (null != config && config.isNeedPing()) {
                            config.startTs = System.currentTimeMillis();
                            sock = new Socket();
                            sock.connect(new InetSocketAddress(config.mRemoteAddress, config.mPort), config.mTimeout);
                            config.endTs = System.currentTimeMillis();
                            if (null != config.mCb) {
                                // connect returns only on success, so this normally reports true;
                                // a refused or timed-out connect throws and ends in the catch
                                // instead.
                                config.mCb.onResult(sock.isConnected());
                            }
                        } else {
                            if (null != config) {
                                if (null != config.mCb) {
                                    config.mCb.onResult(false);
                                }
                            }
                        }
                    }  catch (Exception e) {
                        // Any failure, including a timeout, still stamps endTs after startTs was
                        // set, so endTs minus startTs gives the time spent before failing.
                        if (null != config) {
                            config.endTs = System.currentTimeMillis();
                            if (null != config.mCb) {
                                config.mCb.onResult(false);
                            }
                        }
                    } finally {
                        try {
                            if (null != sock && sock.isConnected()) {
                                sock.close();
                            }
                        }  catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).build();


    private NetTestManager() {
    }

    public void addNetTask(PingConfig netTestManagerConfig) {
        if (null != mThread) {
            mThread.addProduct(netTestManagerConfig);
        }
    }
}
