package com.elvitor.module.radio.bean.qt

/**
 * The token answer's data ({access_token, expires_in, refresh_token, user_id}): the same shape as
 * QTAuthorizationResult's DataBean, under the name QTService gives it.
 */
typealias TokenBean = QTAuthorizationResult.DataBean
