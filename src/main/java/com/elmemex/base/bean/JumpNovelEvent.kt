/*
 * Wraps a single mutable Boolean; equality compares that flag alone.
 */
package com.elmemex.base.bean

data class JumpNovelEvent(var boolean: Boolean)
