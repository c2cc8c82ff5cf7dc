package com.elmemex.base.bean.ad

/**
 * The app's ad-config answer (/ytkapplicaton/...). No member is read yet.
 */
class AdsConfig
