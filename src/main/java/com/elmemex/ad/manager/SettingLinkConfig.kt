package com.elmemex.ad.manager

/**
 * The recommended-links answer of SettingLinkService. No member is read yet.
 */
class SettingLinkConfig
