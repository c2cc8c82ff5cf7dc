/*
 * Request body for getAccessToken; defaults fill the grant type and client credentials.
 */
package com.elvitor.module.radio.bean.qt

data class AccessBodyBean(
    var grant_type: String = "client_credentials", // client_credentials
    var client_id: String = "YOUR_QT_CLIENT_ID",
    var client_secret: String = "YOUR_QT_CLIENT_SECRET"
)
