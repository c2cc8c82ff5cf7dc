/*
 * Empty marker interfaces for the province screen, nested in a plain class.
 */
package com.elvitor.module.radio.mvp.province

class ProvinceContract {

    interface View {

    }

    interface Mode {

    }

    interface ModeCallBack {

    }
}
