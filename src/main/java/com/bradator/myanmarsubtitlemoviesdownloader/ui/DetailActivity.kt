/*
 * Shows one post's details from AppState: Glide loads the image, the toolbar shows the title, and
 * the description is cut before its first "https" and split across four text views. Four click
 * targets share the ButtonClickListener class and differ only by an action number: 0 goes back, 1
 * and 3 start an InterstitialPlayTask with the HD link, and 2 starts one with the SD link.
 * onCreate also requests a native ad, a native banner ad and two standard banners. The native
 * banner's own listener fills its container when the ad loads, while the native ad's listener is
 * DetailNativeAdListener, which is given this activity. InterstitialPlayTask shows the loading
 * layout, then creates and loads an interstitial on a worker thread, and finally attaches
 * DetailInterstitialAdListener, which is given the task itself.
 */
package com.bradator.myanmarsubtitlemoviesdownloader.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide

import app.ViewIds

import app.ads.DetailInterstitialAdListener
import app.ads.DetailNativeAdListener
import app.model.AppState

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
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.bradator.myanmarsubtitlemoviesdownloader.R

import me.myatminsoe.mdetect.MMTextView

class DetailActivity : AppCompatActivity(){
    /**
     * Assigned only in inflateNativeAd, together with nativeAdLayout.
     */
    lateinit var adView: LinearLayout
    lateinit var nativeAdLayout: NativeAdLayout
    /**
     * Assigned in loadNativeAd during onCreate. Reading it before that, for example through
     * getNativeAd, throws UninitializedPropertyAccessException.
     */
    lateinit var nativeAd: NativeAd
    /**
     * These are the banner counterparts, assigned only in inflateNativeBannerAd.
     */
    lateinit var adViewBanner: LinearLayout
    lateinit var nativeBannerAd: NativeBannerAd
    lateinit var nativeAdLayoutBanner: NativeAdLayout
    /**
     * Two separate standard banners created in loadBannerAd, one for each banner container.
     */
    lateinit var adViewB: AdView
    lateinit var adViewB2: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)

        Glide.with(this).load(AppState.imageUrl)
            .into(findViewById<ImageView>(ViewIds.postImage))
        val previousLink=AppState.description
        // Searches from the start of the text and returns -1 when no "https" is present.
        val index=previousLink.indexOf("https",0)

        val correctPreviousLink=if (index>0){
            previousLink.substring(0,index)
        }else{
            previousLink
        }
        // This is a quarter of the trimmed text, rounded down. For 103 characters it is 25, so the
        // pieces are 0–25, 25–50, 50–75 and 75–103.
        val div=correctPreviousLink.length/4

        findViewById<TextView>(ViewIds.tvToolbar).text = AppState.title

        // Any exception stops the remaining assignments, and those text views keep their layout
        // text.
        try{
            // Below 4 characters div is 0, so the first three pieces are empty and the fourth
            // holds everything. For 3 characters the ranges are 0–0, 0–0, 0–0 and 0–3.
            findViewById<MMTextView>(ViewIds.postDescription).text=correctPreviousLink.substring(0,div)
            findViewById<MMTextView>(ViewIds.postDescription2).text=correctPreviousLink.substring(div,div+div)
            findViewById<MMTextView>(ViewIds.postDescription3).text=correctPreviousLink.substring(div+div,div + div + div)
            // Any remainder from the division goes into this fourth piece, which runs to the end.
            findViewById<MMTextView>(ViewIds.postDescription4).text=correctPreviousLink.substring(div + div + div,correctPreviousLink.length)
        }catch (e:Exception){}

        //set back button
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener(ButtonClickListener(0, this))

        //set hd download button
        findViewById<Button>(ViewIds.btHdDownload).setOnClickListener(ButtonClickListener(1, this))
        // Action 2 plays the SD link.
        findViewById<Button>(ViewIds.btSdDownload).setOnClickListener(ButtonClickListener(2, this))
        // The play image uses action 3, which passes the HD link just as action 1 does.
        findViewById<ImageView>(ViewIds.ivPlay).setOnClickListener(ButtonClickListener(3, this))

        //load native ad
        loadNativeAd(MainActivity.getNativeAdId())

        //load native banner ad
        loadNativeBannerAd(MainActivity.getSecondNativeAdId())

        // Runs after the three content and listener setup blocks above, so a failed ad call here
        // leaves the content already in place.
        loadBannerAd(MainActivity.getBannerAdId())
    }

    /**
     * The listener is attached before loadAd so the outcome of this request is delivered to it.
     */
    private fun loadNativeAd(placementId :String) {
        // Instantiate a NativeAd object.
        nativeAd = NativeAd(this, "NATIVE_AD_PLACEMENT_ID")

        // Nothing in this class calls inflateNativeAd. It and getNativeAd are public, so they can
        // be reached through the activity instance passed here.
        val adListener: NativeAdListener = DetailNativeAdListener(this)
        nativeAd.setAdListener(adListener)

        // Request an ad
        nativeAd.loadAd()
    }

    private fun loadNativeBannerAd(placementId :String) {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = NativeBannerAd(this, "NATIVE_BANNER_AD_PLACEMENT_ID")

        nativeBannerAd.setAdListener(object : NativeAdListener{
            override fun onMediaDownloaded(ad: Ad?) {
                // Native ad finished downloading all assets
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Native ad impression
            }

            // Only an ad that is the same object as the current field value is inflated. A
            // callback for any other ad returns without touching the layout.
            override fun onAdLoaded(ad: Ad?) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return
                }
                // Inflate Native Banner Ad into Container
                inflateNativeBannerAd(nativeBannerAd)
            }

            override fun onAdClicked(ad: Ad?) {
                // Native ad clicked
            }

            // Errors are ignored, so the native banner container gets no child view.
            override fun onError(ad: Ad?, adError: AdError?) {

            }

        })

        // Request an ad
        nativeBannerAd.loadAd()
    }

    /**
     * Unregistering first clears any earlier view registration on this ad before new views are
     * bound to it.
     */
    fun inflateNativeAd(ad: NativeAd) {

        // Create native UI using the ad metadata.
        // Unregister last ad
        ad.unregisterView()

        nativeAdLayout = findViewById<NativeAdLayout>(R.id.native_ad_container)

        // Add the Ad view into the ad container.
        val inflater = LayoutInflater.from(this)
        // Inflate the Ad view.

        adView = inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false) as LinearLayout
        // The inflate above uses attachToRoot false, so this addView is what attaches the view.
        // Each call appends another child, because existing children are not removed.
        nativeAdLayout.addView(adView)

        // Add the AdChoices icon
        val adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(this, ad, nativeAdLayout)
        // Clearing the container first means repeated calls leave a single options view at index
        // 0.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon: AdIconView = adView.findViewById(R.id.native_ad_icon)
        // These lookups go through the inflated adView, because these IDs live in
        // native_ad_layout, not in the activity layout.
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia: MediaView = adView.findViewById(R.id.native_ad_media)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction =
            adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.text = ad.advertiserName
        nativeAdBody.text = ad.adBodyText
        nativeAdSocialContext.text = ad.adSocialContext
        // INVISIBLE keeps the button's space in the layout, whereas GONE would collapse it.
        nativeAdCallToAction.visibility =
            if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = ad.adCallToAction
        sponsoredLabel.text = ad.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        // Only the title and the call-to-action are clickable. Body, social context and sponsored
        // label are left out of the list.
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
            adView,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )
    }

    /**
     * Mirrors inflateNativeAd, but this layout has no media view or body text, and registration
     * takes only the icon view.
     */
    fun inflateNativeBannerAd(ad: NativeBannerAd) {

        // Create native UI using the ad metadata.
        // Unregister last ad
        ad.unregisterView()

        nativeAdLayoutBanner = findViewById<NativeAdLayout>(R.id.native_banner_ad_container)

        // Add the Ad view into the ad container.
        val inflater = LayoutInflater.from(this)
        // Inflate the Ad view.

        adViewBanner = inflater.inflate(R.layout.native_banner_ad_unit, nativeAdLayoutBanner, false) as LinearLayout
        nativeAdLayoutBanner.addView(adViewBanner)

        // Add the AdChoices icon
        val adChoicesContainer = findViewById<RelativeLayout>(R.id.ad_choices_container_banner)
        // Unlike the native ad, this AdChoices container is a RelativeLayout.
        val adOptionsView = AdOptionsView(this, ad, nativeAdLayoutBanner)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon: AdIconView = adViewBanner.findViewById(R.id.native_icon_view_banner)
        val nativeAdTitle = adViewBanner.findViewById<TextView>(R.id.native_ad_title_banner)
        val nativeAdSocialContext = adViewBanner.findViewById<TextView>(R.id.native_ad_social_context_banner)
        val sponsoredLabel = adViewBanner.findViewById<TextView>(R.id.native_ad_sponsored_label_banner)
        val nativeAdCallToAction =
            adViewBanner.findViewById<Button>(R.id.native_ad_call_to_action_banner)

        // Set the Text.
        nativeAdTitle.text = ad.advertiserName
        nativeAdSocialContext.text = ad.adSocialContext
        nativeAdCallToAction.visibility =
            if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = ad.adCallToAction
        sponsoredLabel.text = ad.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
            adViewBanner,
            nativeAdIcon,
            clickableViews
        )
    }

    /**
     * Two AdView instances are needed because an Android view can have only one parent. Both use a
     * 50dp height.
     */
    private fun loadBannerAd(placementId: String){
        // Instantiate an AdView object.
        adViewB = AdView(this, "BANNER_AD_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
        adViewB2 = AdView(this, "BANNER_AD_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)

        // Find the Ad Container
        val adContainer = findViewById<LinearLayout>(R.id.banner_container)
        val adContainer2 = findViewById<LinearLayout>(R.id.banner_container2)

        // Add the ad view to your activity layout
        adContainer.addView(adViewB)
        // Each container receives its own banner.
        adContainer2.addView(adViewB2)

        // Request an ad
        adViewB.loadAd()
        // Each banner issues its own load request.
        adViewB2.loadAd()
    }

    companion object {
        // Closes the screen through the back-press handling
        @JvmStatic
        fun goBack(activity: DetailActivity) {
            activity.onBackPressed()
        }

        /**
         * Returns the lateinit field, so it throws if loadNativeAd has not run yet.
         */
        @JvmStatic
        fun getNativeAd(detailActivity: DetailActivity): NativeAd {
            return detailActivity.nativeAd
        }
    }

    /**
     * A new task is built on every click, since an AsyncTask instance can be executed only once.
     */
    class InterstitialPlayTask : AsyncTask<Void, Void, Void> {
        @SuppressLint("StaticFieldLeak")
        val dialogLayout: LinearLayout
        val link: String
        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs only after
         * doInBackground returns.
         */
        lateinit var interstitialAd: InterstitialAd
        @SuppressLint("StaticFieldLeak")
        val activity: Activity

        constructor(dialog: LinearLayout, activity: Activity, link: String) : super() {
            dialogLayout = dialog
            this.activity = activity
            this.link = link
        }

        /**
         * Runs on the UI thread before the background step, showing the loading layout. Nothing in
         * this class hides it again.
         */
        override fun onPreExecute() {
            dialogLayout.visibility= View.VISIBLE
        }

        /**
         * Runs on a worker thread, creating and loading the interstitial with the stored activity
         * as its context.
         */
        override fun doInBackground(vararg voids: Void) : Void? {
            interstitialAd = InterstitialAd(activity, "INTERSTITIAL_AD_PLACEMENT_ID")
            interstitialAd.loadAd()
            return null
        }

        /**
         * Back on the UI thread, the listener is attached after loadAd has already been called.
         * DetailInterstitialAdListener receives this task, and playLink is public but not called
         * within this class.
         */
        override fun onPostExecute(aVoid: Void?) {
            val interstitialAdListener: InterstitialAdListener = DetailInterstitialAdListener(this)
            interstitialAd.setAdListener(interstitialAdListener)
        }

        fun playLink(link:String){
            if (link.length>10){
                val uri = Uri.parse(link)
                val shareIntent = Intent(Intent.ACTION_VIEW)
                shareIntent.type = "text/plain"
                shareIntent.data = uri
                activity.startActivity(shareIntent)
            }else{
                Toast.makeText(activity, "Can't Play Due to link error", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The activity field is typed Any and cast to DetailActivity in each branch, so any other
     * object throws ClassCastException on click.
     */
    class ButtonClickListener : View.OnClickListener {
        val action: Int
        val activity: Any

        constructor( performingAction: Int,  activity: Any) : super() {
            action = performingAction
            this.activity = activity
        }

        override fun onClick(view: View?) {
            // Valid actions are 0 through 3. Any other number throws when clicked.
            when (action) {
                0 -> goBack(activity as DetailActivity)
                1 -> {
                    val task = InterstitialPlayTask(
                        dialog= (activity as DetailActivity).findViewById<LinearLayout>(
                            ViewIds.loading
                        )
                        , activity
                        , AppState.hdLink
                    )
                    // execute() uses AsyncTask's serial default executor, so tasks started by
                    // repeated clicks run one after another.
                    task.execute()
                }
                2 -> {
                    val sdtask = InterstitialPlayTask(
                        dialog= (activity as DetailActivity).findViewById<LinearLayout>(
                            ViewIds.loading
                        )
                        , activity
                        , AppState.sdLink
                    )
                    sdtask.execute()
                }
                // Same as action 1: it starts a task with the HD link.
                3 -> {
                    val plTask = InterstitialPlayTask(
                        dialog= (activity as DetailActivity).findViewById<LinearLayout>(
                            ViewIds.loading
                        )
                        , activity
                        , AppState.hdLink
                    )
                    plTask.execute()
                }
                else -> throw NullPointerException()
            }
        }
    }
}
