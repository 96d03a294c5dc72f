/*
 * Shows the comment list for one DynamicBean by embedding a CommentFragment, built from the bean
 * and source in this fragment's arguments, in the child container of its layout. onCreateView
 * reads those arguments before it calls initView, because initView passes the fields to the child.
 * Once the host activity is known to be alive, activity results and permission results that reach
 * this fragment are passed on to every child fragment.
 */
package com.app.follow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.follow.bean.DynamicBean;
import com.app.homepage.R;
import com.app.user.fra.BaseFra;

public class CommentListFragment extends BaseFra {


    /**
     * 动态数据
     */
    public DynamicBean dynamicBean;
    /**
     * 动态来源
     */
    public int source;

    /**
     * Adds a new CommentFragment to the video_comment_framlayout container, passing true through
     * to CommentFragment.newInstance. commitAllowingStateLoss lets the add go through even after
     * the activity state has been saved.
     */
    public final void initView() {
        CommentFragment msgFragment =
                CommentFragment.newInstance(dynamicBean, source, true);
        FragmentTransaction msgFragmentTransaction = getChildFragmentManager().beginTransaction();
        msgFragmentTransaction.add(R.id.video_comment_framlayout, msgFragment);
        msgFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isActivityAlive()) {
            return;
        }
        // Each child gets the same request code, result code and intent, with no filtering here.
        if (getChildFragmentManager().getFragments() != null && getChildFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.comment_list_fragment, container, false);
        Bundle bundle = getArguments();
        dynamicBean  = (DynamicBean) bundle.getSerializable("DYNAMIC_BEAN");
        source= bundle.getInt("DYNAMIC_BEAN_SOURCE");
        initView();
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!isActivityAlive()) {
            return;
        }
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }



}
