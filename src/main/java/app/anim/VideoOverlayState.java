/*
 * Holds the shared state of a video overlay: the root layout, the chat SDK, an item listener, and
 * the stubs for the empty and loading views. The constructor sets only those five; items starts
 * empty and the other fields start null or false until callers assign them. All fields are public
 * and mutable.
 */
package app.anim;

import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;

import velderex.CountryCodeUtil;

import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.ChatFraSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoOverlayState {

    public List<ActConfigItem> items = new ArrayList<>();

    public VideoDataInfo videoInfo = null;

    public ChatFraSdk chatSdk = null;

    /**
     * 是否已初始化
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public ActConfigItem.ItemListener listener = null;

    public ViewStub emptyStub = null;

    /**
     * Starts null; holds the view inflated from emptyStub once something assigns it.
     */
    public View emptyView = null;

    public ViewStub loadingStub = null;

    /**
     * Starts null; holds the view inflated from loadingStub once something assigns it.
     */
    public View loadingView = null;

    public ConstraintLayout rootLayout = null;

    public CountryCodeUtil presenter = null;

    public VideoOverlayState(ConstraintLayout root, ViewStub emptyStub, ViewStub loadingStub,
                             ChatFraSdk chatSdk, ActConfigItem.ItemListener listener)
    {
        this.chatSdk = chatSdk;
        this.listener = listener;
        this.emptyStub = emptyStub;
        this.loadingStub = loadingStub;
        this.rootLayout = root;
    }




}
