/*
 * Author of a post, with a name, id, image and URL, each of which may be null.
 */
package com.bradator.myanmarsubtitlemoviesdownloader.network

data class Author(
    val displayName: String?,
    val id: String?,
    val image: Image?,
    val url: String?
)
