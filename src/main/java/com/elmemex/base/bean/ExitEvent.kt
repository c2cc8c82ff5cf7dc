/*
 * Holds one mutable flag; as a data class it gets value equality and copy.
 */
package com.elmemex.base.bean

data class ExitEvent(var boolean: Boolean)
