/*
 * Handles the reply to a PostList request for the main activity's image slider. On success it adds
 * the posts to activity.images, refreshes the adapter and page indicator, and starts a timer that
 * advances the ViewPager. Both the success and failure paths remove the splash fragment.
 * PageTimerTask runs on the Timer's thread, so it only posts the page change through a Handler
 * created in onResponse.
 */
package app.ads

import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import app.ViewIds
import com.rd.PageIndicatorView
import com.rd.animation.type.AnimationType
import com.bradator.myanmarsubtitlemoviesdownloader.network.PostList
import com.bradator.myanmarsubtitlemoviesdownloader.ui.MainActivity
import java.util.TimerTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostListCallback(private val activity: MainActivity) : Callback<PostList> {
    /**
     * On failure no images are added and no timer starts, so the slider stays empty.
     */
    override fun onFailure(call: Call<PostList>, t: Throwable) {
        activity.supportFragmentManager.beginTransaction().run {
            remove(activity.slashFragment)
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            commitAllowingStateLoss()
        }
    }

    override fun onResponse(call: Call<PostList>, response: Response<PostList>) {
        response.body()?.let {
            // A null items list adds nothing, and images is never cleared, so count reflects every
            // post added so far.
            activity.images.addAll(it.items.orEmpty())
            activity.imageAdapter.notifyDataSetChanged()
            activity.findViewById<PageIndicatorView>(ViewIds.pageIndicatorView).run {
                count = activity.images.size
                setAnimationType(AnimationType.WORM)
            }

            Handler().run {
                // The first page change comes 3000 ms after the response, then one every 3000 ms,
                // until the activity's timer is cancelled when it is destroyed.
                activity.timer.schedule(PageTimerTask(this,
                    Runnable {
                        // With 3 images the post-increment shows pages 0, 1 and 2, then resets at
                        // 3, so the slider loops 0, 1, 2, 0.
                        if (activity.selectedIndex == activity.images.size) {
                            activity.selectedIndex = 0
                        }
                        activity.findViewById<ViewPager>(ViewIds.viewPager).setCurrentItem(
                            activity.selectedIndex++, true
                        )
                    }), 3000, 3000
                )
            }
        }

        //close fragment
        activity.supportFragmentManager.beginTransaction().run {
            remove(activity.slashFragment)
            commitAllowingStateLoss()
        }
        // The container is hidden after any response, including one with a null body.
        activity.findViewById<FrameLayout>(ViewIds.slashContainer)?.visibility = View.GONE
    }

    class PageTimerTask(private val handler: Handler, private val runnable: Runnable) : TimerTask() {
        override fun run() {
            handler.post(runnable)
        }
    }
}
