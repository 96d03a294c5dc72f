/*
 * Describes the header row of the invite section in SayHiFragment: two invite counts, a tip text
 * and an expand flag. The fragment takes this object from the response, or builds one with zero
 * counts when no response exists yet, and always overwrites typeTip with a resource string before
 * adding it as a row.
 */
package com.app.live.activity.sayhi.bean;

import java.io.Serializable;

public class SayhiTypeInfo implements Serializable
{
    private int area_reguser_invite_count;

    private int reguser_invited_count;

    private String typeTip;

    private boolean noExpand;

    public int getArea_reguser_invite_count()
    {
        return area_reguser_invite_count;
    }

    public int getReguser_invited_count()
    {
        return reguser_invited_count;
    }

    public String getTypeTip()
    {
        return typeTip;
    }

    public boolean isNoExpand()
    {
        return noExpand;
    }

    public void setArea_reguser_invite_count(int area_reguser_invite_count)
    {
        this.area_reguser_invite_count = area_reguser_invite_count;
    }

    public void setNoExpand(boolean noExpand)
    {
        this.noExpand = noExpand;
    }

    public void setReguser_invited_count(int reguser_invited_count)
    {
        this.reguser_invited_count = reguser_invited_count;
    }

    public void setTypeTip(String typeTip)
    {
        this.typeTip = typeTip;
    }
}
