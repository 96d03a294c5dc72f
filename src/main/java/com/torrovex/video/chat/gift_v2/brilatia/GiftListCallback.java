/*
 * Parses a successful list reply into BrilaTiaData objects on the calling thread, then swaps them
 * into the fragment's items from a runnable posted to mBaseHandler. The runnable then switches
 * between the empty label and the list. Only a JSONObject with loadType 1 is parsed; any other
 * result posts an empty list, so a failed load shows the empty state instead of keeping old rows.
 * This callback reads the fragment's items, emptyText, listView and adapter only inside that
 * runnable.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import android.view.View;

import app.api.ResultCallback;

import brilatia.BrilaTiaData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the custom gift list response into BrilaTiaData items and shows them on the fragment's
 * handler thread.
 */
public class GiftListCallback implements ResultCallback
{
    public final BrilaTiaDIYFragment fragment;

    public GiftListCallback(BrilaTiaDIYFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int loadType, Object obj)
    {
        // Built here and handed over only through the posted runnable. It is final so the runnable
        // can capture it.
        final ArrayList<BrilaTiaData> list = new ArrayList<>();

        if (obj instanceof JSONObject && loadType == 1)
        {
            JSONArray jsonArray = ((JSONObject) obj).optJSONArray("data");

            // Entries are copied in server order. For missing keys optInt returns 0 and optString
            // returns an empty string, so absent fields become zero prices and empty text instead
            // of exceptions.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject item = jsonArray.optJSONObject(i);

                BrilaTiaData giftData = new BrilaTiaData();
                long addTime = item.optLong("addtime");

                int totalGold = item.optInt("total_gold");
                giftData.setBrilaTiaGold(totalGold);

                int headphotoGold = item.optInt("headphoto_gold");
                String headPhoto = item.optString("headphoto_type");
                giftData.setHeadphotoType(headPhoto);

                int colorGold = item.optInt("color_gold");
                String color = item.optString("color");
                int autographGold = item.optInt("autograph_gold");
                String autograph = item.optString("autograph");
                giftData.setAutograph(autograph);

                String pic = item.optString("suit_panel_pic");
                giftData.setSuitPanelPic(pic);
                int gold = item.optInt("suit_gold");
                String sgId = item.optString("suit");
                String id = item.optString("id");
                giftData.setId(id);
                String upVer = item.optString("upVer");
                giftData.setUpVer(upVer);
                list.add(giftData);
            }
        }

        fragment.mBaseHandler.post(new Runnable()
        {
            @Override
            public void run()
            {

                // The list is replaced rather than appended to, so after each reply items holds
                // exactly the parsed entries.
                fragment.items.clear();
                fragment.items.addAll(list);

                // An empty result shows emptyText and hides the list. Each view is null-checked
                // because it may not exist when the reply arrives.
                if (fragment.items.size() <= 0)
                {
                    if (fragment.emptyText != null)
                    {
                        fragment.emptyText.setVisibility(View.VISIBLE);
                    }
                    if (fragment.listView != null)
                    {
                        fragment.listView.setVisibility(View.GONE);
                    }
                }
                else
                {
                    if (fragment.emptyText != null)
                    {
                        fragment.emptyText.setVisibility(View.GONE);
                    }

                    if (fragment.adapter != null)
                    {
                        // The adapter is refreshed before the list is made visible and told its
                        // refresh is complete.
                        fragment.adapter.notifyDataSetChanged();
                    }

                    if (fragment.listView != null)
                    {
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.listView.onRefreshComplete();
                    }
                }

            }
        });
    }
}
