/*
 * One page of Items with its etag, kind and nextPageToken; items may be null.
 */
package com.bradator.myanmarsubtitlemoviesdownloader.network

data class PostList(
    val etag: String?, val items: List<Item>?,
    val kind: String?, val nextPageToken: String?
)
