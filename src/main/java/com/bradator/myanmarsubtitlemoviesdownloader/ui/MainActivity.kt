/*
 * Builds the home screen of a movie browser whose lists come from the Blogger v3 posts API.
 * onCreate reads the API key from the native library, then creates one category row per blog id.
 * Each row's list starts empty and is filled when its request returns, after which the shared
 * CategoryAdapter is refreshed. A separate request for the image slider goes to PostListCallback.
 * A splash fragment covers the screen until a category request completes, and banner, native and
 * interstitial ads are loaded along the way.
 */
package com.bradator.myanmarsubtitlemoviesdownloader.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.AppState
import app.model.HomeModel
import app.ads.MainNativeAdListener
import app.ads.PostListCallback
import app.ads.SlashFragment
import app.adapter.CategoryAdapter
import app.adapter.ImagePagerAdapter
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.bradator.myanmarsubtitlemoviesdownloader.R
import com.bradator.myanmarsubtitlemoviesdownloader.network.BloggerAPI
import com.bradator.myanmarsubtitlemoviesdownloader.network.Item
import com.bradator.myanmarsubtitlemoviesdownloader.network.PostList
import kotlinx.android.synthetic.main.activity_main.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Timer

class MainActivity : AppCompatActivity() {


    /**
     * The companion's init block loads the native library when the class is first initialized,
     * which happens before onCreate can call stringKey.
     */
    companion object {

        init {
            System.loadLibrary("native-lib")
        }

        /**
         * Kept in the companion so other screens can read the key through getApiKey once onCreate
         * has set it.
         */
        private var apiKey = ""

        fun getApiKey(): String {
            return apiKey
        }

        /**
         * Lets Java callers reach the private nativeAd field. Because the field is lateinit,
         * calling this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun getNativeAd(mainActivity: MainActivity): NativeAd {
            return mainActivity.nativeAd
        }

        fun getBannerAdId(): String {
            return "YOUR_BANNER_PLACEMENT_ID"
        }

        fun getInterstitialAdId(): String {
            return "YOUR_INTERSTITIAL_PLACEMENT_ID"
        }

        fun getNativeAdId(): String {
            return "YOUR_NATIVE_PLACEMENT_ID"
        }

        fun getSecondNativeAdId(): String {
            return "YOUR_NATIVE_PLACEMENT_ID_2"
        }

    }


    private lateinit var manager: LinearLayoutManager
    lateinit var adapter: CategoryAdapter
    lateinit var imageAdapter: ImagePagerAdapter
    lateinit var images: ArrayList<Item>
    var selectedIndex = 0
    private lateinit var interstitialAd: InterstitialAd
    private lateinit var adViewB: AdView
    private lateinit var adViewB2: AdView
    private lateinit var nativeAd: NativeAd
    private lateinit var nativeAdLayout: NativeAdLayout
    private lateinit var adView: LinearLayout
    val slashFragment = SlashFragment()
    // Moves the slider; cancelled when the screen is destroyed
    val timer = Timer()

    // Blogger API key supplied by the native library
    external fun stringKey(): String


    /**
     * If the interstitial has finished loading, it is shown first. super.onBackPressed then runs
     * in every case.
     */
    override fun onBackPressed() {
        if (interstitialAd.isAdLoaded) {
            interstitialAd.show()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // This must come before the fetchItems calls below, because each request URL embeds
        // apiKey.
        apiKey = stringKey()
        images = ArrayList()
        imageAdapter = ImagePagerAdapter(this, images)
        manager = LinearLayoutManager(this)

        val homeModels = ArrayList<HomeModel>().apply {
            // Each id is used both as the blog id in the request URL and as the blogId that is
            // passed on to ListActivity, so the two arguments must stay equal.
            add(HomeModel("Latest Movies", fetchItems("1200899803008028318"), "1200899803008028318"))
            add(HomeModel("Animation", fetchItems("7224425806999607450"), "7224425806999607450"))
            add(HomeModel("Bollywood", fetchItems("4945504496789900454"), "4945504496789900454"))
            add(HomeModel("Biography", fetchItems("466037798277164540"), "466037798277164540"))
            add(HomeModel("Action", fetchItems("2203455469907727042"), "2203455469907727042"))
            add(HomeModel("Adult", fetchItems("3839097781165330660"), "3839097781165330660"))
            add(HomeModel("Drama", fetchItems("5454641710742988866"), "5454641710742988866"))
            add(HomeModel("Horror", fetchItems("6861067686507054641"), "6861067686507054641"))
        }


        // The chosen row's blog id and title go into AppState instead of Intent extras, so only
        // one selection is held at a time.
        adapter = CategoryAdapter(homeModels) { vh, _ ->

            AppState.blogId = vh.moreLink
            AppState.appTitle = vh.title.text.toString()
            startActivity(Intent(this, ListActivity::class.java))
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)


        }

        // rvHome is a nullable synthetic view, so the safe calls skip setup if the layout lacks
        // it.
        rvHome?.layoutManager = manager
        rvHome?.adapter = adapter
        viewPager.adapter = imageAdapter


        // This fetches the same blog as the first category row, but its response is handled by
        // PostListCallback rather than by fetchItems.
        val url = "https://www.googleapis.com/blogger/v3/blogs/1200899803008028318/posts/?key=$apiKey"
        val postListCall = BloggerAPI.service!!.getPostList(url)
        postListCall.enqueue(PostListCallback(this))




        // The load result is delivered to MainNativeAdListener, which receives this activity.
        nativeAd = NativeAd(this, getNativeAdId())
        nativeAd.setAdListener(MainNativeAdListener(this))
        nativeAd.loadAd()

        // Both banners use the same placement id, and each one is placed in its own container.
        adViewB = AdView(this, getBannerAdId(), AdSize.BANNER_HEIGHT_50)
        adViewB2 = AdView(this, getBannerAdId(), AdSize.BANNER_HEIGHT_50)
        val adContainer = findViewById<LinearLayout>(R.id.banner_container)
        val adContainer2 = findViewById<LinearLayout>(R.id.banner_container2)

        adContainer.addView(adViewB)
        adContainer2.addView(adViewB2)

        adViewB.loadAd()
        adViewB2.loadAd()


        interstitialAd = InterstitialAd(this, getInterstitialAdId())
        interstitialAd.loadAd()
        // The listener is attached after loadAd, and every callback body is empty.
        interstitialAd.setAdListener(object : InterstitialAdListener {
            override fun onAdClicked(ad: Ad) {
            }

            override fun onAdLoaded(ad: Ad) {
            }

            override fun onError(ad: Ad, adError: AdError) {
            }

            override fun onInterstitialDismissed(ad: Ad) {
            }

            override fun onInterstitialDisplayed(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }

        })

        // The splash fragment is added over slashContainer. It is removed by the fetchItems
        // callbacks, on either success or failure.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.slashContainer, slashFragment)
            .commit()

    }

    /**
     * Cancelling the timer stops its scheduled tasks once the activity is gone.
     */
    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu, menu)

        // The search action's view is cast to SearchView so that a query listener can be attached.
        val searchView = menu?.findItem(R.id.app_bar_search)?.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // The query goes into AppState before SearchActivity starts. Returning false leaves
            // the SearchView's default submit handling in place.
            override fun onQueryTextSubmit(query: String?): Boolean {
                AppState.searchQuery = query.toString()
                startActivity(Intent(this@MainActivity, SearchActivity::class.java))
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })


        return super.onCreateOptionsMenu(menu)
    }


    /**
     * Returns an empty list at once, and the same list is filled later when the response arrives
     * on the main thread. For example, the eight calls in onCreate hand eight empty lists to
     * CategoryAdapter, and each one fills and triggers a refresh on its own. This relies on
     * adapter being assigned before any callback runs.
     */
    fun fetchItems(blogId: String): ArrayList<Item> {
        val items = ArrayList<Item>()
        val url = "https://www.googleapis.com/blogger/v3/blogs/$blogId/posts/?key=$apiKey"
        val postListCall = BloggerAPI.service!!.getPostList(url)
        postListCall.enqueue(object : Callback<PostList> {
            // A failed request only removes the splash, so its row stays empty.
            override fun onFailure(call: Call<PostList>, t: Throwable) {
                supportFragmentManager
                    .beginTransaction()
                    .remove(slashFragment)
                    .commitAllowingStateLoss()
            }

            override fun onResponse(call: Call<PostList>, response: Response<PostList>) {

                val postList = response.body()
                if (postList != null) {

                    // If items is not an ArrayList, the cast exception is swallowed and the row
                    // stays empty. The adapter is still notified afterwards.
                    try {
                        items.addAll(postList.items as ArrayList<Item>)
                    } catch (ignore: Exception) {
                    }

                    adapter.notifyDataSetChanged()
                }


                // commitAllowingStateLoss lets the removal go through even if the activity's state
                // was already saved when the response arrived.
                supportFragmentManager
                    .beginTransaction()
                    .remove(slashFragment)
                    .commitAllowingStateLoss()
            }

        })
        return items
    }

    /**
     * Fills the native_ad_layout template from the loaded NativeAd and registers it for clicks and
     * impressions.
     */
    fun bindNativeAd(nativeAd: NativeAd) {


        // This drops any earlier view registration before the new layout is registered below.
        nativeAd.unregisterView()


        nativeAdLayout = findViewById(R.id.native_ad_container)
        val inflater = LayoutInflater.from(this)

        adView = inflater.inflate(
            R.layout.native_ad_layout,
            nativeAdLayout,
            false
        ) as LinearLayout
        // Each call adds a freshly inflated view to the container.
        nativeAdLayout.addView(adView)

        val adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(this, nativeAd, nativeAdLayout)
        // Clearing the container first keeps it to a single AdOptionsView.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        val nativeAdIcon = adView.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)


        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation


        // Only the title and the call-to-action button are passed as clickable. The media and icon
        // views are passed to registerViewForInteraction separately.
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)


        nativeAd.registerViewForInteraction(
            adView,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )
    }
}
