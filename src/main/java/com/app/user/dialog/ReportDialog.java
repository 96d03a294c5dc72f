/*
 * Bottom-anchored dialog that lists report reasons chosen by report type, alongside fixed cancel
 * and other views. onCreate inflates the layout, wires cancel and other to separate listener
 * classes, stretches the window full width at the bottom, then fills contentLayout by calling
 * addItems with one of the static string-id arrays. Each reason row reports a kewl_report_cl event
 * with the report type and a click code, passes the row's shown text to the HttpCallback with code
 * 1, and dismisses the dialog.
 */
package com.app.user.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.user.dialog.ReportInputDialog;
import com.app.user.dialog.ActDialog;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;
import sdk.common.stat.settings.InfocSettings;
import app.callback.DensityUtil;
import app.callback.HttpCallback;

import com.app.livesdk.R;

public class ReportDialog extends ActDialog {
    /**
     * Reason lists as string resource ids in display order; onCreate picks exactly one by report
     * type.
     */
    public static final int[] o = {R.string.report_dialog_item_23, R.string.report_dialog_item_2, R.string.report_dialog_item_24, R.string.report_dialog_item_4, R.string.report_dialog_item_5, R.string.report_dialog_item_6, R.string.report_dialog_item_7, R.string.report_dialog_item_8};
    public static final int[] p = {R.string.report_dialog_item_1, R.string.report_dialog_item_10, R.string.report_dialog_item_11, R.string.report_dialog_item_12, R.string.report_dialog_item_13, R.string.report_dialog_item_14, R.string.report_dialog_item_4};
    public static final int[] q = {R.string.report_dialog_item_14, R.string.report_dialog_item_15, R.string.report_dialog_item_16};
    public static final int[] r = {R.string.report_dialog_item_17, R.string.report_dialog_item_18, R.string.report_dialog_item_19, R.string.report_dialog_item_20};
    public static final int[] s = {R.string.report_dialog_item_17_kingdom, R.string.report_dialog_item_18_kingdom, R.string.report_dialog_item_19_kingdom, R.string.report_dialog_item_20_kingdom};
    public static final int[] t = {R.string.report_dialog_item_17, R.string.report_dialog_item_18, R.string.report_dialog_item_19};
    public static final int[] u = {R.string.report_dialog_item_17_kingdom, R.string.report_dialog_item_18_kingdom, R.string.report_dialog_item_19_kingdom};
    public static final int[] v = {R.string.report_dialog_item_1, R.string.report_dialog_item_2, R.string.report_dialog_item_3, R.string.report_dialog_item_4, R.string.report_dialog_item_6, R.string.report_dialog_item_7, R.string.report_dialog_item_8};
    public static final int[] w = {R.string.report_dialog_item_21};
    public LinearLayout contentLayout;
    public Context context;
    public ReportInputDialog inputDialog;
    public HttpCallback listener;
    public View cancelView;
    public View otherView;
    /**
     * Chooses the reason list in onCreate and is sent as kid in every kewl_report_cl event and to
     * InfocSettings.
     */
    public int reportType;
    /**
     * Read only for report type 2, where true selects o over p.
     */
    public boolean withFlag;

    public ReportDialog(@NonNull Context context, int reportType, boolean withFlag, HttpCallback listener) {
        super(context, R.style.ContactDialog);
        this.context = context;
        this.reportType = reportType;
        this.withFlag = withFlag;
        this.listener = listener;
    }

    /**
     * Appends one 48dp centered row per id, each followed by a 1dp gray divider; a null array adds
     * nothing. It must run after onCreate has set contentLayout.
     */
    public final void addItems(int[] iArr) {
        if (iArr != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(48.0f));
            for (int i2 = 0; i2 < iArr.length; i2++) {
                TextView textView = new TextView(this.context);
                final TextView textView2 = textView;
                textView.setLayoutParams(layoutParams);
                textView2.setGravity(17);
                textView2.setText(iArr[i2]);
                textView2.setTextColor(Color.parseColor("#FF333333"));
                textView2.setTextSize(16.0f);
                textView2.setBackgroundResource(R.drawable.bg_login_signup);
                // Statistic code reported for the clicked item
                int clickCode = 0;
                // Maps the row's string id to its statistics click code; item_4, for example,
                // gives 6. Ids not listed, such as item_17 to item_24 and the kingdom variants,
                // keep 0, the same code cancel reports.
                int i3 = iArr[i2];
                if (i3 == R.string.report_cancel) {
                    clickCode = 0;
                } else if (i3 == R.string.report_dialog_item_1) {
                    clickCode = 2;
                } else if (i3 == R.string.report_dialog_item_2) {
                    clickCode = 4;
                } else if (i3 == R.string.report_dialog_item_3) {
                    clickCode = 9;
                } else if (i3 == R.string.report_dialog_item_4) {
                    clickCode = 6;
                } else if (i3 == R.string.report_dialog_item_5) {
                    clickCode = 10;
                } else if (i3 == R.string.report_dialog_item_6) {
                    clickCode = 8;
                } else if (i3 == R.string.report_dialog_item_7) {
                    clickCode = 11;
                } else if (i3 == R.string.report_dialog_item_8) {
                    clickCode = 12;
                } else if (i3 == R.string.report_dialog_item_9) {
                    clickCode = 13;
                } else if (i3 == R.string.report_dialog_item_10) {
                    clickCode = 14;
                } else if (i3 == R.string.report_dialog_item_11) {
                    clickCode = 15;
                } else if (i3 == R.string.report_dialog_item_12) {
                    clickCode = 16;
                } else if (i3 == R.string.report_dialog_item_13) {
                    clickCode = 17;
                } else if (i3 == R.string.report_dialog_item_14) {
                    clickCode = 19;
                } else if (i3 == R.string.report_dialog_item_15) {
                    clickCode = 20;
                } else if (i3 == R.string.report_dialog_item_16) {
                    clickCode = 21;
                }
                // Copied to a final local so the anonymous listener can capture it per row.
                final int i4 = clickCode;
                textView2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        EventBuilder eventBuilder = new EventBuilder("kewl_report_cl");
                        StatEvent event = eventBuilder;
                        event.params.put("kid", Integer.valueOf(ReportDialog.this.reportType));
                        event.params.put("Click", Integer.valueOf(i4));
                        event.report();
                        if (ReportDialog.this.listener != null) {
                            // The callback receives the displayed, localized text rather than the
                            // resource id, with the same code 1 that the input dialog sends.
                            ReportDialog.this.listener.onResult(1, textView2.getText().toString());
                        }
                        ReportDialog.this.dismiss();
                    }
                });
                this.contentLayout.addView(textView2);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(1.0f));
                TextView textView3 = new TextView(this.context);
                final TextView textView4 = textView3;
                textView3.setLayoutParams(layoutParams2);
                textView4.setBackgroundColor(Color.parseColor("#E0E0E0"));
                this.contentLayout.addView(textView4);
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title bar has to be removed before setContentView, as in CoinExpDialog.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_report);
        this.contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        this.cancelView = findViewById(R.id.cancel_tv);
        this.cancelView.setOnClickListener(new ReportDialog$1(this));
        this.otherView = findViewById(R.id.other_tv);
        this.otherView.setOnClickListener(new ReportDialog$2(this));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.x = 0;
            attributes.y = 0;
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; gravity 80 is Gravity.BOTTOM, so the
            // sheet spans the width at the screen's foot.
            attributes.width = -1;
            attributes.height = -2;
            window.setAttributes(attributes);
            window.setGravity(80);
        }
        // Type 2 uses o or p by withFlag, 1 uses q, 4 uses r, 8 uses s, 5 uses w, 6 uses v, 7 uses
        // t and 9 uses u; any other type, such as 3, falls back to p.
        int i2 = this.reportType;
        if (i2 == 2) {
            addItems(this.withFlag ? o : p);
        } else if (i2 == 1) {
            addItems(q);
        } else if (i2 == 4) {
            addItems(r);
        } else if (i2 == 8) {
            addItems(s);
        } else if (i2 == 5) {
            // Type 5 also hides the other view, so this list offers no free-text input.
            addItems(w);
            View view = this.otherView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else if (i2 == 6) {
            addItems(v);
        } else if (i2 == 7) {
            addItems(t);
        } else if (i2 == 9) {
            addItems(u);
        } else {
            addItems(p);
        }
        // Records that the dialog was shown, using codes 1 and 0, next to cancel's 2 and 1.
        InfocSettings.reportAction(this.reportType, 1, 0);
    }
}
