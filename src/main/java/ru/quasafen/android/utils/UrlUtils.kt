/*
 * Turns possibly relative link strings into absolute Uris based on a fixed site URL.
 */
package ru.quasafen.android.utils

import android.net.Uri

@JvmField
val HOSTS = listOf("quasafen", "dev.shop.example", "staging.shop.example")

fun fixInteractiveLink(rawUrl: String): Uri {
    var uri = Uri.parse(rawUrl)

    if (uri.isRelative) {
        uri = Uri.parse(siteURL + rawUrl)
    }

    return uri
}

val siteURL: String
    get() = "https://shop.example"
