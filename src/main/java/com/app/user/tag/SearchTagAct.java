/*
 * Shows the videos for one hashtag along with a description header whose linked phrases open
 * profiles, videos or pages. start() puts the tag, a skip type and the registered id of a
 * downloader into an Intent, and onCreate reads them back. onCreate then adds a leading '#' to the
 * name, URL-encodes it into a key and registers the adapter under that key. resultHandler receives
 * each page: it fills the header with clickable TagSpans, updates the adapter's load state and
 * shows a go-live bubble when the list is empty. onDestroy unregisters the adapter and clears the
 * paging cache once no listener is left for the key.
 */
package com.app.user.tag;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.NetVideoStatUtils;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.adapter.AbsVideoListAdapter;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.uicommon.R;
import com.app.user.UserFeedRepository;
import com.app.user.VideoListDownloader;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrovex.tasksystem.banner.BannerItemData;

import app.pay.CommonUtils2;
import app.context.AppState;
import app.config3.DeepLinkHandler;
import app.jump.BannerJumpTarget;
import app.jump.SplashJumpTarget;
import app.model3.CodeLabel;
import app.user.callbacks.NetworkToastHelper;
import app.resources.ResourceProvider;
import app.topic.SearchTagRefreshListener;
import app.topic.SearchTagScrollListener;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchTagAct extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Assigned 0 in the static block below and read by SearchTagTitleClickListener.
     */
    public static final int TITLE_CLICK_MODE;
    /**
     * Stops loadTagData from starting a second request; set in loadTagData and cleared when the
     * handler receives message 201.
     */
    public boolean isLoading = false;
    /**
     * True when the requested page is 1; decides whether a failure shows a network toast and
     * whether the stats values are built.
     */
    public boolean isFirstLoad = true;
    /**
     * Starts as a new UserFeedRepository and is replaced in onCreate when the Intent carries an id
     * that popInstance resolves.
     */
    public VideoListDownloader dataWrapper;
    public PullToRefreshListView resultListView;
    public View noResultView;
    public View progressView;
    public BaseImageView toLiveButton = null;
    public TagSearchResultAdapter resultAdapter;
    public TagInfo tagInfo;
    /**
     * UTF-8 URL-encoding of the trimmed tag name, for example "#cat dog" becomes "%23cat+dog"; it
     * is the key for listener registration, paging position and cache clearing.
     */
    public String encodedKeyword;
    /**
     * Reported in the stats values as "roll" 1 when true and 2 when false.
     */
    public boolean isRollShown = false;
    public int skipType;
    
    public View headerView;
    public TextView tagDescText;
    public View bubbleRootView;
    public TextView bubbleTextView;
    /**
     * Set when result.total equals 1; it picks adapter loadState 0 rather than 1.
     */
    public boolean hasMoreResults = false;
    /**
     * Set when at least one TagSpan was attached to the header and reported as "link" 1, otherwise
     * 2.
     */
    public boolean hasLinkResult = false;
    /**
     * Set while a span click is handled so getContentValues reports "link" 1; TagSpan.onClick
     * resets it at the end.
     */
    public boolean isSpanClicked = false;

    public AbsVideoListAdapter.ItemClickCallback itemListener = new AbsVideoListAdapter.ItemClickCallback() {};

    static {
        TITLE_CLICK_MODE = 0;
    }
    
    /**
     * Does nothing for a null context or an empty tag name, and tagInfo itself must be non-null.
     * The downloader travels as the id from registerInstance, which onCreate passes to
     * popInstance. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
     * activity.
     */
    public static void start(Context context, TagInfo tagInfo, int skip, VideoListDownloader dataWrapper) {
        if(context != null && !TextUtils.isEmpty(tagInfo.name)) {
            Intent intent = new Intent();
            intent.setClass(context, SearchTagAct.class);
            intent.putExtra("skip", skip);
            intent.putExtra("taginfo", tagInfo);
            if(dataWrapper != null) {
                intent.putExtra("wrapper", dataWrapper.registerInstance());
            }

            if(!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
    
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if(i == R.id.title_left) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_tag);
        // With no "wrapper" extra the id defaults to 0, and the default repository stays unless
        // popInstance returns a downloader.
        dataWrapper = new UserFeedRepository();

        int id = getIntent().getIntExtra("wrapper", 0);
        VideoListDownloader wrapper = VideoListDownloader.popInstance(id);
        if(wrapper != null) {
            dataWrapper = wrapper;
        }

        Intent i = getIntent();
        if (i != null) {
            tagInfo = i.getParcelableExtra("taginfo");
            skipType = i.getIntExtra("skip", 0);
        }

        // Makes sure later reads of tagInfo have an object even when the Intent carried no tag.
        if(tagInfo == null) {
            tagInfo = new TagInfo();
        }

        if(!TextUtils.isEmpty(tagInfo.name)) {
            // For example "cat" becomes "#cat", and "#cat" is left as it is.
            if (!tagInfo.name.startsWith("#")) {
                tagInfo.name = CommonUtils2.newBuilder("#").append(tagInfo.name).toString();
            }
        }

        try {
            encodedKeyword = URLEncoder.encode(tagInfo.name.trim(), "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            // If encoding fails, an empty key is used.
            encodedKeyword = "";
        }

        findViewById(R.id.title).setOnClickListener(new SearchTagTitleClickListener(this));
        findViewById(R.id.left_area).setOnClickListener(new SearchTagBackClickListener(this));
        
        TextView leftButton = (TextView)findViewById(R.id.title_left);
        leftButton.setVisibility(View.GONE);

        TextView titleText = (TextView)findViewById(R.id.title_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(tagInfo.name);
        titleText.setTextColor(Color.WHITE);
        findViewById(R.id.title_right).setVisibility(View.GONE);
        
        resultListView = (PullToRefreshListView)findViewById(R.id.search_video_info);
        resultListView.setOnScrollListener(new SearchTagScrollListener(this));
        // Pull-to-refresh is off, and further pages are requested through the last-item-visible
        // listener set below.
        resultListView.setMode(PullToRefreshBase.Mode.DISABLED);
        
        resultAdapter = new TagSearchResultAdapter(this, tagInfo.name);
        resultAdapter.callback = itemListener;
        // The adapter gets the same downloader that this activity loads through.
        resultAdapter.requester = dataWrapper;
        
        headerView = LayoutInflater.from(AppState.application).inflate(R.layout.tag_desc_header, null);
        tagDescText = (TextView) headerView.findViewById(R.id.tag_desc_tv);
        ((ListView)resultListView.getRefreshableView()).addHeaderView(headerView);
        // Registers the adapter under the encoded key so results for this tag reach it; onDestroy
        // removes the same pair.
        dataWrapper.addListener(encodedKeyword, resultAdapter);
        
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnLastItemVisibleListener(new SearchTagRefreshListener(this));
        
        noResultView = (View)findViewById(R.id.search_no_result);
        progressView = (View)findViewById(R.id.progress_wait);
        
        toLiveButton = (BaseImageView) findViewById(R.id.btn_to_live);
        toLiveButton.setImageResource(R.drawable.bg_live_button_red);
        toLiveButton.setOnTouchListener(this);
        bubbleRootView = findViewById(R.id.bubble_tag_root);
        bubbleTextView = (TextView) findViewById(R.id.bubble_tag);

        // The first page is requested only when the tag has a name or an id.
        if(tagInfo != null && (!TextUtils.isEmpty(tagInfo.name) || !TextUtils.isEmpty(tagInfo.id))) {
            loadTagData();
        }
    }

    @Override
    public void onDestroy() {
        // After the adapter is removed, a key with no listeners left has its cached paging data
        // cleared, so a later screen for the same tag starts from page 1.
        if(dataWrapper != null) {
            dataWrapper.removeListener(encodedKeyword, resultAdapter);
            if(VideoListDownloader.getListeners(encodedKeyword) == null) {
                HomePageDataMgr.Holder.INSTANCE.clearCache(encodedKeyword);
                if(resultAdapter != null) {
                    resultAdapter.notifyDataSetChanged();
                }
            }
        }

        super.onDestroy();
    }
    
    /**
     * Created on the activity's thread, so results arrive on the main looper; messages are dropped
     * once the activity is finishing or destroyed. Only what == 201 is handled, and arg1 == 1
     * means success.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(!isFinishing() && !isDestroyed() && msg != null) {
                if(msg.what == 201) {
                    isLoading = false;
                    resultListView.o();
                    progressView.setVisibility(View.GONE);
                    AccountHttp.HomeData result = null;
                    String title = "";
                    if (msg.arg1 == 1) {
                        // A missing or wrongly typed payload is replaced by an empty HomeData so
                        // the fields below can still be read.
                        result = (msg.obj == null || !(msg.obj instanceof AccountHttp.HomeData)) ? new AccountHttp.HomeData() : (AccountHttp.HomeData) msg.obj;
                        title = result.title;
                        hasMoreResults = result.total == 1;
                        if (!TextUtils.isEmpty(title)) {
                            headerView.setVisibility(View.VISIBLE);
                            String content = result.title;
                            List<AccountHttp.ContactItem> contactList = result.contacts;
                            SpannableString ss = null;
                            try {
                                // The description is URL-decoded for display, for example "a%20b"
                                // becomes "a b".
                                ss = new SpannableString(URLDecoder.decode(content, "UTF-8"));
                                buildSpans:
                                if(!" ".equals(content) && contactList != null && contactList.size() != 0) {
                                	int linkNum = 0;
                                	for (int i = 0, size = contactList.size(); i < size; i++) {
                                		int startPosition = -1;
                                		int spanLength = 0;
                                		AccountHttp.ContactItem item = contactList.get(i);
                                		// Each contact's subtitle is decoded, and a subtitle that
                                		// is a single space is skipped with continue.
                                		String itemName = URLDecoder.decode(item.subtitle, "UTF-8");
                                		if(!" ".equals(itemName)) {
                                			// the last match of the item text decides the span position
                                			for (int j = 0; j + itemName.length() <= content.length(); j++) {
                                        		String subString = content.substring(j, j + itemName.length());
                                        		if (itemName.equals(subString)) {
                    								startPosition = j;
                    								spanLength = itemName.length();
                    							}
                                        	}
                                		}else{
                                			continue;
                                		}
                                		
                                		// When a contact's text isn't found, the labelled break
                                		// leaves the whole block: the spans set so far stay, later
                                		// contacts get none, and hasLinkResult is not updated.
                                		if(startPosition == -1) break buildSpans;
                                		linkNum++;
                                		ss.setSpan(new TagSpan(item, SearchTagAct.this), startPosition, startPosition + spanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                	}
                                	if(linkNum > 0) {
                                		hasLinkResult = true;
                                	}
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                // If decoding fails, the raw text is shown with no spans.
                                ss = new SpannableString(content);
                            }
                            
                            tagDescText.setText(ss);
                            // LinkMovementMethod passes taps on ClickableSpans to TagSpan.onClick.
                            tagDescText.setMovementMethod(LinkMovementMethod.getInstance());
                        }else{
                        	hasLinkResult = false;
                        	// With no title, the header is hidden and removed from the list.
                        	headerView.setVisibility(View.GONE);
                        	((ListView)resultListView.getRefreshableView()).removeHeaderView(headerView);
                        }
                        
                        // The load state changes only when count is 2 and the result's text
                        // matches this tag, so results for another keyword leave the adapter
                        // unchanged.
                        if(result.count == 2 && TextUtils.equals(tagInfo.name, result.text)) {
                            resultAdapter.loadState = hasMoreResults ? 0 : 1;
                            resultAdapter.notifyDataSetChanged();
                        }

                        // An empty list shows a bubble that invites the user to go live with this
                        // tag.
                        boolean noResult = resultAdapter.getCount() == 0;
                        if(!destroyed && toLiveButton != null && noResult) {
                            bubbleRootView.setVisibility(View.VISIBLE);
                            bubbleTextView.setText(ResourceProvider.getInstance().getString(R.string.go_live, tagInfo.name));
                        }
                    } else {
                        // On failure the adapter gets loadState 2, and only the first page shows a
                        // network toast.
                        resultAdapter.loadState = 2;
                        if(isFirstLoad) {
                            NetworkToastHelper.showNetworkError("SearchTagAct");
                        }
                    }
                    
                    if(isFirstLoad){
                    	// Stats for the first page: count1 holds the videos and count2 holds the
                    	// live items minus those videos; tagdes is 2 without a title, and '&' in
                    	// the keyword becomes '_'.
                    	ContentValues contentValues = new ContentValues();
                    	contentValues.put("resource", skipType);
                    	contentValues.put("type1", 0);
                    	contentValues.put("count1", resultAdapter.countVideos());
                    	contentValues.put("count2", resultAdapter.dataManager.getLiveItemCount(resultAdapter.encodedKeyword) - resultAdapter.countVideos());
                    	String tagName = tagInfo.name;
                    	if(tagName == null){
                    		tagName = "";
                    	}
                    	if(!TextUtils.isEmpty(tagName)){
                    		tagName = tagName.replace("&", "_");
                    	}
                    	contentValues.put("keyword", tagName);
                    	contentValues.put("tagdes", "".equals(title)?2:1);
                    	contentValues.put("link", hasLinkResult?1:2);
                    }
                }
            }
        }
    };
    
    
    /**
     * Reads the next page position for the key, treats page 1 as the first load and asks for 10
     * items, with the reply going to resultHandler. Calls made while isLoading is set are ignored
     * until the handler clears it.
     */
    public final void loadTagData() {
        if(!isLoading) {
            isLoading = true;
            int page = HomePageDataMgr.Holder.INSTANCE.getPosition(encodedKeyword);
            isFirstLoad = page == 1;
            dataWrapper.onLiveListLoaded(resultHandler, isFirstLoad, encodedKeyword, page, 10);
        }
    }

    /**
     * Dims the button to 0.8 on press and restores it on release, then starts a live broadcast
     * with the tag name as its only tag. Returning true consumes every touch on the views this
     * listener is attached to.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int viewId = view.getId();
        if(viewId == R.id.btn_to_live) {
            switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                if (toLiveButton.getVisibility() == View.VISIBLE) {
                    toLiveButton.setAlpha(1f);
                    ArrayList<String> tags = new ArrayList<String>();
                    tags.add(tagInfo.name);
                    UpLiveActivity.startUpLive(this, tags, 1);
                }
                break;
                
            case MotionEvent.ACTION_DOWN:
                if (toLiveButton.getVisibility() == View.VISIBLE) {
                    toLiveButton.setAlpha(0.8f);
                }
                
            default:
                break;
            }
        }

        return true;
    }
    
    /**
     * A clickable link in the header built from one contact: nickname goes to keyword, avatar to
     * description, ranking to type and title to url. The activity is held through a weak
     * reference, so a pending click does not keep a closed screen alive.
     */
    public class TagSpan extends ClickableSpan {
    	public String url;
    	public String description;
    	public String keyword;
    	public WeakReference<Activity> activityRef;
    	public int type;
    	
    	public TagSpan(AccountHttp.ContactItem contact, Activity activity) {
    		activityRef = new WeakReference<Activity>(activity);
			keyword =  contact.nickname;
			description = contact.avatar;
			type = contact.ranking;
			url = contact.title;
		}

		@Override
        public void onClick(View view) {
			// Type -1 marks a link that takes no action.
			if(type == -1){
				isSpanClicked = false;
				return;
			}
			
			if (activityRef == null || activityRef.get() == null) return;
			final Activity activity = activityRef.get();
			if (activity.isFinishing() || activity.isDestroyed()) return;
			
			String selfId = AccountManager2.INSTANCE.getUserId();
			// A user link that points at the signed-in user is turned into type 2; the change is
			// kept on the span for later clicks.
			if(type == 5 && selfId.equals(keyword)) {
				type = 2;
			}
				
			switch (type) {
			case 2:
				isSpanClicked = true;
				ContentValues contentValues = getContentValues(0, 0);
				
				CodeLabel codeLabel = new CodeLabel(2, "");
                DeepLinkHandler.SingletonHolder.INSTANCE.dispatch(activity, new SplashJumpTarget(codeLabel), null);
                break;
				
			case 5://user info in-param user id 
				// A value that is a single space counts as empty and ends the click with no jump.
				if(" ".equals(keyword)) break;
				isSpanClicked = true;
				ContentValues cVal2 = getContentValues(0, 0);
				
				CodeLabel cLabel = new CodeLabel(1, keyword);
                DeepLinkHandler.SingletonHolder.INSTANCE.dispatch(activity, new SplashJumpTarget(cLabel), cLabel);
                break;
				
			case 6://video info in-param video id
				if(" ".equals(description)) break;
				// Type 6 looks up the video whose id is in description. On success, and only while
				// the activity is still alive, status zero dispatches a banner jump and status one
				// opens the replay player with that id.
				NetVideoStatUtils.queryVideoInfo(description, 0, new NetVideoStatUtils.QueryCallback() {
					
					@Override
					public void onError(Exception e) {
					}
					
					@Override
					public void onSuccess(NetVideoStatUtils.QueryResult result) {
						if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
						
						BannerItemData item = new BannerItemData();
						item.type ="2";
						item.url = "6";
						item.title = description;
						if(result.videoInfo.isStatusZero()) {
					        DeepLinkHandler.SingletonHolder.INSTANCE.dispatch(activity, new BannerJumpTarget(item), item);
						} else if (result.videoInfo.isStatusOne()) {
							Intent intent = new Intent();
							LiveVideoPlayerFragment.putReplayExtras(intent, item.title, 8, false);
							intent.setClass(activity, LiveVideoPlayerActivity.class);
	                        activity.startActivity(intent);
						} else {
							Objects.requireNonNull(result.videoInfo);
						}
						isSpanClicked = true;
						ContentValues values = new ContentValues();
						values.put("resource", skipType);
						values.put("type1", result.videoInfo.isStatusZero()?1:2);
						values.put("place", 0);
						values.put("roll", isRollShown?1:2);
						
						String tagName = tagInfo.name;
				    	if(tagName == null) {
				    		tagName = "";
				    	}
				    	if(!TextUtils.isEmpty(tagName)) {
				    		tagName = tagName.replace("&", "_");
				    	}
						values.put("keyword", tagName);
						values.put("link", isSpanClicked?1:2);
					}
				}, null);
				break;
				
			case 7:
				if(" ".equals(url)) break;
				isSpanClicked = true;
				ContentValues cVal3 = getContentValues(0, 0);
				CodeLabel label = new CodeLabel(0, url);
                DeepLinkHandler.SingletonHolder.INSTANCE.dispatch(activity, new SplashJumpTarget(label), label);
                break;
				
			case 13:
				if (" ".equals(url)) break;
				isSpanClicked = true;
				ContentValues contentValues3 = getContentValues(0, 0);
				
				BannerItemData bannerItemData = new BannerItemData();
                bannerItemData.type = "1";
                bannerItemData.url = url;
                DeepLinkHandler.SingletonHolder.INSTANCE.dispatch(activity, new BannerJumpTarget(bannerItemData), bannerItemData);
				break;

			default:
				break;
			}
			// Reset after every click; the type-6 callback runs later and sets the flag itself.
			isSpanClicked = false;
        }
		
		/**
		 * Builds the stats row for a click; the keyword gets '&' replaced, so "#a&b" is reported
		 * as "#a_b".
		 */
		private ContentValues getContentValues(int type1, int place) {
			ContentValues values = new ContentValues();
			values.put("resource", skipType);
			values.put("type1", type1);
			values.put("place", place);
			values.put("roll", isRollShown?1:2);
			String tagName = tagInfo.name;
			if(tagName == null){
				tagName = "";
			}
			if(!TextUtils.isEmpty(tagName)){
				tagName = tagName.replace("&", "_");
			}
			values.put("keyword", tagName);
			values.put("link", isSpanClicked?1:2);
			
			return values;
		}


		@Override
		public void updateDrawState(TextPaint ds) {
			// The parent class applies the default link styling, and the text color is then
			// overridden to white.
			super.updateDrawState(ds);
			ds.setColor(Color.WHITE);
		}
	}
}
