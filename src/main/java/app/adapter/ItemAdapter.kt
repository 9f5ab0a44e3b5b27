package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bradator.myanmarsubtitlemoviesdownloader.R
import com.bradator.myanmarsubtitlemoviesdownloader.network.Item
import fontdetect.FontDetector
import java.util.regex.Pattern
import util.text.Converter

class ItemAdapter(
    val context: Context, private val items: List<Item>,
    val readClick: (ItemViewHolder, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(this.context).inflate(R.layout.post_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).run {
            val title = items[position].title
            val content = items[position].content

            val document = Converter.parse(content)
            // When the detector reports Unicode, the title and text are shown as-is. Otherwise
            // both go through Converter.convert.
            if (FontDetector.instance.isUnicode()) {
                titleView.text = title
                setVideoLink(document.text().toString())
            } else {
                titleView.text = Converter.convert(title)
                setVideoLink(Converter.convert(document.text().toString()))
            }

            //get html link
            val matcher = Pattern.compile("href=\"(.*?)\"").matcher(content)

            val matches = ArrayList<String>()
            while (matcher.find())
                matches.add(matcher.group(1)) // group(1) is the captured string

            //get mirror and page link
            matches.run {
                // With links [a, b, c], pageLink is b and mirrorLink is c. A link that is missing
                // is empty, so a recycled holder keeps none of the previous post's links.
                pageLink = getOrElse(1) { "" }
                mirrorLink = getOrElse(2) { "" }
            }


            //get image url
            val urls = document.select("img")
            // The first img's src, or "" for a post without an img, is both loaded and
            // stored in imageUrl.
            Glide.with(context).load(urls.attr("src")).into(imageView)
            imageUrl = urls.attr("src")

            //set click listener
            itemView.setOnClickListener { readClick(holder, position) }
        }
    }

    /**
     * The holder carries the parsed links so readClick can use them for the tapped row.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.postImage)
        val titleView: TextView = itemView.findViewById(R.id.postTitle)

        var imageUrl: String = ""
        var videoLink: String = ""
            private set
        var mirrorLink: String = ""
        var pageLink: String = ""

        fun setVideoLink(link: String) {
            videoLink = link
        }
    }
}
