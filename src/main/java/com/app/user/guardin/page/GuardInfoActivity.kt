/*
 * Hosts a two-page pager and keeps its tab headers in step with whichever page is showing. The
 * page to open comes from the "page" extra that start puts on the intent. Swipes reach selectPage
 * through the page-change listener, which only restyles the headers. The call at the end of
 * onCreate also moves the pager to the requested page. Position 0 is the guardian tab, and every
 * other position counts as the guarded tab.
 */
package com.app.user.guardin.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.app.kotlin.tools.PagerAdapter
import com.app.live.activity.BaseActivity
import com.app.live.uicommon.R
import com.app.view.LMCommonImageView
import com.app.view.RtlViewPager
import app.guard.ui.GuardInfoClickListener
import app.ui.PagerAdapterFactory

class GuardInfoActivity : BaseActivity() {
    /**
     * Built on first access, which is the adapter assignment in onCreate.
     */
    private val pagerAdapter: PagerAdapter by lazy(PagerAdapterFactory(this,GuardianFragment::class,GuardedFragment::class))
    private var page=0
    companion object{
        @JvmStatic
        fun start(context: Context,index:Int){
            val intent=Intent(context,GuardInfoActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application or service context.
            if(context !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("page",index)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guard_info)
        // With no extra, the value falls back to 0, so the guardian tab opens.
        page=intent.getIntExtra("page",0)
        findViewById<RtlViewPager>(R.id.viewPager).adapter=pagerAdapter
        findViewById<RtlViewPager>(R.id.viewPager).addOnPageChangeListener(object :androidx.viewpager.widget.ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The pager is already on this position, so switchPager stays false and only the
            // headers are restyled.
            override fun onPageSelected(position: Int) {
                selectPage(position)
            }
        })
        findViewById<LMCommonImageView>(R.id.btnBack).setOnClickListener(GuardInfoClickListener(this,0))
        findViewById<android.widget.FrameLayout>(R.id.checkGuardian).setOnClickListener(GuardInfoClickListener(this,1))
        findViewById<android.widget.FrameLayout>(R.id.checkGuarded).setOnClickListener(GuardInfoClickListener(this,2))

        // Brings the headers in line with the requested page, and switchPager=true makes the pager
        // scroll to it.
        selectPage(page,true)
    }

    /**
     * Only position 0 selects the guardian tab, so 1 or any other value styles the guarded tab.
     * The pager is moved only when switchPager is true.
     */
    fun selectPage(position:Int,switchPager:Boolean=false){
        val guardianVisible=position==0
        findViewById<View>(R.id.tagGuardian).visibility=if(guardianVisible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tagGuarded).visibility=if(guardianVisible) View.GONE else View.VISIBLE
        if(guardianVisible){
            setEnlarge(findViewById<TextView>(R.id.textGuardian))
            setNarrow(findViewById<TextView>(R.id.textGuarded))
        }else{
            setEnlarge(findViewById<TextView>(R.id.textGuarded))
            setNarrow(findViewById<TextView>(R.id.textGuardian))
        }
        if(switchPager) {
            findViewById<RtlViewPager>(R.id.viewPager).setCurrentItem(position, true)
        }
    }

    /**
     * The selected tab label is drawn at 1.3 times its size. setNarrow puts the other label back
     * to 1.0, and a null view is ignored.
     */
    fun setEnlarge(view: android.view.View?){
        if (view != null) {
            view.scaleX=1.3f
            view.scaleY=1.3f
        }
    }

    fun setNarrow(view: android.view.View?){
        if(view!=null){
            view.scaleX=1.0f
            view.scaleY=1.0f
        }
    }
}
