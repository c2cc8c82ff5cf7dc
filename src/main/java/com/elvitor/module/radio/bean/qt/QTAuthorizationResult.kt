/*
 * Mutable holder for a token response: an error code and message plus a nested DataBean with the
 * access and refresh tokens, expiry and user id. Every field starts as null or zero, so a parser
 * can fill it one field at a time.
 */
package com.elvitor.module.radio.bean.qt

class QTAuthorizationResult {
    /**
     * data : {"access_token":"...","expires_in":604799,"refresh_token":"...","user_id":null}
     * errcode : 0
     * errmsg : SUCCESS
     */

    var data: DataBean? = null
    var errcode = 0
    var errmsg: String? = null

    override fun toString(): String {
        // Embeds the nested DataBean's own toString output.
        return "QTAuthorizationResult(data=$data, errcode=$errcode, errmsg=$errmsg)"
    }

    class DataBean {
        /**
         * access_token : ...
         * expires_in : 604799
         * refresh_token : ...
         * user_id : null
         */

        var access_token: String? = null
        /**
         * Stays 0 when the response has no expires_in.
         */
        var expires_in = 0
        var refresh_token: String? = null
        var user_id: String? = null

        override fun toString(): String {
            // Labels its output RadioEntity, so logs show that name for DataBean.
            return "RadioEntity(access_token=$access_token, expires_in=$expires_in, refresh_token=$refresh_token, user_id=$user_id)"
        }

    }
}
