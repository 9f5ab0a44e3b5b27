/*
 * Holds a nullable self link and a nullable total item count.
 */
package com.bradator.myanmarsubtitlemoviesdownloader.network

data class Replies constructor( val selfLink: String?, val totalItems: String?)
