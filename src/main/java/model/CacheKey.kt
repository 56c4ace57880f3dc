/*
 * Enum with a stable string name for each cached list and ETag.
 */
package model

/** The SDK's cache entries; [key] is the entry's file name. */
enum class CacheKey(val key: String) {
    QR_BANKS("qr_banks"),
    QR_ETAG("qr_etag"),
    SUB_BANKS("sub_banks"),
    SUB_ETAG("sub_etag")
}
