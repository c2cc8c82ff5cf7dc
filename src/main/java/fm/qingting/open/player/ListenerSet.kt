/*
 * Keeps listeners in a lazily created hash set, ignoring null, so each listener is stored only
 * once.
 */
package fm.qingting.open.player

internal class ListenerSet<T> {
    private val items by lazy { HashSet<T>() }

    fun add(item: T?) {
        item ?: return
        items.add(item)
    }

    fun remove(item: T?) {
        item ?: return
        items.remove(item)
    }

    fun forEach(event: (T) -> Unit) {
        for (item in items) event(item)
    }

    fun clear() {
        items.clear()
    }
}
