/*
 * Shows a blog's posts in a three-column grid and loads them a page at a time from the Blogger v3
 * posts endpoint, with banner and native ads. onCreate builds the adapter over the shared `items`
 * list, wires two scroll listeners that call loadPosts near the bottom, requests the first page
 * and then creates the ads. Each loadPosts reply appends to `items` and stores `nextPageToken`,
 * which the next request sends to continue where the last page ended. Tapping a post copies its
 * data into AppState before DetailActivity starts, so nothing travels in the intent.
 */
package com.bradator.myanmarsubtitlemoviesdownloader.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.app.AppCompatActivity

import app.ads.ListNativeAdListener
import app.adapter.ItemAdapter
import app.model.AppState

import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.bradator.myanmarsubtitlemoviesdownloader.R
import com.bradator.myanmarsubtitlemoviesdownloader.network.BloggerAPI
import com.bradator.myanmarsubtitlemoviesdownloader.network.Item
import com.bradator.myanmarsubtitlemoviesdownloader.network.PostList

import kotlinx.android.synthetic.main.activity_list.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListActivity : AppCompatActivity() {

    /**
     * Set when the user starts dragging the grid and cleared as soon as onScrolled requests a
     * page, so one drag asks for at most one page through that listener.
     */
    var loading = false
    var visibleCount = 0
    var totalCount = 0
    var firstVisibleItem = 0
    /**
     * Starts empty so the first request carries no pageToken; each reply with a body then
     * overwrites it with that reply's token.
     */
    var nextPageToken: String? = ""

    lateinit var adapter: ItemAdapter
    lateinit var items: ArrayList<Item>
    lateinit var manager: GridLayoutManager




    companion object {
        /**
         * Runs once, when ListActivity's class is initialized, before any instance exists.
         */
        init {
            System.loadLibrary("native-lib")
        }
        /**
         * Evaluated once at class initialization, so it keeps the blogId AppState held at that
         * moment.
         */
        val postsUrl = "https://www.googleapis.com/blogger/v3/blogs/${AppState.blogId}/posts/"

        /**
         * Static accessor for callers that only hold the activity; it throws
         * UninitializedPropertyAccessException if used before onCreate assigns nativeAd.
         */
        @JvmStatic
        fun getNativeAd(listActivity: ListActivity): NativeAd {
            return listActivity.nativeAd
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)

        tvToolbar.text = AppState.appTitle

        items = ArrayList()
        manager = GridLayoutManager(this, 3)
        // DetailActivity gets its data only through AppState, so every field must be set here
        // before startActivity.
        adapter = ItemAdapter(this, items) { vh, _ ->
            AppState.title = vh.titleView.text.toString()
            AppState.imageUrl = vh.imageUrl
            AppState.description = vh.videoLink
            AppState.hdLink = vh.pageLink
            AppState.sdLink = vh.mirrorLink

            // The image is the shared element for the transition, under the name "home".
            val activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this@ListActivity,
                vh.imageView,
                "home"
            )
            val intent = Intent(this@ListActivity, DetailActivity::class.java)
            startActivity(intent, activityOptionsCompat.toBundle())
        }
        recyclerView?.isNestedScrollingEnabled = false
        recyclerView?.layoutManager = manager
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    loading = true
            }

            // Example: 9 items, first visible at position 3, 6 children laid out, so 3 + 6 equals
            // 9 and the next page is requested.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                visibleCount = manager.childCount
                totalCount = manager.itemCount
                firstVisibleItem = manager.findFirstVisibleItemPosition()

                // Fetch the next page once the last item comes into view
                if (loading && visibleCount + firstVisibleItem == totalCount) {
                    loading = false
                    loadPosts()
                }
            }
        })

        // Second trigger for paging, driven by the outer scroll view rather than by the grid's own
        // scroll events.
        scroll?.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                visibleCount = manager.childCount
                totalCount = manager.itemCount
                firstVisibleItem = manager.findFirstVisibleItemPosition()

                // Scrolled to the very bottom of the content
                val view = scroll.getChildAt(scroll.childCount - 1)
                // Zero means the last child's bottom edge meets the visible bottom of the scroll
                // view. The spinner shows while a request is out, so scroll events that land at the
                // bottom before its reply don't ask for the same page again.
                val diff = (view.bottom - (scroll.height + scroll.scrollY))
                // Example: last child's bottom 2400, height 1800, scrollY 600 gives 2400 minus
                // 2400, which is zero, so a page loads.
                if (diff == 0 && spin_kit?.visibility != View.VISIBLE)
                    loadPosts()
            }

        })

        // Retry after a failure; adView2 is already assigned by the time any click can arrive,
        // because onCreate finishes first.
        tvNoInternet.setOnClickListener {
            loadPosts()
            adView2.loadAd()
        }

        // First page; with nextPageToken still empty the URL has no pageToken parameter.
        loadPosts()


        // Both banners use the same placement id and are shown in separate containers.
        adView2 = AdView(this, MainActivity.getBannerAdId(), AdSize.BANNER_HEIGHT_50)
        adView3 = AdView(this, MainActivity.getBannerAdId(), AdSize.BANNER_HEIGHT_50)
        val adContainer = findViewById<View>(R.id.banner_container) as LinearLayout
        val adContainerSecond = findViewById<View>(R.id.banner_container2) as LinearLayout
        adContainer.addView(adView2)
        adContainerSecond.addView(adView3)
        adView2.loadAd()
        adView3.loadAd()

        ivBack.setOnClickListener {
            onBackPressed()
        }

        nativeAd = NativeAd(this, MainActivity.getNativeAdId())
        nativeAd.setAdListener(ListNativeAdListener(this))
        nativeAd.loadAd()

    }

    /**
     * Hides the error text, shows the spinner and sends one asynchronous request; the callbacks
     * below undo the spinner and either append posts or show the error text.
     */
    private fun loadPosts() {
        // Built on each call, so it follows the current AppState.blogId.
        val url = "https://www.googleapis.com/blogger/v3/blogs/${AppState.blogId}/posts/"
        tvNoInternet?.visibility = View.GONE
        spin_kit?.visibility = View.VISIBLE
        var requestUrl = url + "?key=${MainActivity.getApiKey()}"
        // Example: with token T the request becomes the posts URL plus ?key=<api key>&pageToken=T.
        if (nextPageToken != "") requestUrl += "&pageToken=$nextPageToken"

        // The !! makes a null service throw NullPointerException here, before any request is sent.
        val apiService = BloggerAPI.service!!
        val call = apiService.getPostList(requestUrl)


        call.enqueue(object : Callback<PostList> {
            // Items and token stay unchanged, so a retry asks for the same page again.
            override fun onFailure(call: Call<PostList>, t: Throwable) {
                spin_kit?.visibility = View.GONE
                tvNoInternet?.visibility = View.VISIBLE
            }

            override fun onResponse(call: Call<PostList>, response: Response<PostList>) {
                spin_kit?.visibility = View.GONE
                // Retrofit gives a null body for non-2xx replies; then only the spinner is hidden
                // and no error text appears.
                val postList = response.body()
                if (postList != null) {
                    nextPageToken = postList.nextPageToken
                    // New posts are appended, never replacing the list, because the adapter holds
                    // this same list instance.
                    // A blog without posts sends no items.
                    items.addAll(postList.items.orEmpty())
                    // Rebinds the whole grid rather than only the appended range.
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * The first three are assigned in onCreate and the last two in bindNativeAd; adView is the
     * inflated layout, not a banner.
     */
    lateinit var adView2: AdView
    lateinit var adView3: AdView
    lateinit var nativeAd: NativeAd
    lateinit var nativeAdLayout: NativeAdLayout
    lateinit var adView: LinearLayout

    /**
     * Clears the ad's earlier view registration, inflates the ad layout into native_ad_container,
     * fills its texts and registers it for clicks; it needs the content view to be set already.
     */
    fun bindNativeAd(ad: NativeAd) {
        ad.unregisterView()
        nativeAdLayout = findViewById(R.id.native_ad_container)
        val inflater = LayoutInflater.from(this)

        adView = inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false) as LinearLayout
        nativeAdLayout.addView(adView)

        // Looked up across the whole activity, not inside the inflated adView.
        val adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(this, ad, nativeAdLayout)
        // Emptied first so repeated binds leave only one options view.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        val nativeAdIcon = adView.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        nativeAdTitle.text = ad.advertiserName
        nativeAdBody.text = ad.adBodyText
        nativeAdSocialContext.text = ad.adSocialContext
        // INVISIBLE still keeps the button's space in the layout when the ad has no call to
        // action.
        nativeAdCallToAction.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = ad.adCallToAction
        sponsoredLabel.text = ad.sponsoredTranslation

        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Media and icon views are handed to the SDK to fill; only the title and button are passed
        // as clickable.
        ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)

    }
}
