/*
 * Holds the id of the blog a post belongs to, which may be null.
 */
package com.bradator.myanmarsubtitlemoviesdownloader.network

data class Blog(
    val id: String?
)
