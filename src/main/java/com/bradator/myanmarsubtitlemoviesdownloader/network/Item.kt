/*
 * One post with its author, blog, HTML content, title, dates and links; every field may be null.
 */
package com.bradator.myanmarsubtitlemoviesdownloader.network

data class Item(
    val author: Author?,
    val blog: Blog?,
    val content: String?,
    val etag: String?,
    val id: String?,
    val kind: String?,
    val published: String?,
    val replies: Replies?,
    val selfLink: String?,
    val title: String?,
    val updated: String?,
    val url: String?
)
