/*
 * Carries one page of the say-hi list result as SayHiFragment consumes it: say-hi entries, newly
 * registered users, a more-pages flag, intro and rank links, a call flag and the invite-section
 * header data. The fragment also writes mtype into the same object and posts it over EventBus when
 * the rule or rank area is tapped.
 */
package com.app.live.activity.sayhi.bean;

import java.io.Serializable;
import java.util.List;

public class SayhiRespone implements Serializable
{
    /**
     * When true, SayHiFragment increments its page number and, on the first page only, appends a
     * view-more row.
     */
    private boolean nextpage;
    private List<SayhiInfo> infolist;
    /**
     * SayHiFragment reads this only while handling the first page, so users sent with later pages
     * are not shown.
     */
    private List<NewUserInfo> regusers;
    private String introUrl;
    private String rankUrl;
    private String rank;
    /**
     * Read directly by SayHiFragment to enable or disable its call button each time a result
     * arrives.
     */
    public boolean isCall;

    private int mtype;//0代表色狼规则，1代表名次

    private SayhiTypeInfo sayhiTypeInfo;

    public List<SayhiInfo> getInfolist()
    {
        return infolist;
    }

    public String getIntroUrl()
    {
        return introUrl;
    }

    public int getMtype()
    {
        return mtype;
    }

    public String getRank()
    {
        return rank;
    }

    public String getRankUrl()
    {
        return rankUrl;
    }

    public List<NewUserInfo> getRegusers()
    {
        return regusers;
    }

    public SayhiTypeInfo getSayhiTypeInfo()
    {
        return sayhiTypeInfo;
    }

    public boolean isNextpage()
    {
        return nextpage;
    }

    public void setInfolist(List<SayhiInfo> infolist)
    {
        this.infolist = infolist;
    }

    public void setIntroUrl(String introUrl)
    {
        this.introUrl = introUrl;
    }

    public void setMtype(int mtype)
    {
        this.mtype = mtype;
    }

    public void setNextpage(boolean nextpage)
    {
        this.nextpage = nextpage;
    }

    public void setRank(String rank)
    {
        this.rank = rank;
    }

    public void setRankUrl(String rankUrl)
    {
        this.rankUrl = rankUrl;
    }

    public void setRegusers(List<NewUserInfo> regusers)
    {
        this.regusers = regusers;
    }

    public void setSayhiTypeInfo(SayhiTypeInfo sayhiTypeInfo)
    {
        this.sayhiTypeInfo = sayhiTypeInfo;
    }

}
