/*
 * Shows one row per HomeModel, each with a title, a horizontal nested list of its posts and a
 * "view all" link. Each bind stores the row's blogId in the holder's moreLink before the tap
 * listener is set, so the listener can read it from the holder it receives.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.model.HomeModel
import com.bradator.myanmarsubtitlemoviesdownloader.R
import com.bradator.myanmarsubtitlemoviesdownloader.network.Item

/**
 * onClickListener gets the category holder and position for a "view all" tap.
 * The listener reads moreLink from the holder.
 * A tap on a post in the row opens that post's detail through OpenDetailAction.
 */
class CategoryAdapter(
    val list: ArrayList<HomeModel>,
    val onClickListener: (CategoryAdapter.CategoryViewHolder, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * moreLink starts empty and is overwritten on every bind, so a recycled holder always carries
     * its current row's blogId.
     */
    class CategoryViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val childRv: RecyclerView = v.findViewById(ViewIds.rvChildHomeItem)
        val title: TextView = v.findViewById(ViewIds.tvTitle)
        var moreLink: String = ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryAdapter.CategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.home_recycler_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryAdapter.CategoryViewHolder).run {
            title.text = list[position].title
            // Every bind builds a fresh layout manager and ItemAdapter, so a recycled holder never
            // shows the previous row's posts.
            childRv.run {
                layoutManager =
                    LinearLayoutManager(context).apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                    }
                // childList is cast to ArrayList<Item>, and each inner tap passes this adapter,
                // the outer holder and the row position along with the inner holder and index.
                adapter =
                    ItemAdapter(itemView.context, list[position].childList as ArrayList<Item>) { vh, index ->
                        OpenDetailAction(this@CategoryAdapter, holder, position).invoke(vh, index)
                    }
                // Turning nested scrolling off keeps the inner list from scrolling together with
                // the outer list.
                isNestedScrollingEnabled = false
            }
            moreLink = list[position].blogId
            // The listener is replaced on every bind, so it uses the position captured at bind
            // time.
            itemView.findViewById<TextView>(ViewIds.tvViewAll).setOnClickListener {
                onClickListener(holder, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
