/*
 * Holds a single image URL, which may be null, used for an Author.
 */
package com.bradator.myanmarsubtitlemoviesdownloader.network

data class Image(
    val url: String?
)
