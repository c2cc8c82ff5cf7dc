package cn.lorvetro.comic.bean

/**
 * Holds one name and value pair.
 */
data class AppInfoBean(
    var name: String,
    var value: String
) {
    /**
     * Quotes both fields so empty values stay visible in logs.
     */
    override fun toString(): String {
        return "AppInfoBean(name='$name', value='$value')"
    }
}
