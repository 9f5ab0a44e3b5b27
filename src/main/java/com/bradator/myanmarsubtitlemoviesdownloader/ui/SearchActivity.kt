/*
 * Shows search results for AppState.searchQuery in a three-column grid, merged from several
 * Blogger blogs, with two banner ads and one native ad around them. onCreate builds the grid and
 * adapter, attaches and loads the banners, and starts the native ad load. It then sends one
 * Blogger posts/search request per blog ID through fetchPosts. Each successful response appends
 * its posts to the shared items list and refreshes the adapter, so results appear in the order the
 * responses arrive. Tapping a result copies its fields into AppState and opens DetailActivity with
 * a shared-element transition, and bindNativeAd fills the native ad layout once that ad has
 * loaded.
 */
package com.bradator.myanmarsubtitlemoviesdownloader.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.bradator.myanmarsubtitlemoviesdownloader.R
import com.bradator.myanmarsubtitlemoviesdownloader.network.BloggerAPI
import com.bradator.myanmarsubtitlemoviesdownloader.network.Item
import com.bradator.myanmarsubtitlemoviesdownloader.network.PostList
import app.model.AppState
import app.adapter.ItemAdapter
import kotlinx.android.synthetic.main.activity_search.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.URLEncoder

class SearchActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var adView2: com.facebook.ads.AdView
    private lateinit var adView3: com.facebook.ads.AdView
    /**
     * Holds the last nextPageToken received; while it is empty, fetchPosts adds no pageToken
     * parameter to the URL.
     */
    var pageToken: String? = ""
    private lateinit var nativeAd: NativeAd
    private lateinit var adView: LinearLayout
    private lateinit var nativeAdLayout:NativeAdLayout

    /**
     * Delegates to the given activity's back handling, so the back icon behaves like the system
     * back button.
     */
    fun goBack(activity: SearchActivity) {
        activity.onBackPressed()
    }

    private lateinit var manager: GridLayoutManager
    lateinit var adapter: ItemAdapter

    /**
     * Starts empty in onCreate and is given to ItemAdapter; each fetchPosts response appends to it
     * and then notifies the adapter.
     */
    lateinit var items: ArrayList<Item>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        items = ArrayList()
        // Three spans per row, so the results show as a three-column grid.
        manager = GridLayoutManager(this, 3)
        adapter = ItemAdapter(this@SearchActivity,items) { viewHolder, position ->

            AppState.imageUrl = viewHolder.imageUrl
            AppState.title = viewHolder.titleView.text.toString()
            AppState.description = viewHolder.videoLink
            // The links are copied inside a try; if it throws, the previous post's links stay in
            // AppState.
            try {
                AppState.hdLink = viewHolder.pageLink
                AppState.sdLink = viewHolder.mirrorLink
            }catch (ex: Exception){

            }

            // The image carries the shared element name "home", so DetailActivity must use the
            // same name for the transition.
            val optionsCompat: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this@SearchActivity, viewHolder.imageView,
                "home"
            )
            // The Intent carries no extras, so the tapped post reaches DetailActivity only through
            // the AppState assignments above, which must run before startActivity.
            startActivity(Intent(this@SearchActivity, DetailActivity::class.java), optionsCompat.toBundle())

        }

        // With nested scrolling off, the list does not pass its scroll events to a
        // nested-scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        // Instance a Banner ad view object
        // Each banner gets its own AdView because one view cannot sit in two containers.
        adView2 = AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
        // Instance a Banner ad view object
        adView3 = AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
        val bannerContainer = findViewById<View>(R.id.banner_container) as LinearLayout
        val secondBannerContainer = findViewById<View>(R.id.banner_container2) as LinearLayout
        // The second container gets adView3 and the first gets adView2, and both banners are
        // attached before loadAd is called.
        secondBannerContainer.addView(adView3)
        bannerContainer.addView(adView2)

        // To Load Banner Ads
        adView2.loadAd()
        adView3.loadAd()
        ivBack.setOnClickListener(View.OnClickListener { goBack(this@SearchActivity) })
        // Instantiate a NativeAd object.
        nativeAd = NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID")
        nativeAd.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(p0: Ad?) {}
            override fun onError(ad: Ad?, adError: AdError?) {
                // Ad error callback
            }
            override fun onAdLoaded(ad: Ad?) {
                // Binds only when the loaded ad is the one this activity holds, and ignores
                // callbacks for any other ad.
                if(nativeAd == null || nativeAd !=ad){
                    return
                }
                // Inflate Native Ad into Container
                bindNativeAd(nativeAd)
            }
            override fun onAdClicked(ad: Ad?) {
                // Ad clicked callback
            }
            override fun onLoggingImpression(ad: Ad?) {
                // Ad impression logged callback
            }

        })
        nativeAd.loadAd()
        // All seven requests are enqueued in a row, before any callback can run on the main
        // thread, so each one starts with the initial empty pageToken, and all their results are
        // merged into one list.
        fetchPosts("7224425806999607450")
        fetchPosts("4945504496789900454")

        fetchPosts("466037798277164540")
        fetchPosts("2203455469907727042")
        fetchPosts("3839097781165330660")
        fetchPosts("5454641710742988866")
        fetchPosts("6861067686507054641")


    }
    fun bindNativeAd(nativeAd: NativeAd) {
        // Unregister last ad
        nativeAd.unregisterView()

        nativeAdLayout = findViewById(R.id.native_ad_container)
        val inflater:LayoutInflater = LayoutInflater.from(this)
        // Inflated with attachToRoot false and then added explicitly, so each call adds another
        // child to native_ad_container.
        adView = inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false) as LinearLayout
        nativeAdLayout.addView(adView)

        // Add the AdChoices icon
        val adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)
        val adChoicesView = AdOptionsView(this, nativeAd, nativeAdLayout)
        // Removing the old views first keeps only one AdChoices view when binding runs again.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adChoicesView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.setText(nativeAd.advertiserName)
        nativeAdBody.setText(nativeAd.adBodyText)
        nativeAdSocialContext.setText(nativeAd.adSocialContext)
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.setText(nativeAd.adCallToAction)
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView,nativeAdMedia, nativeAdIcon, clickableViews)
    }
    private fun fetchPosts(blogId: String) {
        // The query is URL-encoded, so spaces or '&' in it stay part of q.
        var strURL = "https://www.googleapis.com/blogger/v3/blogs/"+blogId+"/posts/search?q=" + URLEncoder.encode(AppState.searchQuery, "UTF-8")
        // Each call hides the offline message and shows the spinner; the first response or failure
        // from any blog hides the spinner again, while other requests may still be pending.
        tvNoInternet.visibility = View.GONE
        spin_kit?.visibility=View.VISIBLE
        strURL = "$strURL&key=${MainActivity.getApiKey()}"
        if (pageToken!="") strURL = "$strURL&pageToken=$pageToken"

        BloggerAPI.service!!
            .getPostList(strURL).enqueue(object : Callback<PostList> {
                override fun onFailure(call: Call<PostList>, t: Throwable) {
                    spin_kit?.visibility=View.GONE
                    // A failure from any one blog shows the offline message, even if other blogs
                    // return results.
                    tvNoInternet.visibility = View.VISIBLE

                }
                override fun onResponse(call: Call<PostList>, response: Response<PostList>) {
                    spin_kit?.visibility=View.GONE
                    // body() is null for a non-success HTTP response, so such a reply only hides
                    // the spinner.
                    val postlist = response.body()
                    if (postlist != null) {
                        // Every response overwrites this, so it ends up holding the token from
                        // whichever blog answered last.
                        pageToken = postlist.nextPageToken
                        try {
                            // The cast throws if items is null or not an ArrayList; the exception
                            // is swallowed, nothing is added, and the adapter is still notified.
                            items.addAll(postlist.items as ArrayList<Item>)
                        }catch (ex: Exception){

                        }

                        // Rebinds the whole grid after each response rather than only the appended
                        // range.
                        adapter.notifyDataSetChanged()
                    }
                }


            })
    }
    companion object {
        @JvmStatic
        fun getNativeAd(searchActivity: SearchActivity): NativeAd {
            // Returns the instance's lateinit nativeAd, which throws if it is read before onCreate
            // sets it.
            return searchActivity.nativeAd
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

}
