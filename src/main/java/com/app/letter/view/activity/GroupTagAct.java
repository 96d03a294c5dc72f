/*
 * Shows the catalogue of group tags as an expandable list and lets the user pick one tag for the
 * group passed in the launching intent. onCreate requests the catalogue, and the handler's case
 * 202 builds the adapter from the result. A tap in the adapter toggles a tag, leaves at most one
 * selected and reports the selection to tagChangedListener. The listener sends the group with its
 * new tags, and the handler's case 201 rolls back on failure and leaves the screen. Selection
 * state lives in the shared flag fields of the catalogue objects, so markSelected, the adapter and
 * the handler all read and write the same GroupTagInfo instances.
 */
package com.app.letter.view.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.http.HttpManager;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.GroupTagInfo;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.view.BaseImageView;

import app.group.request.GroupBasicInfoRequest;
import app.group.request.GroupTagsRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.user.listeners.EmptyStub;

import app.letter.listener.GroupTagUpdateCallback;
import app.letter.listener.GroupTagAddCallback;

import app.letter.listeners.GroupTagGroup;
import app.letter.listeners.GroupTagRepository;

import app.ui.toast.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 群标签界面
 * 
 */
public class GroupTagAct extends BaseActivity implements View.OnClickListener {
	public static final int DEFAULT_FLAG = 0;

	/**
	 * Catalogue received in handler case 202; the adapter holds the same list, so flag changes
	 * made by either are seen by both.
	 */
	public List<GroupTagGroup> groups = null;
	public ExpandableListView listView;
	public View progressView;
	/**
	 * Group being edited, read from the "group_info" extra; its tags list is replaced on each
	 * change and the whole object is returned from finish().
	 */
	public GroupDetailBo groupDetail;
	/**
	 * Tags the group had before the last change request, kept so that a failed update in case 201
	 * can put them back.
	 */
	public List<GroupTagInfo> previousTags;
	
	/**
	 * Sets each catalogue tag's flag to whether its tagId appears in selectedTags, and each group
	 * header's flag to whether any of its tags matched. For example, with selected ids {5} and
	 * groups A = {3, 5} and B = {7}, tag 5 and header A become true and every other flag becomes
	 * false. Earlier flags are overwritten, not merged, so passing a single tag clears every other
	 * selection.
	 */
	public static void markSelected(List<GroupTagGroup> groups, List<GroupTagInfo> selectedTags) {
		if (groups == null || selectedTags == null) {
			return;
		}
		
		for (GroupTagGroup group : groups) {
			List<GroupTagInfo> tags = group.tags;
			GroupTagInfo groupTag = group.groupTag;
			boolean groupSelected = false;
			if (tags != null) {
				for (GroupTagInfo tag : tags) {
					boolean locked = false;
					if (tag != null) {
						// Linear scan by tagId only; duplicate entries in selectedTags change
						// nothing because the scan stops at the first match.
						Iterator<GroupTagInfo> selectedIterator = selectedTags.iterator();
						while (selectedIterator.hasNext()) {
							GroupTagInfo selectedTag = selectedIterator.next();
							if (selectedTag.tagId == tag.tagId) {
								locked = true;
								break;
							}
						}
					}
					tag.flag = locked;
					groupSelected |= locked;
				}
			}
			// The header flag is the OR of its children's flags; the handler uses it to pick the
			// group to expand.
			groupTag.flag = groupSelected;
		}
	}

	@Override
	public void finish() {
	  // The result carries the possibly modified group back under the key "group", not the
	  // "group_info" key it arrived with, with result code -1, which is Activity.RESULT_OK.
	  Intent intent = new Intent();
	  intent.putExtra("group", this.groupDetail);
		boolean tagEmpty = (this.groupDetail.tags == null || this.groupDetail.tags.isEmpty());
		boolean previousTagEmpty = (this.previousTags == null || this.previousTags.isEmpty());
		boolean changed = true;
		if (previousTagEmpty && tagEmpty) {
			changed = false;
		}
		if (this.previousTags != null && !this.previousTags.isEmpty() && !tagEmpty) {
			GroupTagInfo firstPreviousTag = this.previousTags.get(0);
			GroupTagInfo firstTag = this.groupDetail.tags.get(0);
			if (firstPreviousTag.tagId == firstTag.tagId) {
				changed = false;
			}
		}
		ContentValues values = new ContentValues();
		byte b = (byte) (changed ? 1 : 2);
	  values.put("kid", Byte.valueOf(b));
		setResult(-1, intent);
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_group_tag);
	  this.groupDetail = (GroupDetailBo) getIntent().getParcelableExtra("group_info");
		findViewById(R.id.title);
		// The back area goes through GroupTagBackClickListener, which calls finish(), so the
		// result intent is set on that path too.
		findViewById(R.id.left_area).setOnClickListener(new GroupTagBackClickListener(this));
        findViewById(R.id.title_text).setVisibility(View.GONE);
        TextView mTitleText = (TextView) findViewById(R.id.title_left);
        mTitleText.setText(R.string.action_group_tag);
        mTitleText.setVisibility(View.VISIBLE);
        TextView mRevertText = (TextView) findViewById(R.id.title_right);
        mRevertText.setVisibility(View.GONE);
		findViewById(R.id.root).setClickable(false);
		this.listView = (ExpandableListView) findViewById(R.id.group_tag_list);
		// Removing the child indicator leaves the header's own up/down icon from getGroupView as
		// the only expand marker.
		this.listView.setChildIndicator(null);
		this.progressView = findViewById(R.id.progress_wait);
		// The spinner stays up until the handler receives case 202, on success or failure.
		this.progressView.setVisibility(View.VISIBLE);
		GroupTagsRequest mRequest = new GroupTagsRequest(new GroupTagUpdateCallback(this));
		HttpManager.getInstance().sendMessage(mRequest);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Receives the selection built by the adapter's onClick and, unless nothing would change,
	 * saves it on the group and sends it to the server.
	 */
	public GroupTagExpandableAdapter.OnTagChangedListener tagChangedListener = new GroupTagExpandableAdapter.OnTagChangedListener() {
		@Override
		public void onTagChanged(List<GroupTagInfo> selectedTags) {
			List<GroupTagInfo> currentTags = groupDetail.tags;
			// Because && binds tighter than ||, this reads (current tags non-empty) || (selection
			// non-empty), so only the case where both are empty is skipped.
			if (currentTags != null && currentTags.size() != 0 || selectedTags.size() != 0) {
				// nothing to send when the selection matches the current tags
				if (currentTags != null && currentTags.size() > 0 && currentTags.size() == selectedTags.size()) {
					boolean unchanged = true;
					// Comparison is by position, so the same ids in a different order count as a
					// change; with single selection both lists hold at most one tag.
					for (int i = 0; i < currentTags.size(); i++) {
						if (currentTags.get(i).tagId != selectedTags.get(i).tagId) {
							unchanged = false;
							break;
						}
					}
					if (unchanged) {
						return;
					}
				}
				showLoadingDialog();
				// The old list is saved before being replaced so that case 201 can restore it if
				// the request fails.
				previousTags = groupDetail.tags;
				groupDetail.tags = selectedTags;
				GroupBasicInfoRequest request = new GroupBasicInfoRequest(groupDetail, null, new GroupTagAddCallback(GroupTagAct.this));
				HttpManager.getInstance().sendMessage(request);
			}
		}
	};

	/**
	 * Handles results by message code. Case 201 handles the outcome of a tag change and case 202
	 * handles the catalogue; arg1 equal to 1 is taken as success in both.
	 */
	public Handler handler = new Handler() {
        @Override
		public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is torn down are dropped, so no views or
            // dialogs are touched.
            if (destroyed) {
                return;
            }
            switch (msg.what) {
            case 201:
                // On failure, groupDetail gets its earlier tags back so that finish() does not
                // return a change the server refused.
                if (msg.arg1 != 1) {
                    groupDetail.tags = previousTags;
                    ToastUtils.showResource(GroupTagAct.this, R.string.group_tag_update_fail, Toast.LENGTH_LONG);
                }
                EventBus.getDefault().post(new EmptyStub());
                dismissLoadingDialog();
                progressView.setVisibility(View.GONE);
                // Leaves the screen after any update attempt, success or failure, so only one
                // change is made per visit.
                onBackPressed();
                break;
            case 202:
                if (msg.arg1 == 1 && msg.obj != null && msg.obj instanceof List) {
                    groups = (List<GroupTagGroup>) msg.obj;
                    // The catalogue is also stored in GroupTagRepository.groupTags for other
                    // screens.
                    GroupTagRepository.groupTags = groups;
                    // Flags are seeded from the group's current tags before the adapter first
                    // draws them.
                    if (groupDetail != null && groupDetail.tags != null) {
                        markSelected(groups, groupDetail.tags);
                    }
                    GroupTagExpandableAdapter adapter = new GroupTagExpandableAdapter(GroupTagAct.this, groupDetail, groups);
                    adapter.tagChangedListener = tagChangedListener;
                    listView.setAdapter(adapter);
                    // Opens the first group whose header was flagged by markSelected, which is the
                    // group holding the current tag; the rest stay collapsed.
                    if (groups != null) {
                        for (int i = 0; i < groups.size(); i++) {
                            GroupTagGroup groupTagGroup = groups.get(i);
                            if (groupTagGroup.groupTag != null && groupTagGroup.groupTag.flag) {
                                listView.expandGroup(i);
                                break;
                            }
                        }
                    }
                }
                // The loading dialog and spinner are hidden whether or not the catalogue arrived,
                // leaving an empty list on failure.
                dismissLoadingDialog();
                progressView.setVisibility(View.GONE);
                break;
            }
		}
	};

	/**
	 * Adapter over the shared catalogue: headers are GroupTagGroup entries and children are their
	 * tags. Child rows carry their GroupTagInfo as a view tag, and a tap on one goes to this
	 * class's onClick.
	 */
	public static class GroupTagExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
		public List<GroupTagGroup> groups;
		public Context context;
		public OnTagChangedListener tagChangedListener;

		public GroupTagExpandableAdapter(Context context, GroupDetailBo groupDetailBo, List<GroupTagGroup> groups) {
			super();
			this.context = context;
			this.groups = groups;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			GroupTagGroup group = this.groups.get(groupPosition);
			if (group == null || group.tags == null) {
				return null;
			}
			return group.tags.get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child ids are the tag name's hash, or 0 for an empty name; with hasStableIds false
			// the list does not rely on these ids staying stable.
			GroupTagInfo tag = ((GroupTagGroup) this.groups.get(groupPosition)).tags.get(childPosition);
			if (tag != null && !TextUtils.isEmpty(tag.tagName)) {
				return tag.tagName.hashCode();
			}
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// Rows are inflated without a parent and reused when convertView is given; ViewFinder
			// then caches the lookups on the reused row.
			View view = convertView == null ? LayoutInflater.from(this.context).inflate(R.layout.group_tag_item_child, null) : convertView;
			GroupTagInfo tagInfo = ((GroupTagGroup) this.groups.get(groupPosition)).tags.get(childPosition);
			((TextView) ViewFinder.findCachedView(view, R.id.group_tag_child_name)).setText(tagInfo.tagName);
			View tagRoot = ViewFinder.findCachedView(view, R.id.group_tag_child_root);
			// The tag object is attached to the clickable root so onClick can find which tag was
			// tapped without any position lookup.
			tagRoot.setTag(tagInfo);
			tagRoot.setOnClickListener(this);
			((BaseImageView) ViewFinder.findCachedView(view, R.id.group_tag_child_icon)).setVisibility(tagInfo.flag ? View.VISIBLE : View.GONE);
			// The divider is hidden under the last child of each group.
			ViewFinder.findCachedView(view, R.id.group_tag_child_divider).setVisibility(isLastChild ? View.GONE : View.VISIBLE);
			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			GroupTagGroup group = (GroupTagGroup) this.groups.get(groupPosition);
			if (group == null || group.tags == null) {
				return 0;
			}
			return group.tags.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return this.groups.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			if (this.groups == null) {
				return 0;
			}
			return this.groups.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			GroupTagGroup group = (GroupTagGroup) this.groups.get(groupPosition);
			if (group == null || group.groupTag == null || TextUtils.isEmpty(group.groupTag.tagName)) {
				return ((GroupTagGroup) this.groups.get(groupPosition)).groupTag.hashCode();
			}
			return group.groupTag.tagName.hashCode();
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			View view = convertView == null ? LayoutInflater.from(this.context).inflate(R.layout.group_tag_item_parent, null) : convertView;
			GroupTagGroup group = (GroupTagGroup) this.groups.get(groupPosition);
			((TextView) ViewFinder.findCachedView(view, R.id.group_tag_parent_name)).setText(group.groupTag.tagName);
			BaseImageView icon = (BaseImageView) ViewFinder.findCachedView(view, R.id.group_tag_parent_icon);
			if (icon != null) {
				icon.setImageResource(isExpanded ? R.drawable.group_tag_up : R.drawable.group_tag_down);
			}
			return view;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are reported as unstable, so the list does not use getGroupId or getChildId to
			// keep rows matched across data changes.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Returning false means the list's own child-click handling is not used; taps reach
			// onClick through the listener set on each row root.
			return false;
		}

		@Override
		public void onGroupCollapsed(int groupPosition) {
			super.onGroupCollapsed(groupPosition);
		}

		@Override
		public void onGroupExpanded(int groupPosition) {
			super.onGroupExpanded(groupPosition);
		}

		@Override
		public void onClick(View view) {
			int viewId = view.getId();
			// The first test is implied by the second, so in effect only taps on a child row root
			// are handled.
			if (viewId != R.id.group_tag_parent_icon && viewId == R.id.group_tag_child_root) {
				Object tag = view.getTag();
				if (tag != null && tag instanceof GroupTagInfo) {
					GroupTagInfo tagInfo = (GroupTagInfo) tag;
					// A tap toggles the tag. If it becomes selected, markSelected is called with
					// just this tag and clears every other flag, so at most one tag stays
					// selected. For example, with 5 selected, tapping 7 leaves only 7, and tapping
					// 5 again leaves nothing selected.
					tagInfo.flag = !tagInfo.flag;
					if (tagInfo.flag) {
						// a newly chosen tag replaces every other selection
						ArrayList<GroupTagInfo> clickedTags = new ArrayList<>();
						clickedTags.add(tagInfo);
						GroupTagAct.markSelected(this.groups, clickedTags);
					}
					// Gathers every flagged child in catalogue order; after the step above this
					// list holds zero or one tag, and an empty list is still reported so a
					// deselection reaches the activity.
					ArrayList<GroupTagInfo> selectedTags = new ArrayList<>();
					if (this.groups != null) {
						for (GroupTagGroup group : this.groups) {
							List<GroupTagInfo> tags = group.tags;
							if (tags != null) {
								for (GroupTagInfo info : tags) {
									if (info.flag) {
										selectedTags.add(info);
									}
								}
							}
						}
					}
					if (this.tagChangedListener != null) {
						this.tagChangedListener.onTagChanged(selectedTags);
					}
				}
			}
		}

		public interface OnTagChangedListener {
			void onTagChanged(List<GroupTagInfo> selectedTags);
		}
	}

	/**
	 * Caches child view lookups in a SparseArray keyed by view id and stored as the row view's
	 * tag, so that row view's tag must not be used for anything else.
	 */
	public static class ViewFinder {
		public static <T extends View> T findCachedView(View view, int id) {
			int key = id;
			// The first call on a view finds no cache in its tag and creates and attaches one.
			SparseArray<View> viewCache = (SparseArray) view.getTag();
			View cachedView;
			if (viewCache == null) {
				viewCache = new SparseArray();
				view.setTag(viewCache);
				cachedView = null;
			} else {
				cachedView = (View) viewCache.get(key);
			}
			// A lookup that found nothing is stored as null and looked up again on the next call,
			// so only found views are reused.
			if (cachedView == null) {
				cachedView = view.findViewById(id);
				viewCache.put(key, cachedView);
			}
			return (T) cachedView;
		}
	}
}
