package com.elvitor.module.radio.bean.qt

/**
 * The open API's answer for an on-demand channel's programs. No member is read yet.
 */
class MediaBean
