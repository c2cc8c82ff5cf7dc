package com.elvitor.module.radio.bean.event

import com.elmemex.base.bean.City

/**
 * Event carrying a City, held in a var so it can be replaced.
 */
data class LocateEvent(var city: City)
