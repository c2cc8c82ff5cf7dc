package fm.qingting.open.player

/**
 * Writable only within this module; true from service onCreate until onDestroy.
 */
var isServiceRunning: Boolean = false
    internal set
