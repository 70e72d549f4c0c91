package ads

/**
 * Enumeration of ad formats.
 */
enum class AdFormat {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal values.
     */
    BANNER,
    MREC,
    LEADERBOARD,
    BANNER_SMART,
    INTERSTITIAL,
    REWARDED_VIDEO,
    INSTREAM_VIDEO;
}
