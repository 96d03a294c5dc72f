/*
 * A LinearLayout that keeps one RadioButton checked at a time, taking buttons either as direct
 * children or from inside a child ViewGroup. A hierarchy listener gives each added button one
 * shared checked-change listener. When a button is checked, the button named by checkedId is
 * unchecked while suppressCallback is set, so that uncheck does not re-enter the listener. Every
 * change of checkedId goes through setCheckedId, which, once a checked listener is set, maps the
 * button to an invite policy of 0, 1 or 2 and sends a GroupBasicInfoRequest. Children missing a
 * width or height attribute default to WRAP_CONTENT.
 */
package com.app.user.account;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.group.request.GroupBasicInfoRequest;
import app.letter.listener.GroupQuaSetRadioListener;
import app.letter.listener.GroupQuaSetResultCallback;

import com.app.common.http.HttpManager;

import com.app.letter.view.activity.GroupQuaSetActivity;
import com.app.live.uicommon.R;

public class ExtendedRadioGroup extends LinearLayout {
    /**
     * View.NO_ID until a button is checked. setButtonChecked uses this id to find the button to
     * uncheck.
     */
    public int checkedId;
    public CheckedListener checkedListener;
    /**
     * Set only around programmatic check changes, so CheckedChangeListener ignores the changes
     * this class makes itself.
     */
    public boolean suppressCallback;
    public PassThroughHierarchyChangeListener hierarchyListener;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public interface CheckedListener {
    }

    /**
     * Only this constructor forces vertical orientation; the attribute constructor leaves
     * orientation to the layout.
     */
    public ExtendedRadioGroup(Context context) {
        super(context);
        checkedId = View.NO_ID;
        suppressCallback = false;
        setOrientation(VERTICAL);
        checkedChangeListener = new CheckedChangeListener();
        hierarchyListener = new PassThroughHierarchyChangeListener();
        // Calls the super method because this class's own setOnHierarchyChangeListener only stores
        // a delegate.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    public ExtendedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedId = View.NO_ID;
        suppressCallback = false;
        checkedChangeListener = new CheckedChangeListener();
        hierarchyListener = new PassThroughHierarchyChangeListener();
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * If a child arrived already checked during inflation, this re-applies that check with
     * callbacks suppressed and passes the id through setCheckedId again.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (checkedId != View.NO_ID) {
            suppressCallback = true;
            setButtonChecked(checkedId, true);
            suppressCallback = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // a child that arrives checked becomes the checked button
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                suppressCallback = true;
                if (checkedId != View.NO_ID) {
                    setButtonChecked(checkedId, false);
                }
                suppressCallback = false;
                setCheckedId(button.getId());
            }
        } else if (child instanceof ViewGroup) {
            // A ViewGroup child must hold a RadioButton among its direct children, since the
            // result is used without a null check.
            final RadioButton button = findRadioButton((ViewGroup) child);
            if (button.isChecked()) {
                suppressCallback = true;
                if (checkedId != View.NO_ID) {
                    setButtonChecked(checkedId, false);
                }
                suppressCallback = false;
                setCheckedId(button.getId());
            }
        }
        super.addView(child, index, params);
    }

    /**
     * Changes only the stored id and its server update; no button's checked state is touched.
     */
    public static void checkById(ExtendedRadioGroup extendedRadioGroup, int id) {
        extendedRadioGroup.setCheckedId(id);
    }

    /**
     * Returns the last RadioButton among the group's direct children, or null when there is none.
     */
    public RadioButton findRadioButton(ViewGroup view) {
        RadioButton result = null;
        for (int i = 0, count = view.getChildCount(); i < count; i++) {
            if (view.getChildAt(i) instanceof RadioButton) {
                result = (RadioButton) view.getChildAt(i);
            } else if (view.getChildAt(i) instanceof ViewGroup) {
                findRadioButton((ViewGroup) view.getChildAt(i));
            }
        }
        return result;
    }

    /**
     * Every id change, including the one made during inflation, triggers a server update once a
     * listener is set. The listener must be a GroupQuaSetRadioListener, or the cast fails.
     */
    private void setCheckedId(int id) {
        checkedId = id;
        if (checkedListener != null) {
            // map the checked button to the group's qualification and submit it
            int newId = checkedId;
            GroupQuaSetRadioListener listener = (GroupQuaSetRadioListener) checkedListener;
            GroupQuaSetActivity activity = listener.activity;
            activity.originalQua = activity.groupDetail.invitePolicy;
            int qualification;
            // Any other id gives -1 and sends nothing; for example, a button whose id came from
            // its hash code.
            if (newId == R.id.btn_all) {
                qualification = 0;
            } else if (newId == R.id.btn_friend) {
                qualification = 1;
            } else if (newId == R.id.btn_none) {
                qualification = 2;
            } else {
                qualification = -1;
            }
            if (qualification != -1) {
                GroupQuaSetActivity target = listener.activity;
                target.showLoadingDialog();
                target.groupDetail.invitePolicy = qualification;
                // The request carries the whole group detail with the new policy, and its result
                // goes to GroupQuaSetResultCallback.
                HttpManager.getInstance().sendMessage(new GroupBasicInfoRequest(target.groupDetail, null, new GroupQuaSetResultCallback(target)));
            }
        }
    }

    /**
     * Returns View.NO_ID when nothing has been checked.
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * If a listener is set before onFinishInflate runs, the initial check from inflation also
     * sends a request.
     */
    public void setOnCheckedChangeListener(CheckedListener listener) {
        checkedListener = listener;
    }

    public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (suppressCallback) {
                return;
            }
            suppressCallback = true;
            if (checkedId != View.NO_ID) {
                setButtonChecked(checkedId, false);
            }
            suppressCallback = false;
            final int id = buttonView.getId();
            // The id may be one the hierarchy listener assigned from the button's hash code.
            checkById(ExtendedRadioGroup.this, id);
        }
    }

    public class PassThroughHierarchyChangeListener implements OnHierarchyChangeListener {
        public OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(View parent, View child) {

            // Buttons without an id get their hash code as id, so setButtonChecked can later find
            // them.
            if (parent == ExtendedRadioGroup.this && child instanceof RadioButton) {
                if (child.getId() == NO_ID) {
                    child.setId(child.hashCode());
                }
                final RadioButton button = (RadioButton) child;
                button.setOnCheckedChangeListener(checkedChangeListener);
            } else if (parent == ExtendedRadioGroup.this && child instanceof ViewGroup) {
                // Same direct-child rule as in addView: the ViewGroup must contain a RadioButton.
                final RadioButton button = findRadioButton((ViewGroup) child);
                if (button.getId() == NO_ID) {
                    button.setId(button.hashCode());
                }
                button.setOnCheckedChangeListener(checkedChangeListener);
            }

            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Detaches the shared listener, so a removed button no longer changes this group's
            // state.
            if (parent == ExtendedRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            } else if (parent == ExtendedRadioGroup.this && child instanceof ViewGroup) {
                findRadioButton((ViewGroup) child).setOnCheckedChangeListener(null);
            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    /**
     * Stores the caller's listener as the delegate, so the group's own listener stays installed
     * and forwards each add and remove to it.
     */
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        hierarchyListener.delegate = listener;
    }

    public static class RadioLayoutParams extends LinearLayout.LayoutParams {
        public RadioLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        @Override
        public void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {

            // Falls back to WRAP_CONTENT instead of requiring the attribute, so children declared
            // without layout_width or layout_height still inflate.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }

        public RadioLayoutParams(int w, int h) {
            super(w, h);
        }
    }

    @Override
    public RadioLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RadioLayoutParams(getContext(), attrs);
    }

    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new RadioLayoutParams(RadioLayoutParams.WRAP_CONTENT,
                RadioLayoutParams.WRAP_CONTENT);
    }

    /**
     * ViewGroup converts params of any other type through generateLayoutParams before it adds the
     * child.
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof RadioLayoutParams;
    }


    /**
     * Searches this group's subtree by id and ignores ids that are missing or belong to a view
     * that is not a RadioButton. The parameter shadows the checkedId field.
     */
    public final void setButtonChecked(int checkedId, boolean checked) {
        View checkedView = findViewById(checkedId);
        if (checkedView != null && checkedView instanceof RadioButton) {
            ((RadioButton) checkedView).setChecked(checked);
        }
    }


}
