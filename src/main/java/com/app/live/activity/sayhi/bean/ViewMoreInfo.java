package com.app.live.activity.sayhi.bean;

import com.app.livesdk.R;

import java.io.Serializable;

import app.resources.ResourceProvider;

/**
 * Marker row for loading more say-hi entries; the fragment finds it by type, not by its fields.
 */
public class ViewMoreInfo implements Serializable
{
    private String tip;
    private int tipIc;

    public String getTip()
    {
        return tip;
    }

    public int getTipIc()
    {
        return tipIc;
    }

    // The argument is ignored; the tip always comes from resources.
    public void setTip(String tip)
    {
        this.tip = ResourceProvider.getInstance().getString(R.string.main_others);
    }

    // The argument is ignored; the icon is always the down arrow.
    public void setTipIc(int tipIc)
    {
        this.tipIc = R.drawable.ic_arrow_down_black;
    }
}
